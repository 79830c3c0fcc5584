/*
 * Styles a native ad view's title, body and call-to-action views from values collected by a
 * Builder and copied into immutable fields. Each setting uses a sentinel meaning "keep the
 * layout's value": -1 for sizes, radius, stroke width and bold flags, and 0 for colours and
 * background. applyStyle looks up the three child views by id and skips any that are absent. For
 * the call-to-action it either swaps in a supplied drawable or edits the existing GradientDrawable
 * background, with library colour and dimension resources as fallbacks.
 */
package com.tornetra.mediation.ad;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.tornetra.mediation.R;

/**
 * @Title: 模板广告样式类
 */
public class TemplateStyle {

    //标题字号
    private final int titleSize;
    private final int titleColor;
    /**
     * Bold flag: 1 sets bold and 0 sets normal. Any other value, including the default -1, keeps
     * the layout's typeface.
     */
    private final int isTitleBold;

    //描述字号
    private final int descSize;
    private final int descColor;
    private final int isDescBold;

    /**
     * Colour int for the whole ad view; 0 keeps the layout's background.
     */
    private final int background;
    private final int callToActionBackgroundColor;
    private final int callToActionStrokeColor;
    /**
     * In pixels, passed straight to GradientDrawable.setCornerRadius; -1 selects the library
     * default dimension.
     */
    private final int callToActionCornerRadius;
    private final int callToActionStrokeWidth;
    private final int callToActionTextSize;
    private final int callToActionTextColor;
    private final int callToActionTextBold;


    /**
     * When non-null, replaces the call-to-action background wholesale, so the colour, radius and
     * stroke fields are ignored.
     */
    private final Drawable callToActionBackgroundShape;

    /**
     * Primitive values are copied, so later builder changes do not reach a built style, though the
     * drawable reference is shared.
     */
    private TemplateStyle(Builder builder) {
        this.titleSize = builder.titleSize;
        this.titleColor = builder.titleColor;
        this.isTitleBold = builder.isTitleBold;
        this.descSize = builder.descSize;
        this.descColor = builder.descColor;
        this.isDescBold = builder.isDescBold;
        this.background = builder.background;

        this.callToActionCornerRadius = builder.callToActionCornerRadius;
        this.callToActionBackgroundColor = builder.callToActionBackgroundColor;
        this.callToActionStrokeColor = builder.callToActionStrokeColor;

        this.callToActionStrokeWidth = builder.callToActionStrokeWidth;
        this.callToActionTextSize = builder.callToActionTextSize;
        this.callToActionTextColor = builder.callToActionTextColor;

        this.callToActionTextBold = builder.callToActionTextBold;
        this.callToActionBackgroundShape = builder.callToActionBackgroundShape;

    }

