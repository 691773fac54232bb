/*
 * Serializable wrapper whose only field is a non-null TigerTopDataList.
 */
package com.example.config.model

import java.io.Serializable

data class TigerTopData(val data: TigerTopDataList) : Serializable
