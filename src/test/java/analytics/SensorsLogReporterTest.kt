package analytics

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The manifest's App class joins the build with the app part; until then the plain Application hosts.
@RunWith(RobolectricTestRunner::class)
class SensorsLogReporterTest {

    @Test
    fun goodsNotExistIsReportedOnceWithinTheCooldownWhateverTheGoods() {
        fun reported() = AnalyticsManager.instance.events.count { it.name == "goods_not_exist" }
        val before = reported()
        SensorsLogReporter.reportGoodsNotExist("coins_100")
        SensorsLogReporter.reportGoodsNotExist("vip_week")
        assertEquals(before + 1, reported())
        assertEquals("coins_100", AnalyticsManager.instance.events.last { it.name == "goods_not_exist" }.data.getString(LogKeys.goodsIdKey))
    }
}
