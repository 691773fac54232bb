package com.example.config.model

import java.io.Serializable

/** A comment on a post, by fromUser, answering toUser; replyComment is the comment it answers. */
data class CommentModelData(
    var id: String = "",
    var fromUser: MomentsUser = MomentsUser(),
    var toUser: MomentsUser = MomentsUser(),
    var momentId: String? = null,
    var parentId: String? = null,
    var rootId: String? = null,
    var comment: String? = null,
    var likeCount: Int = 0,
    var liked: Boolean = false,
    var createTime: Long = 0L,
    var commentNum: Int = 0,
    var replyNum: Int = 0,
    var deleted: Boolean = false,
    var replyList: ArrayList<CommentModelData>? = null,
    var replyComment: CommentModelData? = null
) : Serializable {
    var commentList: ArrayList<CommentModelData> = arrayListOf()
    var content: String? = null
    var rootParentId: String? = null
    var totalNumber: Int = 0
}
