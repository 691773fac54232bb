package app.constants

object PrivacyType {
    const val anyone = "anyone"
    const val invisibleEveryone = "invisible_everyone"
    const val invisibleUnfollowed = "invisible_unfollowed"
    const val strangers = "strangers"
    const val unfollowed = "unfollowed"
}
