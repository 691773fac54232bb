package com.example.other.chat.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.config.model.CallLimitInfo
import com.example.other.R

/**
 * The call limit above the chat input: the VIP level that unlocks calls with her, and the gift
 * worth that does. Each line is shown only when the limit names it and runs its action on a tap.
 */
@Composable
fun ChatCallTipsScreen(limitInfo: CallLimitInfo, onVip: () -> Unit, onGift: () -> Unit) {
    Column(Modifier.padding(8.dp)) {
        limitInfo.callLimitVipLevel?.let {
            Text(stringResource(R.string.chat_call_tips_vip, it), Modifier.clickable { onVip() })
        }
        limitInfo.callLimitGiftCoins?.let {
            Text(stringResource(R.string.chat_call_tips_gift, it.toString()), Modifier.clickable { onGift() })
        }
    }
}
