package com.example.config.model.live

import com.example.config.model.CommonResponse

/** The server's answer to a match request: the call to join, or a mock call while none is found. */
class MatchUserRespModel : CommonResponse() {
    var data: DataBean? = null

    class DataBean : java.io.Serializable {
        var videoCallInfo: VideoCallInfoBean? = null
        var mockVideoCallInfo: MockVideoCallInfoBean? = null

        /** The room to enter and the streams to play and publish. */
        class VideoCallInfoBean : java.io.Serializable {
            var roomId: String? = null
            var streamId: String? = null
            var pushStreamId: String? = null
            var girlUdid: String? = null
        }

        /** A recorded video shown as a call. */
        class MockVideoCallInfoBean : java.io.Serializable {
            var girlUdid: String? = null
            var videoUrl: String? = null
        }
    }
}
