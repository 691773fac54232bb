package com.example.config.model

import com.example.config.model.CommonResponse

/** The server's reply with the lucky-gift rank: code 0 is success. */
class LuckyRankItem : CommonResponse()
