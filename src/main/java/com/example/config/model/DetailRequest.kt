package com.example.config.model

import com.example.config.model.CommonResponse

/** The server's reply with a post's media details: code 0 is success; a video post's media is a [VideoDetailModel] whose is_video is set. */
class DetailRequest : CommonResponse() {
    var graphql: Graphql = Graphql()

    class Graphql : java.io.Serializable {
        var shortcode_media: VideoDetailModel? = null
    }
}
