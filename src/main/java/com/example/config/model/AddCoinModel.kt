package com.example.config.model

import java.io.Serializable

/** One row of the add-coins list: its kind (NumericCodes), its title and its button's text. */
data class AddCoinModel(
    var type: Int = 0,
    var title: String? = null,
    var btn: String? = null,
) : Serializable
