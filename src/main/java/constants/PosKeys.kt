package constants

object PosKeys {
    const val other = "other"
}
