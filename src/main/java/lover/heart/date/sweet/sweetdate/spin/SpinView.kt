/*
 * Contract the spin presenter drives, showing user info and images from a GirlList.
 */
package lover.heart.date.sweet.sweetdate.spin

import com.example.config.base.PresenterHolder
import com.example.config.model.GirlList

interface SpinView : PresenterHolder<SpinPresenter> {

  fun updateUserInfo(data: GirlList)

  fun updateImages(data: GirlList)
}
