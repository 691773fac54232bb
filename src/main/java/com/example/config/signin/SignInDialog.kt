/*
 * Shows a full-screen daily sign-in dialog that lists check-in items, shows a progress view and
 * lets the user claim today's reward. onActivityCreated first renders the SignModel cached in
 * CommonConfig, then getSignList fetches a fresh model, caches it and renders it again through
 * updateData. The receive button reads mCurStatus, which only updateData sets: it opens a tip
 * dialog when today is already checked, and otherwise calls doSign. A successful doSign adds coins
 * to the shared balance, plays the coin animation, posts UPDATE_TASK and fetches the list again.
 * Every request subscription goes into mCompositeDisposable, which onDestroy disposes.
 */
package com.example.config.signin

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.config.IEnum
import com.example.config.dialog.BaseDialogFragment
import com.example.config.layoutmanager.FlowGravityLayoutManager
import com.example.config.model.SignModel
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.ActivityViewManager
import com.example.config.DensityUtils
import com.example.config.ToastUtils
import com.hwangjr.rxbus.RxBus
import api.ApiManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date

class SignInDialog : BaseDialogFragment() {

    /**
     * Starts with no data; updateData clears it and refills it from each non-empty itemList.
     */
    var mSignInAdapter: DialogSignInAdapter = DialogSignInAdapter(R.layout.item_dialog_sign_in_layout, null)
    /**
     * Starts as CHECKING and changes only when updateData sees a CHECKED todayStatus. Nothing sets
     * it back, so once CHECKED, the button stops calling doSign for the life of this dialog.
     */
    var mCurStatus: String = IEnum.SignStatus.CHECKING.status
    /**
     * Holds the subscriptions from getSignList and doSign. Once it is disposed, RxJava disposes
     * any later addition right away.
     */
    var mCompositeDisposable: CompositeDisposable? = CompositeDisposable()

    companion object {
        const val ARG_PARAMS = "ARG_PARAMS"
        const val TAG = "SignInDialog"

        @JvmStatic
        fun newInstance(): SignInDialog {
            return SignInDialog()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_sign_in_layout
    }

    override fun getIntentData(bundle: Bundle) {
    }

    override fun initView() {
        requireView().findViewById<ImageView>(R.id.iv_dialog_sign_in_close)?.let {
            ViewClickUtils.clickWithTrigger(it) { dismiss() }
        }

        // The description string depends on CommonConfig.isWithinExpiry at the moment the view is
        // built. It is not updated after that.
        if (CommonConfig.instance.isWithinExpiry) {
            requireView().findViewById<TextView>(R.id.tv_dialog_sign_in_desc)?.text = resources.getString(R.string.dialog_sign_in_layout_tv4)
        } else {
            requireView().findViewById<TextView>(R.id.tv_dialog_sign_in_desc)?.text = resources.getString(R.string.dialog_sign_in_layout_tv2)
        }

        requireView().findViewById<RecyclerView>(R.id.rv_dialog_sign_in)?.let {
            val layoutManager = FlowGravityLayoutManager()
            layoutManager.setHorizontalCenter1(true)
            it.layoutManager = layoutManager
            it.adapter = mSignInAdapter
        }

        requireView().findViewById<Button>(R.id.btn_dialog_sign_in_receive)?.let {
            ViewClickUtils.clickWithTrigger(it) {
                // When isRecording is false, no request is made; the click only posts the
                // SHOW_LOGIN_ACTIVITY event on RxBus.
                if (CommonConfig.instance.isRecording) {
                    if (mCurStatus == IEnum.SignStatus.CHECKED.status) {
                        val fm = activity?.supportFragmentManager
                        fm?.let {
                            SignInTipDialog.newInstance().show(fm, "SignInTipDialog")
                        }
                    } else {
                        mCompositeDisposable?.add(doSign())
                    }
                } else {
                    RxBus.get().post("SHOW_LOGIN_ACTIVITY", "")
                }
            }
        }
    }

    override fun getDialogWidth(): Int {
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
        return -1
    }

    override fun getDialogHeight(): Int {
        return DensityUtils.getScreenHeight(ActivityViewManager.instance.getAppContext())
    }

    override fun setOnKeyEnable(): Boolean {
        return false
    }

    @SuppressLint("CheckResult")
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)

