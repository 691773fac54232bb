package lover.heart.date.sweet.sweetdate.spin

/** Presenter of the girl-pick spin screen (SpinFragmentNew). */
interface GirlPickPresenter {
    fun refreshUserInfo()

    fun loadGirlPickData()
}
