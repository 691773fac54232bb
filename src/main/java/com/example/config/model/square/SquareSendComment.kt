package com.example.config.model.square

/**
 * Every field defaults to an empty string rather than null.
 */
class SquareSendComment {
    /// 动态id
    var momentId:String = ""
    // 动态用户id
    var udid = ""
    // 包含动态收件人
    var toDeviceId:String = ""
    // 上级评论id
    var parentId: String = ""
    // 评论根评论id
    var rootParentId: String = ""
    // 评论文本
    var content: String = ""
}
