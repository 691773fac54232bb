/*
 * A bottom sheet that lists candidate girls for a threesome call, lets the user pick one and sends
 * the invite. newInstance packs the arguments into a Bundle, getIntentData reads them back, and
 * initView builds a three-column grid with its click handler before calling loadData. loadData
 * fetches the list on an IO thread and fills the adapter on the main thread. girlData mirrors the
 * adapter's list so that a clicked position maps to a Girl. A successful invite is reported
 * through inviteResultSuccess, any invite response dismisses the sheet, and dismissal releases the
 * cell video players.
 */
package com.example.other.pkcall.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.example.config.DensityUtils
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.dialog.BaseBottomSheetDialog
import com.example.config.model.Girl
import com.example.config.model.threesome.ThreesomeInviteGirlData
import com.example.other.R
import com.example.other.pkcall.adapter.SelectPkGirlDialogAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import video.VideoPlayerManager

class SelectPkGirlBottomSheetDialog : BaseBottomSheetDialog() {

    /**
     * Click positions index into this list, so it has to be replaced together with the adapter's
     * data, as loadData does.
     */
    private var girlData: List<Girl?> = ArrayList()

    private var adapter: SelectPkGirlDialogAdapter? = null

    private var callingGirlId: String? = null

    private var tcallId: String? = null

    private var girlRole: String? = null

    private var topic: String? = null

    private var invitingGirlId: String? = null

    /**
     * Receives the role, the invite response data and the chosen girl, and is invoked only when
     * the response code is 0.
     */
    var inviteResultSuccess: ((String?, ThreesomeInviteGirlData?, Girl?) -> Unit)? = null

    //加载模特列表
    private fun loadData() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
        // Null ids are sent as empty strings, and the 6 passed here equals the adapter's display
        // cap. The progress bar shown above is hidden again on both success and error.
        ApiManager.getApi().loadThreesomeGirlList(callingGirlId ?: "", 6, tcallId ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The response can arrive after the view has been destroyed, and without this
                // check requireView would throw.
                if (view == null) return@subscribe
                requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                val list = it.itemList
                // A null or empty list shows the empty layout and hides the grid, but leaves the
                // adapter's previous data in place.
                if (list.isNullOrEmpty()) {
                    requireView().findViewById<ConstraintLayout>(R.id.empty_cl)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.girl_rv)?.visibility = View.GONE
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.empty_cl)?.visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(R.id.girl_rv)?.visibility =
                        View.VISIBLE
                    if (!list.isNullOrEmpty()) {
                        // Players are released first, then the old data is cleared and the new
                        // list added, and girlData is replaced last so later clicks map to the new
                        // list.
                        VideoPlayerManager.release()
                        adapter?.data?.clear()
                        adapter?.addData(list)
                        girlData = list
                    }
                }
            }, {
                // On error, only the progress bar is hidden: the grid and the empty layout keep
                // their state and no message is shown.
                if (view == null) return@subscribe
                requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
            })
    }

    override fun getIntentData(bundle: Bundle?) {
        bundle?.let {
            callingGirlId = it.getString(PARAM_CALLING_GIRL_ID)
            tcallId = it.getString(PARAM_T_CALL_ID)
            girlRole = it.getString(PARAM_GIRL_ROLE)
            topic = it.getString(PARAM_TOPIC)
            invitingGirlId = it.getString(PARAM_INVITING_GIRL_ID)
        }
    }

    override fun getResLayoutId(): Int {
        return R.layout.dialog_select_pk_girl
    }

    override fun initView() {
        adapter = SelectPkGirlDialogAdapter(R.layout.item_pk_girl_layout, ArrayList())
        adapter?.setOnItemClickListener { _, _, position ->
            if (position >= girlData.size) {
                return@setOnItemClickListener
            }
            val selectGirl = girlData[position] ?: return@setOnItemClickListener
            // 相同的模特，提示不相同
            if (!callingGirlId.isNullOrEmpty() && selectGirl.udid == callingGirlId) {
                ToastUtils.showResource(R.string.threesome_some_fail)
                return@setOnItemClickListener
            }
            //已经邀请女郎是否在列表
            if (!invitingGirlId.isNullOrEmpty() && selectGirl.udid == invitingGirlId) {
                ToastUtils.showResource(R.string.threesome_inviting_fail)
                return@setOnItemClickListener
            }

            // As in loadData, null arguments are sent as empty strings.
            ApiManager.getApi().inviteGirlThreesome(
                selectGirl.udid,
                callingGirlId ?: "",
                tcallId ?: "",
                girlRole ?: "",
                topic ?: ""
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Code 0 counts as success, and any other code shows the server's message or a
                    // generic failure. The sheet is dismissed either way. The isAdded checks keep
                    // getString and the dismiss off a detached fragment, but inviteResultSuccess
                    // is still invoked in that case.
                    if (it.code == 0) {
                        if (isAdded) ToastUtils.show(getString(R.string.threesome_invite_success))
                        inviteResultSuccess?.invoke(
                            girlRole,
                            it.data,
                            selectGirl
                        )
                    } else {
                        if (isAdded) ToastUtils.show(it.msg ?: getString(R.string.failed))
                    }
                    if (isAdded) dismissAllowingStateLoss()
                }, {
                    // A failed request shows a generic failure and dismisses, but only while the
                    // fragment is still attached.
                    if (isAdded) {
                        ToastUtils.show(getString(R.string.failed))
                        dismissAllowingStateLoss()
                    }
                })

        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.girl_rv)
        // With three columns, the six-item cap fills at most two rows.
        recyclerView?.layoutManager = GridLayoutManager(context, 3)
        recyclerView?.adapter = adapter
        requireView().findViewById<TextView>(R.id.switch_button)?.let {
            // The switch button fetches a fresh list through the same path as the first load.
            ViewClickUtils.click(it) {
                loadData()
            }
        }

        loadData()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The adapter's video players are released when the sheet is dismissed.
        adapter?.onDestroy()
    }

    override fun setPeekHeight(): Int {
        return DensityUtils.dp2px(458f)
    }

    override fun setEnableBus(): Boolean {
        return true
    }

    companion object {

        const val PARAM_CALLING_GIRL_ID = "PARAM_CALLING_GIRL_ID"
        const val PARAM_T_CALL_ID = "PARAM_T_CALL_ID"
        const val PARAM_GIRL_ROLE = "PARAM_GIRL_ROLE"
        const val PARAM_TOPIC = "PARAM_TOPIC"
        const val PARAM_INVITING_GIRL_ID = "PARAM_INVITING_GIRL_ID"

        @JvmStatic
        fun newInstance(
            callingGirlId: String?,
            tcallId: String?,
            girlRole: String?,
            topic: String?,
            invitingGirlId: String? = null
        ): SelectPkGirlBottomSheetDialog {
            // Stores every argument under the keys above. invitingGirlId defaults to null, which
            // turns off the already-invited check in the click handler.
            val fragment = SelectPkGirlBottomSheetDialog()
            val args = Bundle()
            args.putString(PARAM_CALLING_GIRL_ID, callingGirlId)
            args.putString(PARAM_T_CALL_ID, tcallId)
            args.putString(PARAM_GIRL_ROLE, girlRole)
            args.putString(PARAM_TOPIC, topic)
            args.putString(PARAM_INVITING_GIRL_ID, invitingGirlId)
            fragment.arguments = args
            return fragment
        }

    }
}
