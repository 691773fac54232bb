/*
 * Serializable wrapper around one non-null string, used as the entry type of TigerTopDataList's
 * notice list.
 */
package com.example.config.model

import java.io.Serializable

data class TigerTopDataContent(val content: String) :Serializable
