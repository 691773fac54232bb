/*
 * Serializable tip entry that pairs an Int icon with three mutable description strings.
 */
package com.example.config.model

import java.io.Serializable

data class TigerRulesTipsBean(var icon: Int, var desc: String, var desc1: String, var desc2: String) :
    Serializable
