package com.example.other;

import android.app.Activity;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.example.config.ActivityViewManager;
import com.example.config.LinkClickUtils;
import com.example.config.ThreadUtils;
import com.example.config.ToastUtils;
import com.example.config.model.Girl;
import com.example.config.model.MsgList;
import com.example.other.dialog.MatchCallDialog;
import com.example.other.dialog.MatchChatDialog;
import com.example.other.liveroom.LiveRoomActivity;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app notices for what the server pushes: new messages go to the conversation list, new
 * likes to the like-me list, and a calling girl opens the incoming-call screen on the current
 * activity.
 */
public class CallNotifyManager {
    public static final ArrayList<Girl> likeMeList = new ArrayList<>();

    public static ArrayList<Girl> getLikeMeList() {
        return likeMeList;
    }

    private static LiveRoomActivity liveRoom() {
        for (Activity activity : ActivityViewManager.INSTANCE.getActivityStack()) {
            if (activity instanceof LiveRoomActivity) return (LiveRoomActivity) activity;
        }
        return null;
    }

    /** True while a live room is open in the activity stack. */
    public static boolean isInLiveRoomOfType() {
        return liveRoom() != null;
    }

    /** True while the open live room runs in picture-in-picture. */
    public static boolean isLiveRoomInPip() {
        LiveRoomActivity room = liveRoom();
        return room != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && room.isInPictureInPictureMode();
    }

    public static void handleNewMessages(List<MsgList.ItemList> newMsgs, ArrayList<Girl> likeMe,
                                         Girl videoCallGirl, int unread) {
        if (newMsgs != null) {
            for (MsgList.ItemList msg : newMsgs) addNewMsg(msg);
        }
        if (likeMe != null) {
            likeMe.removeAll(likeMeList);
            if (!likeMe.isEmpty()) {
                likeMeList.addAll(likeMe);
                showLikeMeNotice(likeMe.get(0));
            }
        }
        if (unread > 0) RxBus.get().post("UPDATE_UNREAD_MSG_COUNT", String.valueOf(unread));
    }

    public static void addNewMsg(MsgList.ItemList msg) {
        if (msg != null) RxBus.get().post("UPDATE_MSG_LIST_ITEM", msg);
    }

    public static void showLikeMeNotice(Girl girl) {
        RxBus.get().post("UPDATE_LKME_UNREAD", String.valueOf(likeMeList.size()));
    }

    public static void showPopupNotification(String message, String uri) {
        if (message == null || message.isEmpty()) return;
        ToastUtils.INSTANCE.show(message);
        if (uri != null && !uri.isEmpty()) LinkClickUtils.INSTANCE.handleLink("", uri, false, 0.0);
    }

    /** Opens the incoming-call screen and closes it again once timeoutMillis have passed. */
    public static void showCallComing(Girl girl, long timeoutMillis) {
        AppCompatActivity activity = ActivityViewManager.INSTANCE.getCurrentAppCompatActivity();
        if (girl == null || activity == null || activity.isFinishing()) return;
        MatchCallDialog dialog = MatchCallDialog.Companion.newInstance(girl);
        dialog.show(activity.getSupportFragmentManager());
        if (timeoutMillis > 0) {
            ThreadUtils.postDelayed(() -> {
                if (dialog.isAdded()) dialog.dismissAllowingStateLoss();
            }, timeoutMillis);
        }
    }

    public static void showCanCallGirlNotice(Girl girl, String pageName, Integer pageId, boolean huxi) {
        AppCompatActivity activity = ActivityViewManager.INSTANCE.getCurrentAppCompatActivity();
        if (girl == null || activity == null || activity.isFinishing()) return;
        MatchChatDialog.Companion.newInstance(girl).show(activity.getSupportFragmentManager());
    }

    public static void showNetworkTip(String orderId) {
        ToastUtils.INSTANCE.show("Order " + orderId + " is waiting for the network");
    }
}
