package com.example.config.model.square

import com.example.config.model.CommentModelData
import com.example.config.model.MomentsModelList
import com.example.config.model.MomentsUser
import java.io.Serializable

/** One notification of the square (NotificationTypes): who acted, on which post, with which comment or reply, and when (ms). */
class NotificationItem : Serializable {
    var type: String? = null
    var user: MomentsUser? = null
    var moment: MomentsModelList? = null
    var comment: CommentModelData? = null
    var replyComment: CommentModelData? = null
    var createTime: Long = 0
}
