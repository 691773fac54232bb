package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.guide.GuideStartActivity
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import lover.heart.date.sweet.sweetdate.landing.LandingActivity
import lover.heart.date.sweet.sweetdate.login.SelectLoginActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

/**
 * The start: the backend stand-in first, then the app the way Android starts it (the App
 * application, then the launcher LandingActivity), following the route its own code takes (and
 * the one tap a new user makes on the terms screen). Each
 * screen reached is printed with its visible texts and saved as a picture under target/start/.
 * Run it with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    companion object {
        private var server: BackendServer? = null

        /** The taps a new user makes where a screen waits for one: agreeing to the terms, guest login, then the meet tab. */
        private val taps = mapOf<String, (Activity) -> View?>(GuideStartActivity::class.java.name to { it.findViewById(R.id.agree) },
            SelectLoginActivity::class.java.name to { it.findViewById(R.id.guest_ll) },
            HomePageActivity::class.java.name to { it.findViewById<ViewGroup>(R.id.love_bar).getChildAt(1) })

        @BeforeClass @JvmStatic
        fun startBackend() {
            server = BackendServer(0).also { it.start() }
            System.setProperty("backend.url", server!!.baseUrl)
            println("Backend stand-in at ${server!!.baseUrl}")
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            server?.stop()
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(app, LandingActivity::class.java).setAction(Intent.ACTION_MAIN)
        var screen = 0
        while (intent != null && screen < 4) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            screen++
            // Let the screen's own timers and requests run for up to ten seconds, looking for the
            // next screen it starts.
            var next: Intent? = null
            for (step in 0 until 40) {
                ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS)
                Thread.sleep(25)
                next = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
                if (next != null) break
            }
            show(screen, activity)
            val tap = taps[cls.name]?.invoke(activity)
            if (next == null && tap != null) {
                println("   (taps: ${(tap as? TextView)?.text ?: "button"})")
                // Through the window, as a finger: the tap fails if the control shows no area.
                testutil.tap(tap)
                ShadowLooper.idleMainLooper()
                next = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
                if (next == null) show(++screen, activity)
            }
            intent = next?.takeIf { it.component != null }
        }
    }

    private fun show(screen: Int, activity: Activity) {
        val root = activity.window.decorView.rootView
        val texts = mutableListOf<String>()
        collect(root, texts)
        println("== Screen $screen: ${activity.javaClass.name}")
        texts.forEach { println("   $it") }
        val width = root.width.coerceAtLeast(1)
        val height = root.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start/$screen-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   picture: ${file.path}")
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && !view.text.isNullOrBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
