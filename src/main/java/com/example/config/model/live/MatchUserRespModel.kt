package com.example.config.model.live

import com.example.config.model.CommonResponse
import com.example.config.model.VideoCallBean

/** The server's answer to a match request: the girl matched and her call (see [VideoCallBean]). */
class MatchUserRespModel : CommonResponse() {
    var data: VideoCallBean? = null

    /** The kinds of call a match gives. */
    class DataBean : java.io.Serializable {

        /** The room to enter and the streams to play and publish. */
        class VideoCallInfoBean : java.io.Serializable {
            var roomId: String? = null
            var streamId: String? = null
            var pushStreamId: String? = null
            var hisStreamId: String? = null
            var callId: String? = null
            var girlUdid: String? = null
        }

        /** A recorded video shown as a call. */
        class MockVideoCallInfoBean : java.io.Serializable {
            var girlUdid: String? = null
            var videoUrl: String? = null
        }
    }
}
