/*
 * Gathers device-level helpers into one singleton: opening other apps, URLs and settings screens
 * through intents, reading screen size and locale, checking runtime permissions, building display
 * names, and picking photos or videos. Most launchers first call resolveActivity and quietly do
 * nothing when no app can handle the intent, while openUrl falls back to the in-app WebActivity.
 * Two fields are shared mutable state: cachedLocale, filled by getLocale or setCachedLocale, and
 * lastNotificationPromptTime, loaded from PreferenceStore when the object starts and written back
 * by showNotificationPrompt. Media picking takes two steps: a register method returns a launcher
 * whose input type depends on whether the system photo picker is available, and launchMediaPicker
 * later repeats that same check so that what it launches matches the contract. The launch count
 * stored under launchCountKey connects countLaunchAndPrompt with getRequiredPermissions.
 */
package com.example.config

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.Vibrator
import android.provider.MediaStore
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.web.WebActivity
import app.constants.PreferenceKeyNames
import java.util.Locale

object SystemUtil {
    private const val MIUI_VERSION_KEY = "ro.miui.ui.version.code"
    private const val BUILD_PROP_PATH = "/system/build.prop"
    /**
     * Once this is non-null, getLocale returns it without reading the system locale list again, so
     * a later change of device language is only seen after setCachedLocale is called; passing null
     * turns the lookup back on.
     */
    private var cachedLocale: Locale? = null
    private const val TAG = "SystemUtil"
    /**
     * Read once when the object is first initialised, with 0 when nothing is stored, so the first
     * call to showNotificationPrompt always passes its interval check.
     */
    private var lastNotificationPromptTime =
        PreferenceStore.getDefault().getLong(PreferenceKeyNames.notificationPromptTimeKey(), 0)

