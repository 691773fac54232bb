/*
 * Screen that hosts MySquareFragment. It passes the DEVICEID, USERUDID and TYPE intent extras
 * through, using an empty string for any extra that is missing.
 */
package lover.heart.date.sweet.sweetdate.square.my

import android.os.Bundle
import com.example.config.base.BaseActivity
import com.video.omeet.live.meet.R

class MySquareActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_square)
        val deviceid = intent.getStringExtra("DEVICEID") ?: ""
        val userudid = intent.getStringExtra("USERUDID") ?: ""
        val type = intent.getStringExtra("TYPE") ?: ""
        // commitNow attaches the fragment synchronously, so it exists before onCreate returns.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                MySquareFragment.newInstance(deviceid, userudid, type)
            )
            .commitNow()
    }

    override fun isDarkStatusBarModel(): Boolean {
        return true
    }
}
