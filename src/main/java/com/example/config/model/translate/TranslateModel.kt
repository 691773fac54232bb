package com.example.config.model.translate

import com.example.config.model.CommonResponse

/** The server's reply with a translation: code 0 is success. */
class TranslateModel : CommonResponse()
