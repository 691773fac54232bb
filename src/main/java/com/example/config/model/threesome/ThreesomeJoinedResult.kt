package com.example.config.model.threesome

import com.example.config.model.CommonResponse

/** The server's reply with joining a threesome call: code 0 is success. */
class ThreesomeJoinedResult : CommonResponse()
