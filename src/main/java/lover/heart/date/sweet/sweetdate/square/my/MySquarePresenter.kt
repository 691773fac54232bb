package lover.heart.date.sweet.sweetdate.square.my

/** Presenter of the user's own moments list. */
interface MySquarePresenter {
    fun refresh(deviceId: String, userUdid: String)

    fun loadMoments(deviceId: String, userUdid: String)
}
