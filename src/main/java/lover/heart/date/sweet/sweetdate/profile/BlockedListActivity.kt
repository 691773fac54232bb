package lover.heart.date.sweet.sweetdate.profile

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import app.constants.CancelKeys
import com.example.config.model.Girl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.profile.ui.profile.BlockedGirlListAdapter

/** The people the user blocked. The cancel button of a row unblocks that person. */
class BlockedListActivity : AppCompatActivity() {

    private val adapter = BlockedGirlListAdapter(R.layout.item_blocked_girl, ArrayList())
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blocked_list)
        requireViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        val list = requireViewById<RecyclerView>(R.id.blocked_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id != R.id.ivCancle || position !in adapter.data.indices) return@setOnItemChildClickListener
            val girl: Girl = adapter.data[position]
            ApiManager.block(girl.authorId, girl.type, CancelKeys.cancel)
            adapter.removeAt(position)
            showEmpty()
        }
        request = ApiManager.getApi().getBlocklist(0, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapter.setList(it.itemList); showEmpty() }, { showEmpty() })
    }

    private fun showEmpty() {
        requireViewById<TextView>(R.id.empty_tip).visibility =
            if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }

    companion object {
        private const val PAGE_SIZE = 100
    }
}
