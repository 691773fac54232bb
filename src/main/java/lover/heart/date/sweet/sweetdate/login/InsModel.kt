package lover.heart.date.sweet.sweetdate.login

/** The part of Instagram's window._sharedData that the sign-in page reads: the signed-in viewer. */
class InsModel {
    var config: Config? = null

    class Config {
        var viewer: Viewer? = null
    }

    class Viewer {
        var id: String? = null
        var username: String? = null
        var profile_pic_url_hd: String? = null
    }
}
