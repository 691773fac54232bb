package app.constants

object LoginIds {
    fun emailType() = "email_type"
    const val facebookId = "facebook_id"
    fun getLoginId() = "login_id"
    const val googleId = "google_id"
    const val guestId = "guest_id"
    const val instagramId = "instagram_id"
}
