/*
 * Pairs a relation head count with a list of Girl entries.
 */
package com.example.config.model

data class RelationList(
    val count: Int,//关系总人数
    val itemList: List<Girl>//关系列表
)
