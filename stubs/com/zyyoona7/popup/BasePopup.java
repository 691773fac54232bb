// Stand-in for EasyPopup's BasePopup (com.zyyoona7.popup), which no registry serves: a PopupWindow that a subclass sets up.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The popup is made on its first show (or apply()): onPopupWindowCreated, which calls
 * initAttributes, then the content view is inflated and handed to initViews. Dismissing it calls
 * onPopupWindowDismiss.
 */
@SuppressWarnings("unchecked")
public abstract class BasePopup<T extends BasePopup> {
    private PopupWindow popupWindow;
    private Context context;
    private View contentView;
    private int layoutId;
    private int width;
    private int height;
    private boolean focusAndOutsideEnable = true;
    private boolean backgroundDimEnable;

    protected abstract void initAttributes();

    protected abstract void initViews(View view, T popup);

    protected void onPopupWindowCreated() {
        initAttributes();
    }

    protected void onPopupWindowDismiss() {
    }

    public T setContext(Context context) {
        this.context = context;
        return (T) this;
    }

    public Context getContext() {
        return context;
    }

    public T setContentView(int layoutId, int width, int height) {
        this.layoutId = layoutId;
        this.width = width;
        this.height = height;
        return (T) this;
    }

    public T setFocusAndOutsideEnable(boolean enable) {
        focusAndOutsideEnable = enable;
        return (T) this;
    }

    public T setBackgroundDimEnable(boolean enable) {
        backgroundDimEnable = enable;
        return (T) this;
    }

    public T apply() {
        if (popupWindow != null) return (T) this;
        popupWindow = new PopupWindow(context);
        onPopupWindowCreated();
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(this::onPopupWindowDismiss);
        initViews(contentView, (T) this);
        return (T) this;
    }

    public View getContentView() {
        return contentView;
    }

    public <V extends View> V findViewById(int id) {
        return contentView == null ? null : (V) contentView.findViewById(id);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        apply();
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /** vertGravity and horizGravity place the popup above/below and left/right of the anchor (Gravity values). */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        apply();
        int xOff = x;
        int yOff = y;
        if (vertGravity == Gravity.TOP) yOff -= anchor.getHeight() + Math.max(height, 0);
        if (horizGravity == Gravity.LEFT) xOff -= Math.max(width, 0);
        else if (horizGravity == Gravity.RIGHT) xOff += anchor.getWidth();
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }
}
