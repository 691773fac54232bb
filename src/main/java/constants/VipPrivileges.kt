package constants

object VipPrivileges {
    const val freeVipEntrance = "free_vip_entrance"
    const val smsRemind = "sms_remind"
    const val translateSwitch = "translate_switch"
    const val uploadChatPhoto = "upload_chat_photo"
}
