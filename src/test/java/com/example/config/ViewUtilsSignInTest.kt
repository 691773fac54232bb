package com.example.config

import androidx.fragment.app.FragmentActivity
import com.example.config.model.SignModel
import com.example.config.signin.SignInDialogNew
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewUtilsSignInTest {

    private fun checkSignInWith(todayStatus: String): FragmentActivity {
        CommonConfig.getInstance().setSignModel(SignModel(1, emptyList(), null, todayStatus, 0L, false))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ViewUtils.checkSignIn(activity)
        activity.supportFragmentManager.executePendingTransactions()
        return activity
    }

    @Test
    fun signInDueOpensTheCalendar() {
        val activity = checkSignInWith("UNCHECK")
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(SignInDialogNew::class.java.simpleName))
    }

    @Test
    fun signedTodayOpensNothing() {
        val activity = checkSignInWith("CHECKED")
        assertNull(activity.supportFragmentManager.findFragmentByTag(SignInDialogNew::class.java.simpleName))
    }
}
