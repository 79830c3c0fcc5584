/*
 * Frame layout that hosts a single icon view supplied by a native view holder, and rounds the icon
 * when the holder returns a circle image view.
 */
package com.tornetra.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cloud.hisavana.sdk.common.widget.TranCircleImageView;
import com.tornetra.common.base.BaseNativeViewHolder;

public class TIconView extends FrameLayout {

    private static final String TAG = "TAdIconView";

    public TIconView(Context context) {
        super(context);
    }

    public TIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachLayout(BaseNativeViewHolder nativeView, float radius) {
        // Clearing first keeps the icon as the only child, which getIconView relies on when it
        // reads index 0.
        removeAllViews();
        // 创建LayoutParams布局参数对象
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View iconView = nativeView.getIconView(getContext());
        // A null icon fails instanceof, so it is neither styled nor added.
        if (iconView instanceof TranCircleImageView){
            TranCircleImageView icon = ((TranCircleImageView) iconView);
            icon.setCircle(true);
            icon.setRadius(radius);
        }
        if (iconView!=null) {
            // 将要添加控件和布局参数传入
            addView(iconView, params);
        }
    }

    /**
     * Returns null before attachLayout has added an icon, or when the holder returned none.
     */
    public View getIconView(){
        return getChildAt(0);
    }
}
