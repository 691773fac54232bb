/*
 * Holds purchase strings; unlimited and purchase are vars, reassignable by any caller.
 */
package app.constants

object PurchaseKeys {
    val sampleText = "sfasfsafsa"
    var unlimited = "unlimited"
    var purchase = "Purchase"
}
