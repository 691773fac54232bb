/*
 * A full-width dialog fragment that shows a pairing screen between the current user and a chosen
 * girl, built in Compose. newInstance packs the display data into the fragment arguments, and
 * getIntentData copies them back into private fields. onCreateView passes those fields to
 * StartPkDialogScreen together with two callbacks. One callback only closes the dialog. The other
 * forwards the chosen id to selectGirlClick and then closes it.
 */
package com.example.other.pkcall.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import com.example.config.dialog.BaseDialogFragmentCompose

class StartPkDialog : BaseDialogFragmentCompose() {

    private var callingGirlId: String? = null
    private var tcallId: String? = null
    private var girlRole: String? = null
    private var girlAvatar: String? = null
    private var girlName: String? = null
    private var userAvatar: String? = null
    private var userName: String? = null
    private var coinsPerMin: Int? = null

    /**
     * Set by the host after creation, since it is not in the arguments bundle. A recreated dialog
     * therefore starts with it null, and a selection then only dismisses.
     */
    var selectGirlClick: ((String) -> Unit)? = null

    /**
     * Bundle.getString gives null for a missing key and getInt gives 0. So after this runs, an
     * absent coin rate becomes 0, not null.
     */
    override fun getIntentData(bundle: Bundle) {
        bundle?.let {
            callingGirlId = it.getString(PARAM_CALLING_GIRL_ID)
            tcallId = it.getString(PARAM_T_CALL_ID)
            girlRole = it.getString(PARAM_GIRL_ROLE)
            girlAvatar = it.getString(PARAM_GIRL_AVATAR)
            girlName = it.getString(PARAM_GIRL_NAME)
            userAvatar = it.getString(PARAM_USER_AVATAR)
            userName = it.getString(PARAM_USER_NAME)
            coinsPerMin = it.getInt(PARAM_COINS_PER_MIN)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                StartPkDialogScreen(
                    girlName,
                    girlAvatar,
                    userName,
                    userAvatar,
                    coinsPerMin,
                    {
                        // The isAdded guard skips dismissal once the fragment is detached. The
                        // state-loss variant still dismisses after the host has saved its state.
                        if (isAdded) dismissAllowingStateLoss()
                    },
                    {
                        // The host callback runs first, so it receives the id while the dialog is
                        // still added.
                        selectGirlClick?.invoke(it)
                        if (isAdded) dismissAllowingStateLoss()
                    }
                )
            }
        }
    }

    /**
     * Makes the dialog span the full window width.
     */
    override fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getDialogAlpha(): Float = 0.4f

    companion object {
        const val PARAM_CALLING_GIRL_ID = "PARAM_CALLING_GIRL_ID"
        const val PARAM_T_CALL_ID = "PARAM_T_CALL_ID"
        const val PARAM_GIRL_ROLE = "PARAM_GIRL_ROLE"
        const val PARAM_GIRL_AVATAR = "PARAM_GIRL_AVATAR"
        const val PARAM_GIRL_NAME = "PARAM_GIRL_NAME"
        const val PARAM_USER_AVATAR = "PARAM_USER_AVATAR"
        const val PARAM_USER_NAME = "PARAM_USER_NAME"
        const val PARAM_COINS_PER_MIN = "PARAM_COINS_PER_MIN"

        @JvmStatic
        fun newInstance(
            callingGirlId: String?,
            tcallId: String?,
            girlRole: String?,
            girlAvatar: String?,
            girlName: String?,
            userName: String?,
            userAvatar: String,
            coinsPerMin: Int
        ) = StartPkDialog().apply {
            val args = Bundle().apply {
                putString(PARAM_CALLING_GIRL_ID, callingGirlId)
                putString(PARAM_T_CALL_ID, tcallId)
                putString(PARAM_GIRL_ROLE, girlRole)
                putString(PARAM_GIRL_AVATAR, girlAvatar)
                putString(PARAM_GIRL_NAME, girlName)
                putString(PARAM_USER_NAME, userName)
                putString(PARAM_USER_AVATAR, userAvatar)
                putInt(PARAM_COINS_PER_MIN, coinsPerMin)
            }
            arguments = args
        }
    }
}
