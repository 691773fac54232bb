/*
 * On a tap of a moment card in chat, builds a minimal moment carrying the chat's moment id and
 * author. It then posts that moment on RxBus under the JUMP_MOMENT_DETAIL tag, for the subscribers
 * of that tag.
 */
package com.example.other.chat

import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.model.ChatContentModel
import com.example.config.model.MomentsModelList
import com.example.config.model.MomentsUser
import com.hwangjr.rxbus.RxBus
import kotlin.jvm.internal.Ref

internal class ChatMomentJumpLambda(
    private var ref: Ref.ObjectRef<ChatContentModel>,
    private var adapter: ChatAdapter
) : Function1<ConstraintLayout, Unit> {
    override fun invoke(layout: ConstraintLayout) {
        // If ref.element is null, or its momentId is null or empty, nothing is posted, so a tap on
        // a card without a moment has no effect.
        if(!ref.element?.momentId.isNullOrEmpty()){
            // Only authorId and avatar come from the adapter. Avatar falls back to an empty string
            // when girl or its locale is null.
            val momentsUser = MomentsUser(
                authorId = adapter.authorId,
                avatar = adapter.girl?.locale?:"",
                avatarFrameUrl = "",
                nickName = "",
                coverUrl = "",
                videoUrl = "",
                level = "",
                levelBackgroundUrl = "",
                isVIP = false,
                levelColor = ""
            )
            // The detail screen gets only the moment id and author; other fields stay empty.
            val momentLstCell = MomentsModelList(
                id = ref.element?.momentId?:"",
                user = momentsUser,
                createTime = 0L,
                content = "",
                coverUrl = "",
                resourceList = arrayListOf(),
                likeCount = 0L,
                liked = false
            )
            // The moment is posted as the event object itself, so subscribers get this instance
            // with id and user set and the rest at defaults.
            RxBus.get().post("JUMP_MOMENT_DETAIL", momentLstCell)

        }
    }
}
