/*
 * Names tag labels; capitalised tags sit beside lowercase and snake_case keys.
 */
package app.constants

object TagKeys {
    val new = "New"
    val hot = "Hot"
    val star = "Star"
    val lucky = "Lucky"
    val other = "other"
    val recommendedNew = "recommended_new"

    // The names other callers use.
    fun defaultLabel() = "default_label"
    /**
     * Returns a literal on each call; no field backs it.
     */
    fun recNewLabel() = "rec_new_label"
    val instance get() = this
}
