package com.example.config.model

import com.example.config.model.CommonResponse

/** The server's reply with a girl's tasks: code 0 is success. */
class GirlTaskBean : CommonResponse()