        // Rendering the cached model first fills the list before the network reply arrives. The
        // reply then replaces it.
        CommonConfig.instance.getSignModel()?.let {
            updateData(it)
        }
        mCompositeDisposable?.add(getSignList())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels pending getSignList and doSign callbacks, which would otherwise call
        // requireView and resources on a destroyed fragment.
        if (mCompositeDisposable != null && !mCompositeDisposable!!.isDisposed) {
            mCompositeDisposable?.dispose()
            mCompositeDisposable?.clear()
        }
    }

    /**
     * On success the model is stored in CommonConfig, so the next dialog can show it at once.
     * Errors are only printed, and the earlier display stays as it was.
     */
    fun getSignList(): Disposable{
        return ApiManager.getSignList(false)
            .subscribe({
                CommonConfig.instance.setSignModel(it)
                updateData(it)
            },{
                it.printStackTrace()
            })
    }

    /**
     * A null model does nothing. A null or empty itemList leaves the adapter and progress view
     * unchanged. A todayStatus other than CHECKED leaves mCurStatus and the button text untouched.
     */
    fun updateData(signModel: SignModel?){
        signModel?.let { model ->
            model.itemList?.let {itemList ->
                if (itemList.isNotEmpty()){
                    mSignInAdapter.data?.clear()
                    mSignInAdapter.addData(itemList)

                    requireView().findViewById<SignInProgressView>(R.id.sign_in_progress_view)?.setData(itemList)
                }
            }

            model.todayStatus?.let {todayStatus ->
                if (todayStatus == IEnum.SignStatus.CHECKED.status){
                    mCurStatus = todayStatus
                    requireView().findViewById<Button>(R.id.btn_dialog_sign_in_receive)?.let {
                        // The button text is the label followed by the formatted next sign time.
                        // When nextSignTime is null, an empty string is appended, leaving just the
                        // label.
                        it.text = resources.getString(R.string.dialog_sign_in_layout_tv5) + getNextCheckInTime(model.nextSignTime)
                    }
                }
            }
        }
    }

    /**
     * Only code 0 counts as success. Any other code, like an error, produces no toast and no
     * refresh.
     */
    fun doSign(): Disposable{
        return ApiManager.doSign(false)
                        .subscribe({
                            if (it.code == 0){
                                ToastUtils.instance.show("Sign Success!")

                                it.data?.let { reward ->
                                    val rewardCoins = reward.rewardCoins
                                    // For example, a balance of 100 with rewardCoins 20 becomes
                                    // 120, and "120" is posted with UPDATE_TASK. A reward of 0 or
                                    // less skips the balance change, animation and post.
                                    if (rewardCoins > 0) {
                                        CommonConfig.instance.run {
                                            coinBalance = coinBalance + rewardCoins
                                        }
                                        showCoinAdd(rewardCoins.toString())
                                        RxBus.get().post("UPDATE_TASK", CommonConfig.instance.coinBalance.toString())
                                    }
                                }

                                // Fetching the list again should bring back todayStatus CHECKED,
                                // which switches the button to the tip-dialog path.
                                mCompositeDisposable?.add(getSignList())
                            }
                        }, {
                            it.printStackTrace()
                        })
    }

    fun getNextCheckInTime(getNextSignTime: Long ?): String {
            // Date treats the value as milliseconds since the epoch. SimpleDateFormat formats it
            // in the device's default locale and time zone, using whatever pattern resolvePattern
            // returns.
            return getNextSignTime?.let { SimpleDateFormat(TimeFormatter.instance.resolvePattern("yyyy-MM-dd HH:mm:ss")).format(Date(it)) } ?: ""
    }

    fun showCoinAdd(coin: String){
        requireView().findViewById<LinearLayout>(R.id.ll_dialog_sign_in_add_coin)?.let {
            requireView().findViewById<TextView>(R.id.consume_price)?.text = coin

            it.visibility = View.VISIBLE
            val animatorSet = AnimatorSet()
            // Alpha and scale run explicitly from 1 to 0, so the layout fades and shrinks over
            // 2000 ms.
            val alpha = ObjectAnimator.ofFloat(it,"alpha", 1.0f, 0.0f).setDuration(2000)
            val scaleX = ObjectAnimator.ofFloat(it,"scaleX", 1.0f, 0.0f).setDuration(2000)
            val scaleY = ObjectAnimator.ofFloat(it,"scaleY", 1.0f, 0.0f).setDuration(2000)
            // With a single value, translationY animates from its current value to -800 px, so the
            // layout moves up.
            val translationY = ObjectAnimator.ofFloat(it,"translationY", -800f).setDuration(2000)
            animatorSet.playTogether(alpha, scaleX, scaleY, translationY)
            animatorSet.addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                    super.onAnimationStart(animation, isReverse)
                }

                override fun onAnimationEnd(animation: Animator) {
                    view?.findViewById<LinearLayout>(R.id.ll_dialog_sign_in_add_coin)?.let {
                        it.visibility = View.GONE
                    }
                }

                // On API 26 and later, the default two-argument overload delegates to the
                // one-argument one, so the layout may be set to GONE twice, with the same result.
                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    super.onAnimationEnd(animation, isReverse)
                    view?.findViewById<LinearLayout>(R.id.ll_dialog_sign_in_add_coin)?.let {
                        it.visibility = View.GONE
                    }
                }

                // Cancelling also hides the layout, so a cancelled animation does not leave it
                // visible.
                override fun onAnimationCancel(animation: Animator) {
                    requireView().findViewById<LinearLayout>(R.id.ll_dialog_sign_in_add_coin)?.let {
                        it.visibility = View.GONE
                    }
                }
                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            animatorSet.start()
        }
    }
}
