/*
 * Renders an account-deletion screen in Jetpack Compose whose body switches on the view model's
 * deleteData.deleteProcess flag. In one branch it shows the secret code, explanatory text, a
 * delete button gated by a local checkbox state, and CheckboxRow; confirming the popup calls
 * clickDelete. In the other it shows optionDesc with a button that calls cancelDelete and one that
 * exits the app. The title bar close action exits the app, finishes the activity, or forwards the
 * launch intent to HomePageActivity, depending on two CommonConfig flags checked in that order.
 * The checkbox state lives in DeleteAccountScreen and reaches CheckboxRow as a value plus a
 * callback.
 */
package lover.heart.date.sweet.sweetdate.deleteaccount

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityViewManager
import com.example.config.CommonCompose.TitleBar
import com.example.config.CommonConfig
import com.example.config.ToastUtils
import com.video.omeet.live.meet.R
import lover.heart.date.sweet.sweetdate.home.HomePageActivity

@Composable
fun DeleteAccountScreen(deleteAccountViewModel:DeleteAccountViewModel, intent : Intent) {
    val context = LocalContext.current
    // A safe cast, so a context that is not a ComponentActivity yields null, and the finish,
    // startActivity and popup calls below are then silently skipped.
    val activity = context as? ComponentActivity
    // Held with remember, so the tick survives recomposition but starts as false again whenever
    // the screen enters composition anew; the user must tick it each time before deleting.
    var checked by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F7FA)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The close handler checks isSpeaking before isShowing, so when both flags are set the app
        // exits rather than only finishing this activity.
        TitleBar(
            title = stringResource(id = R.string.ac2),
            modifier = Modifier.background(Color.White),
            color = Color(0xFF222222),
            closeClick =
                {
                    if (CommonConfig.instance.isSpeaking){
                        ActivityViewManager.instance.exitApp()
                    }else if (CommonConfig.instance.isShowing){
                        activity?.finish()
                    }else{
                        // Neither flag is set, so the screen returns to HomePageActivity. The incoming
                        // extras and data are copied over so HomePageActivity gets the same launch
                        // payload, and this activity is then finished.
                        val newIntent = Intent(activity,HomePageActivity::class.java)
                        intent.extras?.let { extras ->
                            newIntent.putExtras(extras)
                        }
                        intent.data?.let { data ->
                            newIntent.setData(data)
                        }
                        activity?.startActivity(newIntent)
                        activity?.finish()
                    }
                }
        )

        // The form branch is chosen only when deleteProcess equals false; any other value,
        // including null if the type allows it, shows the pending-deletion branch instead.
        if (deleteAccountViewModel.deleteData.deleteProcess == false) {
            // weight(1f) gives this scrolling column all height left over, which keeps the button
            // and checkbox row fixed below it while the text scrolls.
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(10.dp).background(Color.White, RoundedCornerShape(10.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    Text(
                        text = stringResource(R.string.of),
                        modifier = Modifier.padding(start = 10.dp,top = 12.dp),
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.o))
                    )
                    // A null secretCode becomes an empty string, so the large code text still
                    // takes its place in the card and simply shows nothing.
                    val secretCode = deleteAccountViewModel.deleteData.secretCode?:""
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally).padding(top=11.dp,bottom=23.dp),
                        fontSize = 25.sp,
                        fontFamily = FontFamily(Font(R.font.g)),
                        text = secretCode,
                    )
                }
                Text(
                    text = stringResource(R.string.oh),
                    modifier = Modifier.fillMaxWidth().padding(start = 15.dp,top = 27.dp,end = 15.dp),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.g))
                )

                Text(
                    text = stringResource(R.string.oi),
                    modifier = Modifier.fillMaxWidth().padding(start = 15.dp,top = 18.dp,end = 15.dp,bottom = 20.dp),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.q))
                )
            }

            // Deletion takes two steps: with the box unticked a toast is shown, and with it ticked
            // a confirmation popup opens whose callback is the only path to clickDelete. If
            // activity is null, a tap with the box ticked does nothing.
            Button(
                onClick = {
                    if (checked){
                        if (activity!=null){
                            PopuWindowsHint.createHint(
                                activity,
                                activity.resources.getString(R.string.ac2),
                                activity.resources.getString(R.string.om),
                                activity.resources.getString(R.string.on),
                                activity.resources.getString(R.string.oo),
                                {deleteAccountViewModel.clickDelete()}
                            ).showAt(activity.window.decorView)
                        }
                    } else{
                        ToastUtils.instance.show("You need to check the instructions for deleting your account")
                    }
                },
                modifier = Modifier.fillMaxWidth().height(45.dp).padding(horizontal = 15.dp),
                shape = RoundedCornerShape(9.dp),
                colors = object : ButtonColors {
                    // These colors ignore the enabled argument, so the button looks the same in
                    // every state; Button is enabled by default here.
                    @Composable
                    override fun backgroundColor(enabled: Boolean): State<Color> =
                        rememberUpdatedState(Color(0xFFFFE3E3))

                    @Composable
                    override fun contentColor(enabled: Boolean): State<Color> =
                        rememberUpdatedState(Color(0xFFFF4444))
                },
                content = {
                    Text(text = stringResource(R.string.oj))
                }
            )
            // Setting checked writes to the remembered state, which recomposes this screen and
            // makes CheckboxRow swap its icon.
            CheckboxRow(checked) { isChecked ->
                checked = isChecked
            }
        } else {
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // toString on a nullable value does not throw; a null optionDesc would appear as
                // the literal text null.
                Text(
                    text = deleteAccountViewModel.deleteData.optionDesc.toString(),
                    modifier = Modifier.fillMaxWidth().padding(start = 15.dp,top = 75.dp,end = 15.dp),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.g)),
                    textAlign = TextAlign.Center
                )
            }

            // Cancelling changes the screen only if the view model updates deleteData in a way
            // Compose observes; nothing here flips the branch directly.
            Button(
                onClick = {
                    deleteAccountViewModel.cancelDelete()
                },
                modifier = Modifier.fillMaxWidth().height(45.dp).padding(horizontal = 15.dp),
                shape = RoundedCornerShape(9.dp),
                colors = object : ButtonColors {
                    @Composable
                    override fun backgroundColor(enabled: Boolean): State<Color> =
                        rememberUpdatedState(Color(0xFFFFE3E3))

                    @Composable
                    override fun contentColor(enabled: Boolean): State<Color> =
                        rememberUpdatedState(Color(0xFFFF4444))
                },
                content = {
                    Text(text = stringResource(R.string.ok))
                }
            )

            Spacer(modifier = Modifier.height(10.dp))

            // Exits the app through the same call that the title bar uses when isSpeaking is set.
            Button(
                onClick = { ActivityViewManager.instance.exitApp() },
                modifier = Modifier.fillMaxWidth().height(45.dp).padding(horizontal = 15.dp),
                shape = RoundedCornerShape(9.dp),
                colors = object : ButtonColors {
                    @Composable
                    override fun backgroundColor(enabled: Boolean): State<Color> =
                        rememberUpdatedState(Color(0xFFFFE8DB))

                    @Composable
                    override fun contentColor(enabled: Boolean): State<Color> =
                        rememberUpdatedState(Color(0xFFFF7C44))
                },
                content = {
                    Text(text = stringResource(R.string.ol))
                }
            )

            // Bottom spacing so the last button does not sit flush against the screen edge.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * A stateless row: it draws one of two drawables from the checked value it is given and reports
 * taps through onCheckedChange, leaving storage of the state to the caller.
 */
@Composable
fun CheckboxRow(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // For example, checked = true selects R.drawable.tn and false selects R.drawable.to; the
    // caller's state alone decides which one is drawn.
    val icon = if (checked) {
        R.drawable.tn
    } else {
        R.drawable.to
    }
    // Created without remember, so each recomposition makes a new source; with indication null it
    // drives no visible press effect.
    val interactionSource = MutableInteractionSource()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 25.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null, // 禁用水波纹等默认指示器
            ) {
                // Sends the negation of the value passed in rather than flipping anything locally,
                // so a caller that ignores the callback leaves the icon unchanged.
                onCheckedChange(!checked)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // contentDescription is null, so accessibility services read only the label text beside
        // the icon.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .size(14.dp)
        )

        Text(
            text = stringResource(id = R.string.og),
            modifier = Modifier.padding(start = 5.dp),
            color = Color(0xFF999999),
            fontSize = 11.sp,
            fontFamily = FontFamily(Font(R.font.o))
        )
    }
}