    /**
     * Split only on commas, so an entry may hold a space and still count as one word, such as
     * "Always late".
     */
    private const val ADJECTIVES =
        "Calm,Drunk,Graceful,Confused,Positive,Ruthless,Affectionate,Rude,Gentle,Lovely,Pleasant,Loyal,Serious,Mighty,Handsome,Traditional,Beautiful,Natural,Devoted,Obedient,Drowsy,Wild,Waiting,Playful,Humorous,Sturdy,Lively,Happy,Joyful,Bearded,Frank,Relaxed,Infatuated,Perfect,Clever,Boring,Charming,Rich,Prosperous,Plump,Hot,Irritable,Blue,Dashing,Heroic,Forgetful,Deliberate,Careless,Extravagant,Plain,Excited,Restless,Generous,Lonely,Unique,Crazy,Fashionable,Backward,Witty,Sad,Bold,Short,Healthy,Suitable,Risky,Silent,Cultured,Promise,Willful,Careful,Sweet,Cool,Strong,Sunny,Mysterious,Powerful,Filial,Worried,Anxious,Nervous,Kind,Fierce,Afraid,Important,Crisis,Reassured,Satisfied,Jumping,Sincere,Pleased,Tender,Helpless,Speechless,Angry,Touched,Passionate,Enthusiastic,Vibrating,Virtual,Super,Cold,Wise,Hesitant,Melancholy,Struggling,Diligent,Modern,Outdated,Stable,Reserved,Innocent,Elongated,Considerate,Floating,Former,Pursuing,Elegant,Cheerful,Outgoing,Introverted,Fresh,Artistic,Lasting,Ordinary,Single,Smart,Tall,Weak,Optimistic,Brave,Young,Talkative,Thin,Heartless,Tolerant,Smooth,Responsible,Behind,Simple,Humble,Colorful,Ethereal,Vivid,Complicated,Loving,Magical,Illusory,Indifferent,Injured,Terrible,Shiny,Shy,Slow,Fast,Excellent,Vague,Light,Delighted,Capable,Dexterous,Friendly,Upright,Cautious,Frugal,Modest,Hardworking,Conscious,Selfless,Infinite,Steadfast,Individual,Unrestrained,Dynamic,Achieving,Desolate,Clean,Exquisite,Free,Small,Lazy,Spectacular,Harmonious,Quiet,Naughty,Serene,Confident,Dignified,Comfortable,Warm,Focused,Neat,Moving,Respectful,Burly,Intelligent,Fascinated,Melodious,Bright,Crisp,Sensitive,Atmospheric,Always late,Intellectual,Proud,Silly,Invisible,Smiling,On Mars,Insomniac,Pure,Lost,Romantic,Crying,Virtuous,Slender,Coquettish,Sassy,Persistent,Squinting,Noble,Delicate,Coward,Emotional,Glamorous,Shining,Reluctant,Amusing,Brilliant,Creative,Educated,Exciting,Fabulous,Fantastic,Fearless,Glorious,Humored,Honest,Inspiring"
    /**
     * Same format as ADJECTIVES, but a doubled comma produces an empty entry, which
     * generateRandomName filters out for nouns only.
     */
    private const val NOUNS =
        "Noodles,Bento,Edamame,Peanuts,Cola,Bulb,Melon,Wolf,Backpack,Gaze,Fate,Sprite,Life,Steak,Ant,Bird,Zebra,Hamburger,Monkey,Giant,Tea,Bicycle,Thermos,Bowl,Sunglasses,Mirror,Pancake,Mooncake,Moon,Stars,Sesame,Beer,Rose,Uncle,Knight,Computer,Sun,Leaves,Celery,Wasp,Gunpowder,Bee,Envelope,Suit,Coat,Dress,Elephant,Cat,Hen,Lamp,Sky,Clouds,Rainbow,Smile,Motorcycle,Chestnut,Mountain,Earth,Tree,Brick,Building,Pool,Wings,Chicken,Dragonfly,Bull,Coffee,Pillow,Ship,Pen,Hedgehog,Pan,Plane,Cannon,Winter,Onion,Spring,Summer,Autumn,Aviation,Sweater,Peas,Rice,Corn,Eyes,Mouse,Aries,Gentleman,Beauty,Season,Flowers,Clothing,Plain water,Hair,Mountains,Train,Car,Song,Dance,Teacher,Tutor,Box,Oatmeal,Cup,Kettle,Gloves,Shoes,Phone,Earphone,Textbook,Miracle,Figure,Cigarette,Sunset,Clock,Belt,Key,Lock,Story,Petals,Skateboard,Paintbrush,Board,Clerk,Power,Biscuit,,Watch,Stone,Diamond,Hippo,Rhino,Cow,Grass,Drawer,Cabinet,Past,Wind,Passerby,Orange,Headphones,Ostrich,Friend,Pencil,Coin,Sandwich,Hero,Towel,Expectation,Hope,Day,Night,Gate,Pants,Dumbbell,Bench,Maple,Lotus,Turtle,Cactus,Shirt,Master,Bush,Morning,Mood,Jasmine,Quicksand,Snail,Jet,Pluto,Cheetah,Baseball,Puck,Golf,Football,Basketball,Music,Network,Lion,Fish,Dog,Tiger,Duck,Rain,Feathers,Fire,Stockings,Schoolbag,Hat,Pineapple,Egg,Perfume,Kiwi,Toast,Stream,Soybean,Cherry,Pigeon,Butterfly,Popcorn,Duckling,Dolphin,Diary,Panda,Lychee,Cookie,Mushroom,Squirrel,Shrimp,Dimple,Goldfish,Pomelo,Juice,Necklace,Canvas,Dragon,Potato,Ring,Ice cream,Eyelashes,Bell,Bracelet,Fragrance,Wine,Moonlight,Yogurt,Borscht,Bean,Candle,Candy,Sunflower,Peach,Nail,Carnation,Sugar,Tomato,Udon,Lollipop,Giraffe,Sprouts,Hoop,Hairpin,Clip,Headband,Bread,Watermelon,Shiitake,Rabbit,Boots,Cabbage,Strawberry,Lemon,Lily,Crane,Swan,Cloud,Mango,Kitten,Totoro,Insole,Sheep,Retriever,Shortbread"

    /**
     * ACTION_SENDTO with a mailto URI is limited to apps that can compose mail; when none is
     * installed the call returns and the caller gets no sign of it.
     */
    fun sendEmail(activity: Activity, email: String) {
        val intent = Intent(Intent.ACTION_SENDTO, "mailto:$email".toUri())
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }

    fun openWhatsApp(activity: Activity, phoneNumber: String) {
        // phoneNumber goes into the query exactly as given, with no encoding.
        val intent =
            Intent(Intent.ACTION_VIEW, "https://api.whatsapp.com/send?phone=$phoneNumber".toUri())
        // Because the intent is pinned to one package, it never falls back to a browser; when that
        // package is missing, resolveActivity returns null and nothing opens.
        intent.setPackage("com.whatsapp")
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }

    /**
     * Works the same way as openWhatsApp, with the id placed in the URL path and the intent pinned
     * to a single package.
     */
    fun openInstagram(activity: Activity, instagramId: String) {
        val intent =
            Intent(Intent.ACTION_VIEW, "http://instagram.com/_u/$instagramId".toUri())
        intent.setPackage("com.instagram.android")
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }

