package constants

object CardTypeKeys {
    const val backpack = "backpack"
    const val discount = "discount"
    const val extraCoins = "extra_coins"
    const val extraVip = "extra_vip"
    const val luckyWheel = "lucky_wheel"
    const val reward = "reward"
}
