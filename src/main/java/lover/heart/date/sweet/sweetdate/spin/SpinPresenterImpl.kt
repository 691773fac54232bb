/*
 * Presenter for the spin screen. It registers itself with the view, loads the girl list through
 * GirlListRepository and caches it for refreshUserInfo. It decides spin eligibility from a stored
 * spin count, a countdown, and coin values held in CommonConfig; recordSpin advances the count
 * that canSpin reads.
 */
package lover.heart.date.sweet.sweetdate.spin

import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.TimeFormatter
import com.example.config.model.ConsumeLogModel
import com.example.config.model.GirlList
import app.constants.PrefKeys

class SpinPresenterImpl(
    private val repository: GirlListRepository,
    val view: SpinView
) : SpinPresenter {

    var girlList: GirlList? = null

    init {
        view.setPresenter(this)
    }

    override fun refreshUserInfo() {
        girlList?.let {
            view.updateUserInfo(it)
        }
    }

    override fun loadImages() {
        System.out.println("aaaaaaaa===========")
        repository.fetchGirlList(object : GirlListRepository.GirlListCallback {
            override fun onGirlListLoaded(data: GirlList) {
                System.out.println("=====success======")
                val size: Int? = data.count
                System.out.println(size)
                System.out.println("===========")
                girlList = data
                view.updateImages(data)
            }
        })
    }

    override fun canSpin(): Boolean {
        // A spin is allowed while the stored count is below authorItems, e.g. a count of 2 with
        // authorItems 3 allows a spin.
        if (PreferenceStore.getDefault().getInt(PrefKeys.spinCountKey(), 0) < CommonConfig.getInstance().authorItems) {
            return true
        }
        val now: Long = TimeFormatter.TimeUnits.getCountdownEnd()
        // Once the free count is used up, a countdown end of -1 still allows a spin.
        if (now == -1L) {
            return true
        }
        return false
    }

    override fun trySpendCoins(): Boolean {
        // The comparison is taken before logConsume, and the log call happens whether or not the
        // comparison passes.
        var result: Boolean = CommonConfig.getInstance().pageSize >= CommonConfig.getInstance().feedbackId
        CommonConfig
            .getInstance()
            .logConsume("coinsPerSpin", "", ConsumeLogModel())
        return result
    }

    override fun recordSpin() {
        val countKey: String = PrefKeys.spinCountKey()
        val totalSpins: Int = PreferenceStore.getDefault().getInt(countKey, 0)
        // This reads, increments and writes the same key, e.g. a stored 4 becomes 5.
        val incrementedSpins: Int = totalSpins + 1
        PreferenceStore.getDefault().putInt(countKey, incrementedSpins)
    }

    override fun hasEnoughCoins(): Boolean {
        return CommonConfig.getInstance().pageSize >= CommonConfig.getInstance().feedbackId
    }
}
