/*
 * Implements RecommendTagComposables by passing bridge callbacks on to CallNotifyManager,
 * ChatModule and the activity stack held by ActivityViewManager. Most notification callbacks first
 * check that a current activity exists and drop the event if there is none. The two query methods
 * scan the whole stack for one activity class. Serializable arguments are cast to concrete model
 * types, so an argument of the wrong type throws ClassCastException.
 */
package com.example.other;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.config.CommonConfig;
import com.example.config.ActivityViewManager;
import com.example.config.model.AnimationModel1;
import com.example.config.model.Girl;
import com.example.config.model.MsgList;
import com.example.other.chat.list.ChatModule;
import com.example.other.liveroom.LiveRoomActivity;
import com.example.other.pkcall.PKCallActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import bridge.RecommendTagComposables;

public class AppRouteCallback implements RecommendTagComposables {

    @Override
    public void onAnimationModel(Serializable model) {
        if (ActivityViewManager.INSTANCE.getCurrentActivity() != null) {
            // The like-me list is copied into a new ArrayList, so CallNotifyManager receives a
            // list separate from the model's own.
            AnimationModel1 data = (AnimationModel1) model;
            CallNotifyManager.handleNewMessages(data.getNewMsgList(),
                    new ArrayList<>(data.getLikeMeList()),
                    data.getVideoCallGirl(), data.getUnread());
        }
    }

    @Override
    public boolean isLiveRoomVisible() {
        List<Activity> list = ActivityViewManager.INSTANCE.getActivityStack();
        for (int i = 0; i < list.size(); i++) {
            Activity activity = list.get(i);
            if (activity instanceof LiveRoomActivity) {
                // The loop stops at the first LiveRoomActivity found. Picture-in-picture mode
                // cannot be queried below API 24, so there the room counts as visible; from API 24
                // on, it is visible only when not in picture-in-picture.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ||
                        !activity.isInPictureInPictureMode();
            }
        }
        return false;
    }

    @Override
    public void startVideoCall(Serializable model) {
        Activity activity = ActivityViewManager.INSTANCE.getCurrentActivity();
        if (activity != null) {
            // getLimit() is multiplied by 1000L so the product is computed in long; for example, a
            // limit of 30 gives 30000.
            CallNotifyManager.showCallComing(
                    (Girl) model, CommonConfig.Companion.getInstance().getLimit() * 1000L);
        }
    }

    @Override
    public void openGirlDetail(@NonNull Serializable model, @Nullable String pageName, @Nullable Integer pageId, boolean huxi) {
        Activity activity = ActivityViewManager.INSTANCE.getCurrentActivity();
        if (activity != null) {
            CallNotifyManager.showCanCallGirlNotice((Girl) model, pageName, pageId,  huxi);
        }
    }

    @Override
    public boolean isPKCallRunning() {
        List<Activity> activityList = ActivityViewManager.INSTANCE.getActivityStack();
        for (int i = 0; i < activityList.size(); i++) {
            Activity mActivity = activityList.get(i);
            // A PKCallActivity anywhere in the stack counts, not only the one on top.
            if (mActivity instanceof PKCallActivity) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void openMessageItem(Serializable msgList) {
        if (ActivityViewManager.INSTANCE.getCurrentActivity() != null) {
            MsgList.ItemList data = (MsgList.ItemList) msgList;
            CallNotifyManager.addNewMsg(data);
        }
    }

    @Override
    public void openLink(String orderId) {
        // Unlike the other notices, this one runs without checking for a current activity.
        CallNotifyManager.showNetworkTip(orderId);
    }

    @Override
    public void updateChatItem(int type, long id, String status) {
        ChatModule.Companion.getInstance().updateItem(type, id, status);
    }
}
