package com.example.config.dialog.textimage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** TextImageDialog's card: the image (when an id is given), title, content and a button that closes it. */
@Composable
fun TextImageScreen(
    title: String?,
    content: String?,
    buttonText: String?,
    imageId: Int,
    onDismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 32.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (imageId != 0) {
            Image(painter = painterResource(imageId), contentDescription = null)
        }
        title?.let { Text(it, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color.Black) }
        content?.let { Text(it, fontSize = 14.sp, color = Color.DarkGray, modifier = Modifier.padding(top = 8.dp)) }
        Button(onClick = onDismiss, modifier = Modifier.padding(top = 16.dp).fillMaxWidth()) {
            Text(buttonText ?: "")
        }
    }
}
