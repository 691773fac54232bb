package com.example.other.pkcall.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberImagePainter
import com.example.config.ImageUrl
import com.example.other.R

/**
 * The start-PK sheet: the girl and the user side by side, the price per minute, a topic field and
 * the start button, which hands the typed topic to onStart. The close text calls onClose.
 */
@Composable
fun StartPkDialogScreen(
    girlName: String?,
    girlAvatar: String?,
    userName: String?,
    userAvatar: String?,
    coinsPerMin: Int?,
    onClose: () -> Unit,
    onStart: (String) -> Unit,
) {
    var topic by remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF29132A), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "×", color = Color.White, fontSize = 20.sp,
            modifier = Modifier.align(Alignment.End).clickable { onClose() }
        )
        Row(horizontalArrangement = Arrangement.SpaceEvenly, modifier = Modifier.fillMaxWidth()) {
            PkSide(girlName, girlAvatar)
            Text(text = "VS", color = Color(0xFFFF4F8B), fontSize = 24.sp, modifier = Modifier.align(Alignment.CenterVertically))
            PkSide(userName, userAvatar)
        }
        Text(
            text = stringResource(R.string.pk_coins_per_min, coinsPerMin ?: 0),
            color = Color(0xFFFFD54F), fontSize = 14.sp, modifier = Modifier.padding(top = 12.dp)
        )
        TextField(
            value = topic,
            onValueChange = { topic = it },
            placeholder = PkDialogComposables.topicHintLambda,
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp)
        )
        Text(
            text = stringResource(R.string.pk_start), color = Color.White, fontSize = 16.sp,
            modifier = Modifier
                .padding(top = 16.dp)
                .background(Color(0xFFFF4F8B), RoundedCornerShape(24.dp))
                .clickable { onStart(topic) }
                .padding(horizontal = 32.dp, vertical = 10.dp)
        )
    }
}

@Composable
private fun PkSide(name: String?, avatar: String?) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = rememberImagePainter(data = ImageUrl(avatar).toStringUrl()),
            contentDescription = name,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(64.dp).clip(CircleShape)
        )
        Text(text = name ?: "", color = Color.White, fontSize = 14.sp, modifier = Modifier.padding(top = 6.dp))
    }
}
