package app.constants

object LabelKeys {
    const val defaultLabel = "default_label"
}
