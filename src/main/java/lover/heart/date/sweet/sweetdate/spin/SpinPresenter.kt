package lover.heart.date.sweet.sweetdate.spin

/** Presenter of the spin screen (SpinFragment). */
interface SpinPresenter {
    fun refreshUserInfo()

    fun loadImages()

    fun canSpin(): Boolean

    fun trySpendCoins(): Boolean

    fun recordSpin()

    fun hasEnoughCoins(): Boolean
}
