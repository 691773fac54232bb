package lover.heart.date.sweet.sweetdate.meet.recommend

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

// Animated content that renders a single character
val tagLambda: @Composable AnimatedVisibilityScope.(Char) -> Unit = {
    Text(
        text = it.toString(),
        fontSize = 11.sp,
        color = Color(0xFFFFEE32),
        fontFamily = FontFamily(Font(com.video.omeet.live.meet.R.font.i)),
        modifier = Modifier
            .shadow(
                3.dp,
                RoundedCornerShape(1.5.dp)
            )
    )
}
