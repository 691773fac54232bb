/*
 * Binds each Girl to a row showing a circular avatar taken from the first avatar URL, with a blur
 * placeholder, plus the nickname, locale and age. Clicks on the remove, message and video-call
 * buttons are forwarded to the item-child click listener, which RelationListActivity handles.
 */
package com.example.other.relation

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.clickWithTrigger
import com.example.config.model.Girl
import com.example.config.view.CircleCropTransformation
import com.example.other.R

class RelationListAdapter(layoutResId: Int, data: MutableList<Girl>?) :
    BaseQuickAdapter<Girl, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: Girl) {
        // 在这里将头像加载到 ImageView 中
        val imageView = helper.getView<ImageView>(R.id.header)
        ImageLoader.with(imageView)
            .load(ImageUrl(item.getAvatarList()?.getOrNull(0)?.url))
            .placeholder(R.drawable.blur1)
            .error(R.drawable.blur1)
            .transform(CircleCropTransformation(ActivityViewManager.appContext))
            .into(imageView)

        helper.setText(R.id.nick_name, item.nickname)
        helper.setText(R.id.location, item.locale)
        // The string template turns the age into text before it is passed to setText.
        helper.setText(R.id.age, "${item.age}")
        // getAdapterPosition is read when the button is clicked, not when the row is bound, so it
        // matches the row's position after earlier rows are removed.
        helper.getView<ImageView>(R.id.iv_remove).clickWithTrigger(block = {
            setOnItemChildClick(it, helper.getAdapterPosition())
        })
        helper.getView<ImageView>(R.id.iv_message).clickWithTrigger(block = {
            setOnItemChildClick(it, helper.getAdapterPosition())
        })
        helper.getView<ImageView>(R.id.video_call).clickWithTrigger(block = {
            setOnItemChildClick(it, helper.getAdapterPosition())
        })
    }
}
