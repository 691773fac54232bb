package app.constants

object PopupTypeKeys {
    fun getDefault() = "default"
}
