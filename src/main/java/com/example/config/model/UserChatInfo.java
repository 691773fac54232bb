package com.example.config.model;

import java.io.Serializable;
import java.util.ArrayList;

/** The user's chat allowance state: the authors the user has already been given a free chat with. */
public class UserChatInfo implements Serializable {
    private ArrayList<String> fe_data;

    public ArrayList<String> getFe_data() { return fe_data; }
    public void setFe_data(ArrayList<String> v) { fe_data = v; }
}
