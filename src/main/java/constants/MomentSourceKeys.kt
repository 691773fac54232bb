package constants

object MomentSourceKeys {
    const val profile = "profile"
}
