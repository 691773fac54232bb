package app.constants

object GuardPrivilegeType {
    const val doubleLove = "double_love"
    const val freeCall = "free_call"
    const val freeCallAlt = "free_call_alt"
    val instance get() = this
    const val privateCall = "private_call"
    fun typeValue() = "type_value"
    const val unlimited = "unlimited"
    const val unlockHer = "unlock_her"
}
