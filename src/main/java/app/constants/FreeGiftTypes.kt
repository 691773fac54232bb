package app.constants

object FreeGiftTypes {
    const val backPack = "back_pack"
    const val backpack = "backpack"
    const val buy = "buy"
    const val coins = "coins"
    const val freeGift = "free_gift"
    const val freeLucky = "free_lucky"
    const val freeSpecial = "free_special"
    const val freeTask = "free_task"
    const val global = "global"
    const val lucky = "lucky"
    const val send = "send"
    const val sticker = "sticker"
}
