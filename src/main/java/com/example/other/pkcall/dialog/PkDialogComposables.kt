/*
 * Supplies a shared composable that shows the topic hint string in grey 14sp text with a medium
 * font.
 */
package com.example.other.pkcall.dialog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.example.other.R

object PkDialogComposables {
    /**
     * Kept as a stored lambda so callers can pass it straight into a composable slot.
     */
    val topicHintLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.pk_topic_hint),
            color = Color(0xFF999999), fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.metropolis_medium))
        )
    }
}
