package constants

object PaySceneKeys {
    const val checkIn = "check_in"
}
