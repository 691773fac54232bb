/*
 * Contract the girl pick presenter drives: user info and images from a girl list, the raw pick
 * data, and a load-failure signal.
 */
package lover.heart.date.sweet.sweetdate.spin

import com.example.config.base.PresenterHolder
import com.example.config.model.Girl
import com.example.config.model.GirlPickData

interface GirlPickView : PresenterHolder<GirlPickPresenter> {

  fun updateUserInfo(data: ArrayList<Girl>)

  fun updateImages(data: ArrayList<Girl>)

  fun updateGirlPickData(data : GirlPickData)

  fun loadGirlPickDataFail()
}
