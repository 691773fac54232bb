/*
 * Serializable pair of an optional Girl and an input channel string.
 */
package com.example.config.model

import java.io.Serializable

data class ToLiveData(val girl: Girl?,val inputChannel:String?):Serializable {

}