    /**
     * Unlike openUrl, this reports the outcome and has no fallback: true only when an activity
     * resolved and was started, false otherwise.
     */
    fun tryOpenUrl(activity: Activity, url: String):Boolean {
        val uri = url.toUri()
        if (uri != null) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
                return true
            }else{
                return false
            }
        } else {
            return false
        }
    }

    /**
     * Starts from the activity that ActivityViewManager currently tracks, so it does nothing when
     * there is none. When no external app resolves the VIEW intent, it opens WebActivity and
     * passes the raw url string under the "URL" extra.
     */
    fun openUrl(url: String) {
        val uri = url.toUri()
        val activity = ActivityViewManager.getCurrentActivity()
        if (activity != null && uri != null) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            } else {
                val webActivityIntent = Intent(activity, WebActivity::class.java)
                val bundle = Bundle()
                bundle.putString("URL", url)
                webActivityIntent.putExtras(bundle)
                activity.startActivity(webActivityIntent)
            }
        }
    }

    /**
     * In the pattern, the first value is a delay and the values then alternate between on and off,
     * in milliseconds: wait 100, buzz 100, wait 100, buzz 1000, wait 100, about 1.4 s in total.
     * Repeat index -1 plays it once, without looping.
     */
    fun vibrate() {
        val context = ActivityViewManager.getAppContext()
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(longArrayOf(100, 100, 100, 1000, 100), -1)
    }

    fun getSdkVersion(): Int = Build.VERSION.SDK_INT

    /**
     * Compares directly with Build.VERSION.SDK_INT, so for example isSdkAtLeast(17) is true on API
     * 17 and on every later level.
     */
    fun isSdkAtLeast(sdk: Int): Boolean = getSdkVersion() >= sdk

    /**
     * On API 24 and above it reads the first entry of the user's locale list, and below that the
     * default locale. Only the language code is returned (for example "en" for en_US), and it is
     * read fresh on each call, unlike getLocale.
     */
    fun getLanguage(): String {
        val locale = if (Build.VERSION.SDK_INT < 24) {
            Locale.getDefault()
        } else {
            LocaleList.getDefault()[0]
        }
        return locale.language
    }

    /**
     * Calls one and two store 1 and 2. The third call and every later one finds 2, opens the app
     * settings screen and leaves the count at 2. Reaching 2 also removes BLUETOOTH_CONNECT from
     * getRequiredPermissions.
     */
    fun countLaunchAndPrompt(context: Context) {
        val spUtils = PreferenceStore.getDefault()
        val launchCount = spUtils.getInt(PreferenceKeyNames.launchCountKey(), 0)
        if (launchCount >= 2) {
            openAppSettings(context)
        } else {
            spUtils.putInt2(PreferenceKeyNames.launchCountKey(), launchCount + 1)
        }
    }

    fun copyToClipboard(content: String, context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Uses an empty label and replaces any clip already on the clipboard.
        val clip = ClipData.newPlainText("", content)
        clipboard.setPrimaryClip(clip)
    }

    fun generateGuestName(): String {
        // Takes the first six characters of the device id and uppercases them with the default
        // locale, so an id starting "a1b2c3" gives "Guest_A1B2C3". An id shorter than six
        // characters makes substring throw StringIndexOutOfBoundsException.
        val deviceIdPrefix = DeviceIdentity.getDeviceId().substring(0, 6).uppercase(Locale.getDefault())
        return "Guest_$deviceIdPrefix"
    }

    /**
     * Joins one adjective and one noun chosen uniformly at random with a space between them, for
     * example index 0 and index 0 give "Calm Noodles".
     */
    fun generateRandomName(): String {
        val adjectiveArray = ADJECTIVES.split(",")
        val nounArray = NOUNS.split(",").filter { it.isNotEmpty() }
        var result = ""
        if (adjectiveArray.isNotEmpty()) {
            // Math.random() is in [0, 1), so multiplying by the size and truncating gives an index
            // from 0 to size minus 1; the range check that follows guards it with index 0 as the
            // fallback.
            val adjectiveIndex = (Math.random() * adjectiveArray.size).toInt()
            result =
                if (adjectiveIndex >= 0 && adjectiveIndex < adjectiveArray.size) adjectiveArray[adjectiveIndex] else adjectiveArray[0]
        }
        if (nounArray.isNotEmpty()) {
            val nounIndex = (Math.random() * nounArray.size).toInt()
            result =
                if (nounIndex >= 0 && nounIndex < nounArray.size) "$result ${nounArray[nounIndex]}" else "$result ${nounArray[0]}"
        }
        // Falls back to the guest name only when neither step set any text.
        return result.ifEmpty { generateGuestName() }
    }

    /**
     * Opens this app's page in system settings. The data URI is built from the "package" scheme
     * and the app's own package name, which gives the package:<name> form that this screen reads.
     * It is also the fallback for openNotificationSettings and the action taken by
     * countLaunchAndPrompt.
     */
    fun openAppSettings(context: Context) {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        val uri = "package"
        intent.data = Uri.fromParts(uri, context.packageName, null as String?)
        context.startActivity(intent)
    }

    /** After a new follow: with the app's notifications off, offers their settings so follows can notify. */
    fun afterFollow(activity: Activity) {
        // Checks the app-wide notification switch on every call, with no time limit between
        // prompts, unlike showNotificationPrompt.
        if (!androidx.core.app.NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            openNotificationSettings(activity)
        }
    }

    /**
     * Sends the package name under Settings.EXTRA_APP_PACKAGE and also under the "app_package" and
     * "app_uid" extras. Any exception while building or starting the intent, such as
     * ActivityNotFoundException, leads to the general app settings page instead.
     */
    fun openNotificationSettings(context: Context) {
        try {
            val intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.applicationInfo.uid)
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            openAppSettings(context)
        }
    }

    /**
     * On API 17 and above, getRealSize gives the full display height without subtracting system
     * decorations. On API 14 to 16 the hidden getRawHeight method is called by reflection,
     * returning 0 when that fails. Below API 14, DisplayMetrics gives the height available to the
     * app.
     */
    fun getDisplayHeight(windowManager: WindowManager): Int {
        var height: Int
        val defaultDisplay = windowManager.defaultDisplay
        if (isSdkAtLeast(14) && !isSdkAtLeast(17)) {
            height = try {
                Display::class.java.getDeclaredMethod("getRawHeight").invoke(defaultDisplay) as Int
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        } else if (isSdkAtLeast(17)) {
            val point = Point()
            defaultDisplay.getRealSize(point)
            height = point.y
        } else {
            val displayMetrics = DisplayMetrics()
            defaultDisplay.getMetrics(displayMetrics)
            height = displayMetrics.heightPixels
        }
        return height
    }

    /**
     * Follows the same three SDK branches as getDisplayHeight, reading the x value and the width
     * fields instead.
     */
    fun getDisplayWidth(windowManager: WindowManager): Int {
        var width: Int
        val defaultDisplay = windowManager.defaultDisplay
        if (isSdkAtLeast(14) && !isSdkAtLeast(17)) {
            width = try {
                Display::class.java.getDeclaredMethod("getRawWidth").invoke(defaultDisplay) as Int
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        } else if (isSdkAtLeast(17)) {
            val point = Point()
            defaultDisplay.getRealSize(point)
            width = point.x
        } else {
            val displayMetrics = DisplayMetrics()
            defaultDisplay.getMetrics(displayMetrics)
            width = displayMetrics.widthPixels
        }
        return width
    }

    /**
     * Resolves the WindowManager from the given context and hands off to getDisplayHeight;
     * getScreenWidth below does the same for width.
     */
    fun getScreenHeight(context: Context): Int =
        getDisplayHeight(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)

    fun getScreenWidth(context: Context): Int =
        getDisplayWidth(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)

    fun setCachedLocale(locale: Locale?) {
        cachedLocale = locale
    }

    /**
     * Returns the cached value when there is one. Otherwise it reads the locale the same way
     * getLanguage does and stores the whole Locale, so later calls return that same object.
     */
    fun getLocale(): Locale = cachedLocale ?: run {
        val locale = if (Build.VERSION.SDK_INT < 24) {
            Locale.getDefault()
        } else {
            LocaleList.getDefault()[0]
        }
        cachedLocale = locale
        locale
    }

    fun getTag(): String = TAG

    /**
     * On API 34 and above, while fewer than two launches have been counted, the list has three
     * permissions including BLUETOOTH_CONNECT; in every other case it has camera and audio only.
     * For example, on API 34 a count of 1 gives three entries and a count of 2 gives two.
     */
    fun getRequiredPermissions(): Array<String> {
        val launchCount = PreferenceStore.getDefault().getInt(PreferenceKeyNames.launchCountKey(), 0)
        return if (Build.VERSION.SDK_INT >= 34 && launchCount < 2) {
            arrayOf(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            arrayOf(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO
            )
        }
    }

    /**
     * The list is rebuilt on each call, so the answer can change with the launch count: a device
     * missing only BLUETOOTH_CONNECT returns false while the count is below 2 and true once it
     * reaches 2.
     */
    fun hasPermissions(context: Context): Boolean {
        val requiredPermissions = getRequiredPermissions()
        // 遍历所有必需权限，只要有一个未授予，就返回 false
        for (permission in requiredPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false
            }
        }
        // 所有必需权限都已授予
        return true
    }

    /**
     * Returns a constant and makes no device check; getIsSupported and isAvailable below do the
     * same.
     */
    fun isDebugEnabled(): Boolean {
        return false
    }

    fun getIsSupported(): Boolean {
        return true
    }

    fun isAvailable(): Boolean {
        return true
    }


    enum class InstallOption {
        AUTO, EXTERNAL, INTERNAL, ERROR
    }

    /**
     * Must be called before the activity reaches STARTED, as AndroidX requires for
     * registerForActivityResult. The returned launcher takes a PickVisualMediaRequest when the
     * system photo picker is available and a plain Intent otherwise, which is why it is typed
     * loosely and why launchMediaPicker checks availability again.
     */
    fun registerPhotoPicker(activity: ComponentActivity, maxItems: Int, selectedURI: (List<Uri>) -> Unit): ActivityResultLauncher<out Any> {
        var pickMedia: ActivityResultLauncher<out Any>
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(ActivityViewManager.getAppContext())) {
            // A maxItems of exactly 1 selects the single-item contract; any other value goes to
            // PickMultipleVisualMedia, whose constructor requires a value above 1.
            if (maxItems == 1) {
                pickMedia = activity.registerForActivityResult<PickVisualMediaRequest, Uri?>(
                    ActivityResultContracts.PickVisualMedia()
                ) { uri ->
                    if (uri != null) {
                        selectedURI(listOf(uri))
                    } else {
                        Logger.w("PhotoPicker", "TAG--->No media selected")

                    }
                }
            } else {
                pickMedia = activity.registerForActivityResult<PickVisualMediaRequest, List<Uri>>(
                    ActivityResultContracts.PickMultipleVisualMedia(
                        maxItems,
                    )
                ) { uris ->
                    if (uris != null) {
                        selectedURI(uris)
                    } else {
                        Logger.w("PhotoPicker", "TAG--->No media selected")
                    }
                }

            }
        } else {
            // On older devices the raw ActivityResult is handled here. Only RESULT_OK with a data
            // URI calls back, always with a one-element list, so maxItems has no effect. A
            // cancelled result neither logs nor calls back.
            pickMedia = activity.registerForActivityResult<Intent, ActivityResult>(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    Logger.d("PhotoPicker", "TAG--->相册回调 data=$result c=${result.data}")
                    if (result.data?.data != null) {
                        selectedURI(listOf(result.data!!.data!!))
                    } else {
                        Logger.w("PhotoPicker", "TAG--->No media selected")
                    }
                }
            }
        }
        return pickMedia
    }

    /**
     * Same three branches as registerPhotoPicker, but the launcher is registered on the Fragment,
     * so the Fragment's registration timing and lifecycle apply.
     */
    fun registerFragmentPhotoPicker(fragment: Fragment, maxItems: Int, selectedURI: (List<Uri>) -> Unit): ActivityResultLauncher<out Any> {
        var pickMedia: ActivityResultLauncher<out Any>
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(ActivityViewManager.getAppContext())) {
            if (maxItems == 1) {
                pickMedia = fragment.registerForActivityResult<PickVisualMediaRequest, Uri?>(
                    ActivityResultContracts.PickVisualMedia()
                ) { uri ->
                    if (uri != null) {
                        selectedURI(listOf(uri))
                    } else {
                        Logger.w("PhotoPicker", "TAG--->No media selected")
                    }
                }
            } else {
                pickMedia = fragment.registerForActivityResult<PickVisualMediaRequest, List<Uri>>(
                    ActivityResultContracts.PickMultipleVisualMedia(
                        maxItems,
                    )
                ) { uris ->
                    if (uris != null) {
                        selectedURI(uris)
                    } else {
                        Logger.w("PhotoPicker", "TAG--->No media selected")
                    }
                }
            }
        } else {
            pickMedia = fragment.registerForActivityResult<Intent, ActivityResult>(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    Logger.d("PhotoPicker", "TAG--->相册回调 data=$result c=${result.data}")
                    if (result.data?.data != null) {
                        selectedURI(listOf(result.data!!.data!!))
                    } else {
                        Logger.w("PhotoPicker", "TAG--->No media selected")
                    }
                }
            }
        }
        return pickMedia
    }

    fun showNotificationPrompt(activity: Activity) {
        // Returns early while less time than TimeFormatter.notificationPromptInterval() has passed
        // since the last recorded prompt.
        if (System.currentTimeMillis() - lastNotificationPromptTime < TimeFormatter.notificationPromptInterval()) {
            return
        }
        // The time is stored in the field and in preferences before any permission check, so a
        // call that shows no dialog, because notifications are already allowed, still starts a new
        // interval.
        lastNotificationPromptTime = System.currentTimeMillis()
        PreferenceStore.getDefault().putLong2(PreferenceKeyNames.notificationPromptTimeKey(), lastNotificationPromptTime)
        val title = activity.resources.getString(R.string.pop_allowing_notification_title)
        val desc = activity.resources.getString(R.string.pop_allowing_notification_desc)
        val ok = activity.resources.getString(R.string.pop_allowing_notification_ok)
        val cancel = activity.resources.getString(R.string.pop_allowing_notification_cancel)
        // POST_NOTIFICATIONS is a runtime permission only from API 33; older versions check the
        // app-wide notification switch instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_DENIED
            ) {
                Logger.e(getTag(),"PERMISSION_DENIED")
                val win = PopuWindowsHint.build(activity,title,desc,ok,cancel,{
                    // The confirm action opens settings when shouldShowRequestPermissionRationale
                    // is false, which covers both a permission never asked for and one the user
                    // blocked from further requests. Otherwise it asks for the permission with
                    // request code 100, and the answer arrives in the activity's
                    // onRequestPermissionsResult.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.POST_NOTIFICATIONS)) {
                        Logger.e(getTag(),"shouldShowRequestPermissionRationale")
                        openNotificationSettings(activity)
                    } else {
                        Logger.e(getTag(),"requestPermissions  POST_NOTIFICATIONS")
                         ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                            100,
                        )
                    }
                },true)
                // The hint is anchored to the activity's decor view, so that window must already
                // be attached.
                win.showAt(activity.window.decorView)
            }
        }else{
            val enabled = androidx.core.app.NotificationManagerCompat.from(activity).areNotificationsEnabled()
            if (enabled == false){
                Logger.e(getTag(),"enabled:$enabled")
                val win = PopuWindowsHint.build(activity,title,desc,ok,cancel,{
                    openNotificationSettings(activity)
                },true)
                win.showAt(activity.window.decorView)
            }
        }
    }

    /**
     * A type of "PICK_IMAGE" limits the picker to images, "PICK_VIDEO" limits it to video, and any
     * other string allows both. The launcher must come from registerPhotoPicker or
     * registerFragmentPhotoPicker; the casts are unchecked, so a launcher expecting a different
     * input fails at launch rather than at the cast.
     */
    fun launchMediaPicker(launcher: ActivityResultLauncher<out Any>, type: String) {
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(ActivityViewManager.getAppContext())) {
            if (type == "PICK_IMAGE") {
                (launcher as ActivityResultLauncher<Any>).launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            } else if (type == "PICK_VIDEO") {
                (launcher as ActivityResultLauncher<Any>).launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)
                )
            } else {
                (launcher as ActivityResultLauncher<Any>).launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                )
            }
        } else {
            // Without the photo picker, ACTION_PICK is launched on the external images collection,
            // and the MIME type chooses what may be picked.
            if (type == "PICK_IMAGE") {
                val pickImageIntent =
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                pickImageIntent.type = "image/*"
                (launcher as ActivityResultLauncher<Any>).launch(pickImageIntent)
            } else if (type == "PICK_VIDEO") {
                val pickImageIntent =
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                pickImageIntent.type = "video/*"
                (launcher as ActivityResultLauncher<Any>).launch(pickImageIntent)
            } else {
                val pickImageIntent =
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                // The wildcard type accepts anything, and EXTRA_MIME_TYPES then narrows the choice
                // to images and video for pickers that honour that extra.
                pickImageIntent.setType("*/*")
                val mimeTypes = arrayOf("image/*", "video/*")
                pickImageIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                (launcher as ActivityResultLauncher<Any>).launch(pickImageIntent)
            }

        }
    }
}
