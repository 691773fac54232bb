package com.example.config.model

import com.example.config.model.CommonResponse

/** The server's reply with a post's comments: code 0 is success. */
class CommentModels : CommonResponse()
