package constants

object CostTypeKeys {
    fun coins() = "coins"
}
