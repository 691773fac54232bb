package analytics

object EventNames {
    const val coinMessage = "coin_message"
    const val freeMessage = "free_message"
    const val reviseMessage = "revise_message"
}
