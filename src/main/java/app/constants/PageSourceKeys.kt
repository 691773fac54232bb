/*
 * String keys for the pages a user can arrive from.
 */
package app.constants

object PageSourceKeys {
    val startPage: String = "startPage"
    val screen: String = "screen"
    val searchResult: String = "searchResult"
    val girlList: String = "girlList"
}