    /**
     * Mutates and returns the same view it is given, so it works on any inflated layout that uses
     * these ids.
     */
    View applyStyle(View nativeAdView) {
        TextView titleTv = nativeAdView.findViewById(R.id.native_ad_title);
        TextView bodyTv = nativeAdView.findViewById(R.id.native_ad_body);
        TextView ctaTv = nativeAdView.findViewById(R.id.call_to_action);

        if (background != 0) {
            nativeAdView.setBackgroundColor(background);
        }
        if (titleTv != null) {
            if (titleSize != -1) {
                // TextView.setTextSize(float) reads the value as scaled pixels, so 14 gives 14sp.
                titleTv.setTextSize(titleSize);
            }
            if (titleColor != 0) {
                titleTv.setTextColor(titleColor);
            }
            if (isTitleBold == 1) {
                titleTv.setTypeface(null, Typeface.BOLD);
            } else if (isTitleBold == 0) {
                titleTv.setTypeface(null, Typeface.NORMAL);
            }
        }
        if (bodyTv != null) {
            if (descSize != -1) {
                bodyTv.setTextSize(descSize);
            }
            if (descColor != 0) {
                bodyTv.setTextColor(descColor);
            }
            if (isDescBold == 1) {
                bodyTv.setTypeface(null, Typeface.BOLD);
            } else if (isDescBold == 0) {
                bodyTv.setTypeface(null, Typeface.NORMAL);
            }
        }
        if (ctaTv != null) {
            if (callToActionBackgroundShape != null) {
                ctaTv.setBackground(callToActionBackgroundShape);
            } else {

                // Requires the layout's call-to-action background to be a GradientDrawable; any
                // other type makes this cast throw ClassCastException, which applyStyle does not
                // catch.
                GradientDrawable drawable = (GradientDrawable) ctaTv.getBackground();
                if (callToActionBackgroundColor != 0) {
                    drawable.setColor(callToActionBackgroundColor);
                } else {
                    // Unlike the text colours, an unset background colour is not left alone but
                    // reset to the library's default colour resource.
                    drawable.setColor(nativeAdView.getContext().getResources().getColor(R.color.tornetra_ad_color_0051E1));
                }
                if (callToActionCornerRadius != -1) {
                    drawable.setCornerRadius(callToActionCornerRadius);
                } else {
                    // getDimension returns a pixel value already scaled for screen density, which
                    // is the unit setCornerRadius expects.
                    drawable.setCornerRadius(nativeAdView.getContext().getResources().getDimension(R.dimen.tornetra_ad_dimen_4));
                }
                // A stroke needs both values. Width 2 with colour 0 falls to the else branch and
                // yields a zero-width stroke, so no border shows.
                if (callToActionStrokeWidth != -1 && callToActionStrokeColor != 0) {
                    drawable.setStroke(callToActionStrokeWidth, callToActionStrokeColor);
                } else {
                    drawable.setStroke(0, nativeAdView.getContext().getResources().getColor(R.color.tornetra_ad_color_787878));
                }
                // The drawable was edited in place, so it is detached, reattached and invalidated
                // to make the view redraw the new colour, radius and stroke.
                ctaTv.setBackground(null);
                ctaTv.setBackground(drawable);
                ctaTv.invalidate();
            }

            // These text settings apply whether or not a custom shape was supplied.
            if (callToActionTextSize != -1) {
                ctaTv.setTextSize(callToActionTextSize);
            }
            if (callToActionTextColor != 0) {
                ctaTv.setTextColor(callToActionTextColor);
            }

            if (callToActionTextBold == 1) {
                ctaTv.setTypeface(null, Typeface.BOLD);
            } else if (callToActionTextBold == 0) {
                ctaTv.setTypeface(null, Typeface.NORMAL);
            }

        }
        return nativeAdView;
    }


    /**
     * Fields start at the same sentinels applyStyle checks, so an unset option keeps the layout's
     * value. The one exception is the call-to-action shape, which falls back to library defaults.
     */
    public static final class Builder {

        //标题字号
        private int titleSize = -1;
        private int titleColor;
        private int isTitleBold = -1;

        //描述字号
        private int descSize = -1;
        private int descColor;
        private int isDescBold = -1;

        private int background;

        private int callToActionCornerRadius = -1;
        private int callToActionBackgroundColor;
        private int callToActionStrokeColor;
        private int callToActionStrokeWidth = -1;
        private int callToActionTextSize = -1;
        private int callToActionTextColor;
        private int callToActionTextBold = -1;

        private Drawable callToActionBackgroundShape;

        public Builder() {
        }

        /**
         * Setters store the raw value unchecked and return this for chaining. Passing -1 for a
         * size, or 0 for a colour, acts as if the setter was never called.
         */
        public final Builder titleSize(int val) {
            titleSize = val;
            return this;
        }

        public final Builder titleColor(int val) {
            titleColor = val;
            return this;
        }

        public final Builder isTitleBold(int val) {
            isTitleBold = val;
            return this;
        }

        public final Builder descSize(int val) {
            descSize = val;
            return this;
        }

        public final Builder descColor(int val) {
            descColor = val;
            return this;
        }

        public final Builder isDescBold(int val) {
            isDescBold = val;
            return this;
        }

        public final Builder background(int val) {
            background = val;
            return this;
        }


        public final Builder callToAction_corner_radius(int val) {
            callToActionCornerRadius = val;
            return this;
        }

        public final Builder callToAction_background_color(int val) {
            callToActionBackgroundColor = val;
            return this;
        }

        public final Builder callToAction_stroke_color(int val) {
            callToActionStrokeColor = val;
            return this;
        }

        public final Builder callToAction_stroke_width(int val) {
            callToActionStrokeWidth = val;
            return this;
        }

        public final Builder callToAction_text_size(int val) {
            callToActionTextSize = val;
            return this;
        }

        public final Builder callToAction_text_color(int val) {
            callToActionTextColor = val;
            return this;
        }

        public final Builder callToAction_text_isBold(int val) {
            callToActionTextBold = val;
            return this;
        }

        public final Builder callToAction_background_shape(Drawable background) {
            callToActionBackgroundShape = background;
            return this;
        }

        /**
         * Can be called repeatedly, and each call produces an independent style from the builder's
         * current values.
         */
        public final TemplateStyle build() {
            return new TemplateStyle(this);
        }


    }
}
