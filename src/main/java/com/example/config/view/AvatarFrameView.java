/*
 * A ConstraintLayout that inflates a layout holding a frame image and an avatar image, then sizes
 * and positions them from XML attributes. The avatar is loaded through Glide from a URL or
 * resource with a transformation built from the context, and the frame is loaded from a drawable
 * resource. setLevel maps a numeric level to one of five frame drawables or to resource 0. Several
 * loads return early when the hosting Activity is destroyed or finishing.
 */
package com.example.config.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.example.config.ImageUrl;
import com.example.config.R;

public class AvatarFrameView extends ConstraintLayout {

    private ImageView mFrameImg;
    private ImageView mAvatarImg;

    private float frameWidth = 0;
    private float frameHeight = 0;
    private float avatarWidth = 0;
    private float avatarHeight = 0;
    private float avatarMarginTop = 0;
    private boolean isCenter = false;

    private Context mContext;

    /**
     * Only inflates the children; with no AttributeSet, initAttr never runs, so sizes and margins
     * stay as the layout XML defines them.
     */
    public AvatarFrameView(Context context) {
        super(context);
        init(context);
    }

    public AvatarFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run before initAttr, because initAttr edits the layout params of the children
        // that init finds.
        init(context);
        initAttr(context,attrs);
    }

    public AvatarFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAttr(context,attrs);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_avatar_frame, this);
        mFrameImg = findViewById(R.id.frame_view);
        mAvatarImg = findViewById(R.id.avatar_view);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AvatarFrameView);
        // getDimension returns pixels as a float; the default 0 means "keep the layout size", and
        // the later int cast truncates, e.g. 48.7px becomes 48.
        frameWidth = array.getDimension(R.styleable.AvatarFrameView_frameWidth, 0);
        frameHeight = array.getDimension(R.styleable.AvatarFrameView_frameHeight, 0);
        avatarWidth = array.getDimension(R.styleable.AvatarFrameView_avatarWidth, 0);
        avatarHeight = array.getDimension(R.styleable.AvatarFrameView_avatarHeight, 0);
        avatarMarginTop = array.getDimension(R.styleable.AvatarFrameView_avatarMarginTop, 0);
        // Defaults to true when the attribute is absent, so the top margin is only applied when
        // isCenter is explicitly false.
        isCenter = array.getBoolean(R.styleable.AvatarFrameView_isCenter,true);

        array.recycle();

        // Both sizes must be positive; giving only a width or only a height leaves the frame's
        // layout params untouched.
        if (frameWidth > 0 && frameHeight > 0) {
            ViewGroup.LayoutParams params = mFrameImg.getLayoutParams();
            params.width = (int) frameWidth;
            params.height = (int) frameHeight;
            mFrameImg.setLayoutParams(params);
        }

        if (avatarHeight > 0 && avatarWidth > 0) {
            ViewGroup.LayoutParams params = mAvatarImg.getLayoutParams();
            params.width = (int) avatarWidth;
            params.height = (int) avatarHeight;
            mAvatarImg.setLayoutParams(params);
        }

        //需要调整margintop的情况
        if(!isCenter){
            // The child was inflated into this ConstraintLayout, so its params are
            // ConstraintLayout.LayoutParams, which extend MarginLayoutParams; a missing
            // avatarMarginTop sets the margin to 0.
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) mAvatarImg.getLayoutParams();
            params.topMargin = (int) avatarMarginTop;
            mAvatarImg.setLayoutParams(params);
        }
    }

    public ImageView getAvatarIv(){
        return mAvatarImg;
    }

    public void setAvatar(String url) {
        if (mAvatarImg != null) {
            if (mContext != null) {
                // Glide.with throws IllegalArgumentException for a destroyed Activity, so the load
                // is skipped instead.
                if (mContext instanceof Activity
                        && (((Activity) mContext).isDestroyed()||((Activity) mContext).isFinishing())) {
                    return;
                }
                Glide.with(mContext).load(new ImageUrl(url))
                    .transform(new CircleCropTransformation(mContext)).into(mAvatarImg);
            }
        }
    }

    public void setAvatar(int resId) {
        if (mAvatarImg != null) {
            if (mContext != null) {
                Glide.with(mContext).load(resId)
                    .transform(new CircleCropTransformation(mContext)).into(mAvatarImg);
            }
        }
    }

    public void setFrame(int resId) {
        if (mFrameImg != null) {
            if (mContext != null) {
                //如果当前页面已经销毁直接返回
                if (mContext instanceof Activity
                        && (((Activity) mContext).isDestroyed()||((Activity) mContext).isFinishing())) {
                    return;
                }
                // Any IllegalArgumentException from Glide leaves the previous frame in place.
                try {
                    Glide.with(mContext).load(resId).into(mFrameImg);
                }catch (IllegalArgumentException e) {
                    // ignored: the frame simply stays unchanged
                }
            }
        }
    }

    /**
     * Levels map in bands of five, e.g. 12 is above 10 and at most 15, giving level2; 5 or less,
     * including negatives, gives "none", and above 25 gives level5.
     */
    public void setLevel(int level){
        String type;
        if(level<=5){
            type = "none";
        }else if(level<=10){
            type = "level1";
        }else if(level<=15){
            type = "level2";
        }else if(level<=20){
            type = "level3";
        }else if(level<=25){
            type = "level4";
        }else {
            type = "level5";
        }

        switch (type){
            case "none":
                // Levels up to 5 request resource id 0 rather than a frame drawable.
                setFrame(0);
                break;
            case "level1":
                setFrame(R.drawable.avatar_frame_level1);
                break;
            case "level2":
                setFrame(R.drawable.avatar_frame_level2);
                break;
            case "level3":
                setFrame(R.drawable.avatar_frame_level3);
                break;
            case "level4":
                setFrame(R.drawable.avatar_frame_level4);
                break;
            case "level5":
                setFrame(R.drawable.avatar_frame_level5);
                break;
            default:
                setFrame(0);

        }
    }

}
