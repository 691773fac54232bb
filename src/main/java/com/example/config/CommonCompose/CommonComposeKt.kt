/*
 * Two parameterless full-screen Compose placeholders, one for an empty result and one for a lost
 * connection, share the same layout. Each centres a 150dp illustration above a grey 14sp caption
 * in the Metropolis medium font. The network variant adds a "Refresh" label drawn as a pill-shaped
 * button with an orange-to-red horizontal gradient. Neither holds state, so what they show depends
 * only on the space the caller gives them.
 */
package com.example.config.CommonCompose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.config.R

//空数据占位
@Composable
fun NoMoreDataPlaceholder() {
    // fillMaxSize combined with centre arrangement and alignment puts the image and caption in the
    // middle of the parent, both vertically and horizontally.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it.
        Image(painter = painterResource(id = R.drawable.common_no_more_data),
            contentDescription = null,
            modifier = Modifier.width(150.dp))
        Text(
            text = "No more data",
            modifier = Modifier.padding(top = 8.dp),
            color = Color(0xFFB9B9B9),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.metropolis_medium)))
    }
}

//无网络占位视图
@Composable
fun NoNetworkPlaceholder() {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This is the same 150dp width as the empty-data image, so both placeholders look alike
        // when swapped.
        Image(painter = painterResource(id = R.drawable.common_no_network),
            contentDescription = null,
            modifier = Modifier.width(150.dp))
        Text(
            text = "Your network is not good",
            modifier = Modifier.padding(top = 8.dp),
            color = Color(0xFFB9B9B9),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.metropolis_medium)))

        // Modifier order matters here: the first padding sits outside the background and spaces
        // the button 18dp below the caption. The padding after background grows the gradient pill
        // around the text.
        Text(
            text = "Refresh",
            modifier = Modifier
                .padding(top = 18.dp)
                .background(
                    brush = androidx.compose.ui.graphics.Brush.horizontalGradient(
                        colors = listOf(Color(0xFFFF6B44), Color(0xFFFF4444))
                    ),
                    shape = RoundedCornerShape(20.dp)
                )
                .padding(horizontal = 35.dp, vertical = 11.dp),
            color = Color.White,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.metropolis_medium)))
    }
}
