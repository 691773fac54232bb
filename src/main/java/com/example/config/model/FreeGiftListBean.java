package com.example.config.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** A free gift the user holds: the gift's id, how many, and the scenes it may be used in. */
public class FreeGiftListBean implements Serializable {
    private Long id;
    private Integer num;
    private List<String> useLimitScenes;

    public FreeGiftListBean() { }
    public Long getId() { return id; }
    public void setId(Long v) { id = v; }
    public Integer getNum() { return num; }
    public void setNum(Integer v) { num = v; }
    public List<String> getUseLimitScenes() { return useLimitScenes; }
    public void setUseLimitScenes(List<String> v) { useLimitScenes = v; }
}
