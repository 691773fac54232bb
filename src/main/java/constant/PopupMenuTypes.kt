package constant

object PopupMenuTypes {
    fun getDelete() = "delete"
    fun getReport() = "report"
}
