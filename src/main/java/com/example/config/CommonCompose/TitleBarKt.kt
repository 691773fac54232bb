/*
 * Draws a title bar in Compose with an optional back icon at the top start and a centred bold
 * title. When withStatusBar is true, the bar grows by the system status bar height and pads its
 * content down by that amount, so the visible row stays 48dp high under the status bar. Otherwise
 * it is a plain 48dp row. Taps on the back icon call closeClick.
 */
package com.example.config.CommonCompose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.config.DensityUtils
import com.example.config.R

@Composable
fun TitleBar(
    title: String,
    modifier: Modifier,
    color: Color,
    showBack: Boolean = true,
    withStatusBar: Boolean = true,
    closeClick: () -> Unit
) {
    val density = LocalDensity.current
    val context = LocalContext.current;
    // DensityUtils gives the status bar height in pixels, which is converted with the current
    // density. The result is the top padding that pushes content below the status bar.
    val statusBarHeight = if (withStatusBar) {
        with(density) {
            val statusBar = DensityUtils.getStatusBarHeight(context);
            statusBar.toDp()
        }
    } else {
        0.dp
    }
    // The total adds 48dp, converted to pixels by DensityUtils, to the status bar pixels before
    // converting back. For example, a 72 px status bar plus 144 px from dp2px at density 3 gives
    // 72dp, of which 24dp is padding.
    val customHeight = if (withStatusBar) {
        with(density) {
            (DensityUtils.getStatusBarHeight(context) + (DensityUtils.dp2px(
                48f
            ))).toDp()
        }
    } else {
        48.dp
    }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(customHeight)
            .padding(top = statusBarHeight),
        contentAlignment = Alignment.TopStart
    ) {
        if (showBack) {
            // Size is set before padding, so the 48dp box leaves an 18dp icon. Because clickable
            // comes after the padding, the tap area is that inner 18dp.
            Image(
                painter = painterResource(id = R.drawable.icon_chat_back_black),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .padding(15.dp)
                    .clickable {
                        closeClick()
                    }
            )
        }
        // Aligned to the box centre apart from the back icon, so the title stays centred whether
        // or not showBack is set.
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = color,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(com.example.config.R.font.metropolis_bold))
        )
    }
}
