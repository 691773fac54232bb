/*
 * Posts HOME_SHOW_TIGER on RxBus with the room page and the tiger id. The banner's slot entry
 * posts the same event with different values.
 */
package lover.heart.date.sweet.sweetdate.meet

import analytics.AppConfigHolder
import analytics.UserSession
import com.example.config.model.SlotShowLogNeed
import com.hwangjr.rxbus.RxBus

internal object TigerShowAction : () -> Unit {
    override fun invoke() {
        showTiger()
    }

    /**
     * 显示游戏
     */
    private fun showTiger() {
        RxBus.get().post("HOME_SHOW_TIGER", SlotShowLogNeed(UserSession.roomPage(), AppConfigHolder.tigerId()))
    }
}
