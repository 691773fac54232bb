/*
 * Shows a bottom sheet listing the gifts sent in one live room. newInstance passes the room id as
 * an argument and getIntentData reads it back. initView wires the close button, attaches
 * GiftHistoryAdapter to the list and requests one page of gift messages for that room. Tapping a
 * row's chat icon posts the sender on RxBus as OPEN_LIVE_ROOM_DETAIL_CHAT and closes the sheet.
 */
package com.example.other.liveroom

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.example.config.dialog.BaseBottomSheetDialog
import com.example.config.model.GiftHistoryModel
import com.example.config.model.liveroom.LiveMessage
import com.example.config.clickWithTrigger
import com.example.other.R
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class GiftHistoryBottomSheetDialogFragment : BaseBottomSheetDialog() {

    companion object {
        const val ROOM_ID = "ROOM_ID"

        @JvmStatic
        fun newInstance(roomId:String): GiftHistoryBottomSheetDialogFragment {
            val fragment = GiftHistoryBottomSheetDialogFragment()
            val args = Bundle()
            args.putString(ROOM_ID,roomId)
            fragment.arguments = args
            return fragment
        }
    }

    var roomId:String ?= null

    /**
     * Built once with no data; the loaded messages are put into it in onNext.
     */
    var mAdapter = GiftHistoryAdapter(R.layout.item_gift_history_layout, null)

    override fun getIntentData(bundle: Bundle?) {
        roomId = bundle?.getString(ROOM_ID)
    }

    override fun getResLayoutId() = R.layout.gift_history_dialog_fragment_layout

    override fun initView() {

        requireView().findViewById<ImageView>(R.id.iv_close)?.clickWithTrigger {
            //关闭
            dismiss()
        }

        requireView().findViewById<RecyclerView>(R.id.rv_live_room_gift_history)?.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)

        requireView().findViewById<RecyclerView>(R.id.rv_live_room_gift_history)?.adapter = mAdapter

        // Only the adapter's chat icon triggers this, since that is the one child view it forwards
        // clicks for.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            //聊天
            val liveMessage = (adapter.data[position] as LiveMessage)
            RxBus.get().post("OPEN_LIVE_ROOM_DETAIL_CHAT",liveMessage.senderInfo)
            dismiss()
        }

        // With no room id, no request is made, so the progress bar is never hidden and neither the
        // list nor the empty tip changes.
        roomId?.let {
            ApiManager.loadGirlGiftList(it,0,20,object : Observer<GiftHistoryModel> {
                override fun onSubscribe(d: Disposable) {
                    // Adding the subscription to the base class's compositeDisposable ties it to
                    // that container; if the container is null, the subscription is not tracked.
                    compositeDisposable?.add(d)
                }

                override fun onNext(t: GiftHistoryModel) {

                    requireView().findViewById<ProgressBar>(R.id.loading_progress)?.visibility = View.GONE

                    if (t.itemList.isNullOrEmpty()){
                        requireView().findViewById<TextView>(R.id.empty_tip)?.visibility = View.VISIBLE
                    }else{
                        requireView().findViewById<TextView>(R.id.empty_tip)?.visibility = View.GONE
                        // Clearing first means a second onNext replaces the shown messages instead
                        // of appending to them.
                        mAdapter.data.clear()
                        mAdapter.addData(t.itemList)
                    }
                }

                override fun onError(e: Throwable) {

                    // On error only the spinner is hidden and the empty tip is left as it was, so
                    // a failed load is not shown as an empty list.
                    requireView().findViewById<ProgressBar>(R.id.loading_progress)?.visibility = View.GONE

                    e.printStackTrace()
                }

                override fun onComplete() {

                }

            })
        }

    }
}
