/*
 * Holds one shared composable lambda that draws a single character as small yellow extra-bold text
 * with a light rounded shadow, for use inside an animated-visibility scope.
 */
package com.example.config.banner

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.config.R

object BannerComposables {
    /**
     * Typed as an AnimatedVisibilityScope extension, so it can only be invoked where such a scope
     * is the receiver. The Char argument becomes one-character text through toString.
     */
    val contentLambda: @Composable AnimatedVisibilityScope.(Char) -> Unit = { index ->
        Text(
            index.toString(),
            modifier = Modifier.shadow(
                elevation = 3.dp,
                shape = RoundedCornerShape(1.5.dp)
            ),
            color = Color(0xFFFFEE32),
            fontSize = 11.sp,
            fontFamily = FontFamily(Font(R.font.metropolis_extrabold))
        )
    }
}
