/*
 * Draws the lucky gift rules panel as a top-rounded, semi-transparent dark column holding a
 * centered title and, below it, rules text taken from the shared config. The rules string is cut
 * at the fire emoji marker, and the first two pieces are shown as one text with a red fire icon
 * drawn inline between them. Without config rules, only the title appears.
 */
package com.example.config.dialog.gift.lucky

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.constants.EmojiCodes
import com.example.config.CommonConfig
import com.example.config.R

/**
 * Needs a composition context because it reads a string resource and emits layout. It takes no
 * parameters, so all content comes from resources and CommonConfig at composition time.
 */
@Composable
fun luckyGiftRules() {
    val newTitle = stringResource(id = R.string.new_lucky_gift_rule_title)

    // The background comes before both paddings, so the dark fill and rounded top corners cover
    // the padded area, and the paddings only inset the children.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color(0xDB160D19),
                shape = RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp
                )
            )
            .padding(top = 24.dp)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title always renders, whether or not config rules exist.
        Text(
            text = newTitle,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 18.sp,
            fontFamily = FontFamily(
                Font(R.font.metropolis_bold)
            ),
            textAlign = TextAlign.Center,
            color = Color.White
        )

        // Rules text is only shown when the config provides it
        val newLuckyGiftRules = CommonConfig.instance().configData?.newLuckyGiftRules

        // A missing configData or rules value skips the whole rules block and leaves only the
        // title.
        if (newLuckyGiftRules != null) {
            // For text shaped like X, marker, Y, marker, Z, this gives [X, Y, Z]. Only X and Y are
            // shown later, and Z is dropped. Text without the marker gives a single piece holding
            // the whole string.
            val split = newLuckyGiftRules.split(EmojiCodes.fireEmoji)
            if (split.isNotEmpty()) {
                var leftString = ""
                var rightString = ""

                // Get left string
                val element0 = split[0]
                // The first piece is shown even when it is empty, as when the text starts with the
                // marker.
                leftString = element0

                // Get right string
                if (split.size > 1) {
                    val element1 = split[1]
                    // Stays empty when the marker is absent, which later suppresses the icon.
                    rightString = element1
                }

                // Inline icon placed between the two parts
                val baseText = buildAnnotatedString {
                    append(leftString)
                    // A marker at the very end leaves the right piece empty, so no icon is drawn,
                    // the same as having no marker.
                    if (rightString.isNotEmpty()) {
                        appendInlineContent("imageId")
                        append(rightString)
                    }
                }

                // The key must match the id passed to appendInlineContent, or the placeholder
                // renders as blank space. The 15sp box matches the body font size so the icon
                // lines up with the text.
                val inlineContent = mapOf(
                    Pair(
                        "imageId",
                        InlineTextContent(
                            Placeholder(
                                width = 15.sp,
                                height = 15.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                        ) {
                            // FireIconHolder.instance supplies the vector. The tint overrides its
                            // colors with red.
                            Icon(
                                FireIconHolder.instance.fireIcon,
                                contentDescription = null,
                                tint = Color.Red
                            )
                        }
                    )
                )

                // Passing inlineContent here is what turns the placeholder in baseText into the
                // icon.
                Text(
                    text = baseText,
                    modifier = Modifier
                        .padding(top = 30.dp)
                        .fillMaxWidth(),
                    fontSize = 15.sp,
                    fontFamily = FontFamily(
                        Font(R.font.metropolis_medium)
                    ),
                    textAlign = TextAlign.Start,
                    color = Color.White,
                    inlineContent = inlineContent
                )
            }
        }
    }
}
