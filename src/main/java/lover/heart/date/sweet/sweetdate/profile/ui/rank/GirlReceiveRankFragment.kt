package lover.heart.date.sweet.sweetdate.profile.ui.rank

import android.os.Bundle
import api.ApiManager
import com.example.config.model.Girl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_rank_page.rank_refresh

/**
 * One rank page of a girl: who sent her the most in the period of the rank type (dailyRank,
 * weeklyRank, allRank). It shows like the rank pages, from the girl's received list.
 */
class GirlReceiveRankFragment : RankPageFragment() {

    override fun loadData() {
        val girl = arguments?.getSerializable(GIRL) as Girl?
        rank_refresh?.isRefreshing = true
        mDisposable = ApiManager.getApi().getGirlReceived(girl?.udid ?: "", rankType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                rank_refresh?.isRefreshing = false
                rankModel = it
                if (it.count > 0) loadRankInfo(it.itemList)
            }, {
                rank_refresh?.isRefreshing = false
            })
    }

    companion object {
        private const val GIRL = "girl"

        fun newInstance(girl: Girl?, rankType: String) = GirlReceiveRankFragment().apply {
            arguments = Bundle().apply {
                putSerializable(GIRL, girl)
                putString(RankPageFragment.RANK_TYPE, rankType)
            }
        }
    }
}
