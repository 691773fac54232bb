package com.example.other.author

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import api.ApiManager
import com.example.config.CommonConfig
import com.example.config.ToastUtils
import com.example.other.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The owner's hobby tags: the server's tag list, ticked from CommonConfig.selectedIds. Save sends
 * the ticked ids and reloads the profile (UPDATE_EDIT_PROFILE).
 */
class UserTagBottomSheetDialogFragment : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_user_tag, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ids = CommonConfig.getInstance().selectedIds
        ApiManager.getTagList { tags ->
            val list = this.view?.findViewById<LinearLayout>(R.id.tag_list) ?: return@getTagList
            tags?.forEach { tag ->
                list.addView(CheckBox(list.context).apply {
                    text = tag.showName
                    isChecked = ids.contains(tag.tagId)
                    setOnCheckedChangeListener { _, checked ->
                        if (checked) ids.add(tag.tagId ?: -1) else ids.remove(tag.tagId ?: -1)
                    }
                })
            }
        }
        view.findViewById<TextView>(R.id.save).setOnClickListener {
            ApiManager.getApi().getAddHobby(ids.joinToString(","))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    RxBus.get().post("UPDATE_EDIT_PROFILE", "")
                    dismissAllowingStateLoss()
                }, { ToastUtils.show("Save failed") })
        }
    }

    companion object {
        fun newInstance() = UserTagBottomSheetDialogFragment()
    }
}
