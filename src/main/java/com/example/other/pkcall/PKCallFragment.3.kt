/*
 * Handles taps on a say-hi row in the chat list. A GirlSayHiMsg row with non-empty message text is
 * set to LOADING, the text is sent as a chat message to C.Girl1Place, and the row ends in COMMON
 * or ERROR from the reply. Each state change redraws only that row through the "to_say_hi"
 * payload.
 */
package com.example.other.pkcall

import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.other.pkcall.adapter.PKCallChatAdapter
import keyboard.KeyboardHeightListener

class PKCallFragment() : BaseViewPagerFragment() , KeyboardHeightListener {
    private fun initView() {
        // Only the say-hi row tap differs from PKCallFragment.kt; the rest of this method stands
        // there.

        val chatAdapter = PKCallChatAdapter(null)
        chatAdapter.run {
            setOnItemChildClickListener { adapter, view, index ->
                val msg = adapter.data[index] as BaseMsg
                if (msg is GirlSayHiMsg) {
                    // A row already in LOADING ignores further taps, so a row has at most one send
                    // in flight.
                    if (msg.uiState == UIState.LOADING) {
                        return@setOnItemChildClickListener
                    }
                    // With null or empty message text nothing is sent, and the row keeps its
                    // current state.
                    if (!message.isNullOrEmpty()) {
                        msg.uiState = UIState.LOADING
                        adapter.notifyItemChanged(index, "to_say_hi")
                        val imMessage = ChatMessageBuilder.createCommonMessage(
                            message.orEmpty(),
                            myInfo,
                            threesomeJoinedResult?.g1Info,
                            ChatUtils.getChatRoomMessageExtension(3, 1000)
                        )
                        ChatMessageHelper.sendMsg(imMessage,
                            C.Girl1Place,
                            null,
                            { msg.imMessage.uuid == imMessage.uuid },
                            SayHiMsg.SomeBodySayHiMsg,
                            { result ->
                                val msgResult = result.getData<RTMResult>().data
                                // A null result counts as failure, and only an explicit success
                                // copies the sent text onto the row.
                                if (msgResult?.isSuccess == true) {
                                    msg.message = imMessage.content
                                    msg.uiState = UIState.COMMON
                                } else {
                                    msg.uiState = UIState.ERROR
                                }
                                adapter.notifyItemChanged(index, "to_say_hi")

                            },
                            {
                                // The failure callback also sets ERROR, so a failed send leaves
                                // LOADING and the row accepts taps again.
                                msg.uiState = UIState.ERROR
                                adapter.notifyItemChanged(index, "to_say_hi")
                            }
                        )
                    }
                }
            }
        }
    }
}
