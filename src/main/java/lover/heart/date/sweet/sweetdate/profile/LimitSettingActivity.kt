package lover.heart.date.sweet.sweetdate.profile

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import lover.heart.date.sweet.sweetdate.R

/**
 * The content-policy setting: whether sensitive content is limited. The choice is kept in the
 * app's preferences.
 */
class LimitSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_limit_setting)
        requireViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        val prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        requireViewById<Switch>(R.id.limit_switch).apply {
            isChecked = prefs.getBoolean(KEY_LIMIT_SENSITIVE, true)
            setOnCheckedChangeListener { _, checked ->
                prefs.edit().putBoolean(KEY_LIMIT_SENSITIVE, checked).apply()
            }
        }
    }

    companion object {
        const val PREFS = "limit_setting"
        const val KEY_LIMIT_SENSITIVE = "limit_sensitive_content"
    }
}
