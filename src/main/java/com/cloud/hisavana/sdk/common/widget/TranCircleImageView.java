/*
 * When circle mode is on, clips each draw to a rounded rectangle of the view's current size before
 * the image is drawn.
 */
package com.cloud.hisavana.sdk.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An ImageView that, with setCircle(true), is clipped to rounded corners of the given radius (to a
 * circle while no radius is set).
 */
public class TranCircleImageView extends ImageView {
    private boolean circle;
    private float radius;
    private final Path clip = new Path();

    public TranCircleImageView(Context context) {
        super(context);
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circle) {
            // A 100 by 60 view with no radius gets r 30, so its short sides become half circles; a
            // square view becomes a full circle.
            float r = radius > 0 ? radius : Math.min(getWidth(), getHeight()) / 2f;
            clip.reset();
            // The path is rebuilt on every draw so that it follows size changes.
            clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
