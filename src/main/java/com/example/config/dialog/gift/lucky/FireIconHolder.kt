package com.example.config.dialog.gift.lucky

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** The fire mark beside a hot lucky-gift rule: a plain solid flame shape (tinted by the caller). */
class FireIconHolder private constructor() {
    val fireIcon: ImageVector = ImageVector.Builder("fire", 24.dp, 24.dp, 24f, 24f)
        .path(fill = SolidColor(Color.Black)) {
            moveTo(12f, 2f)
            lineTo(19f, 14f)
            lineTo(12f, 22f)
            lineTo(5f, 14f)
            close()
        }
        .build()

    companion object {
        val instance by lazy { FireIconHolder() }
    }
}
