package provider

import android.app.Application
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import lover.heart.date.sweet.sweetdate.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The manifest's App class joins the build with the app part; until then the plain Application hosts.
@RunWith(RobolectricTestRunner::class)
class BaseItemProviderTest {

    private class CoinLogProvider : BaseItemProvider<String>() {
        override fun getItemType() = 1
        override fun getLayoutId() = R.layout.activity_coin_log
        override fun convert(helper: BaseViewHolder, item: String) {}
    }

    @Test
    fun viewHolderHoldsTheProvidersLayoutInflatedForTheListButNotAttached() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = CoinLogProvider().createViewHolder(parent, 1)
        assertNotNull(holder.itemView.findViewById(R.id.coin_container))
        assertNull(holder.itemView.parent)
        assertEquals(0, parent.childCount)
    }
}
