package com.example.config.model.threesome

import com.example.config.model.CommonResponse

/** The server's reply with a threesome invitation: code 0 is success. */
class ThreesomeInviteGirlData : CommonResponse()
