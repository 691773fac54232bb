package constants

object ConsumeFunctionKeys {
    const val GREEDY = "greedy"
}
