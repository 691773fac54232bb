package com.example.config;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import api.ApiManager;

/**
 * Base Glide listener for image loads: a failed load is reported with its number and address, and
 * the callback is told. Returning false lets Glide show the resource or error image itself.
 */
public class BaseRequestListener implements RequestListener<Drawable> {

    public interface DotAnimationCallback {
        default void onDotsStart() {}
        default void onDotsEnd() {}
        default void onSuccess() {}
        default void onFailure() {}
        default void onRetry() {}
        default void onError() {}
    }

    /** Addresses already retried once since their last successful load. */
    private static final Set<String> RETRIED = Collections.synchronizedSet(new HashSet<>());

    private final Long num;
    private final String url;
    private final DotAnimationCallback callback;

    public BaseRequestListener(Long num, String url, DotAnimationCallback callback) {
        this.num = num;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        if (url != null) {
            RETRIED.remove(url);
        }
        if (callback != null) {
            callback.onSuccess();
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
        if (num != null && num > 0) {
            ApiManager.INSTANCE.reportErrorWithNum("resource", num,
                    DeviceIdentity.INSTANCE.getDeviceId(), String.valueOf(url), "");
        }
        if (callback != null) {
            callback.onFailure();
            // One retry per address; a second failure is final.
            if (url != null && !url.isEmpty() && RETRIED.add(url)) {
                callback.onRetry();
            } else {
                callback.onError();
            }
        }
        return false;
    }
}
