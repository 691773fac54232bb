package com.example.config.dialog.gift.lucky

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * The lucky-gift combo button: it shows the gift count and a ring that runs down in remainTime
 * steps over totalComboTime ms. Each change of updateComboCount (another send) starts the ring
 * again; a tap sends once more, and an empty ring ends the combo.
 */
@Composable
fun LuckyGiftComboScreen(
    updateComboCount: Int,
    initialLuckyGiftNum: Int,
    totalComboTime: Long,
    remainTime: Int,
    onSend: () -> Unit,
    onComboEnd: () -> Unit,
) {
    val steps = remainTime.coerceAtLeast(1)
    var left by remember { mutableStateOf(steps) }
    LaunchedEffect(updateComboCount) {
        left = steps
        while (left > 0) {
            delay(totalComboTime / steps)
            left--
        }
        onComboEnd()
    }
    Box(
        Modifier.size(72.dp).clip(CircleShape).background(Color(0xFFE91E63)).clickable { onSend() },
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(progress = left / steps.toFloat(), modifier = Modifier.fillMaxSize(), color = Color.White)
        Text("x$initialLuckyGiftNum", color = Color.White)
    }
}
