/*
 * Pairs an integer count with a list of strings.
 */
package com.example.config.model

data class QuestionListMedel(
    val count: Int,
    val itemList: List<String>
)
