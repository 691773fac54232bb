package analytics

object EventParams {
    fun actionKey() = "action"
    fun nameKey() = "name"
    fun typeKey() = "type"
}
