/*
 * Follow button action: it first calls setFollowBtn(true), then sends UNFOLLOW for status
 * "Followed" or FOLLOW for "Follow". Both pass the author id and the presenter author's locale and
 * nickname, each empty when absent. Any other status sends nothing.
 */
package com.example.other.author

import com.example.config.SystemUtil
import com.example.config.follow.FollowModule

open class FollowToggleAction(
    private val fragment: AuthorFragment
) : () -> Unit {

    override fun invoke() {
        fragment.setFollowBtn(true)
        val status = fragment.followStatus
        val isFollowed = status == "Followed"

        if (isFollowed) {
            fragment.followModule?.follow(
                FollowModule.FollowType.UNFOLLOW,
                fragment.authorId,
                fragment.presenter?.author?.locale ?: "",
                fragment.presenter?.author?.nickname ?: ""
            )
        } else if (status == "Follow") {
            fragment.followModule?.follow(
                FollowModule.FollowType.FOLLOW,
                fragment.authorId,
                fragment.presenter?.author?.locale ?: "",
                fragment.presenter?.author?.nickname ?: ""
            )
            // Only a new follow shows the notification prompt, and only while an activity is
            // attached.
            fragment.activity?.let { SystemUtil.showNotificationPrompt(it) }
        }
    }
}
