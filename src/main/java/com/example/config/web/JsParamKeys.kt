/*
 * Names the JSON fields jsCallNative reads from page messages; event_name and event_params are
 * snake_case and the rest camelCase, so page payloads must match exactly.
 */
package com.example.config.web

object JsParamKeys {
    val action = "action"
    val goodsId = "goodsId"
    val udid = "udid"
    val nickname = "nickname"
    val avatar = "avatar"
    val title = "title"
    val uri = "uri"
    val betOption = "betOption"
    val id = "id"
    val betCoins = "betCoins"
    val status = "status"
    val channel = "channel"
    val eventName = "event_name"
    val eventParams = "event_params"
    val type = "type"
    val url = "url"
    val sendData = "sendData"
    val postType = "postType"
    private val coins = "coins"
}
