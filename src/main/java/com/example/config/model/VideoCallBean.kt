package com.example.config.model

import com.example.config.model.CommonResponse

/** The server's reply with a video call's start: code 0 is success. */
class VideoCallBean : CommonResponse()
