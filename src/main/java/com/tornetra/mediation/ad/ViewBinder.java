/*
 * Immutable set of layout and view ids that TNativeAd.bindNativeView uses to build a native ad's
 * content. The Builder takes the required layout id in its constructor, and every other id is
 * optional, left at 0 when not set.
 */
package com.tornetra.mediation.ad;

/**
 * Which layout a native ad is bound into, and the ids of its title, icon, description, media and AdChoices views.
 */
public class ViewBinder {
    /**
     * Package-private so that bindNativeView in the same package reads the fields directly.
     */
    final int layoutId;
    final int titleId;
    final int iconId;
    final int descriptionId;
    final int mediaId;
    final int adChoicesId;
    /**
     * Defaults to 0, which means the native view's own context.
     */
    final int contextMode;

    /**
     * Copies the builder's values, so later builder calls do not change a built binder.
     */
    private ViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        iconId = builder.iconId;
        descriptionId = builder.descriptionId;
        mediaId = builder.mediaId;
        adChoicesId = builder.adChoicesId;
        contextMode = builder.contextMode;
    }

    public static final class Builder {
        /**
         * The only required value, so it is fixed at construction.
         */
        private final int layoutId;
        private int titleId;
        private int iconId;
        private int descriptionId;
        private int mediaId;
        private int adChoicesId;
        private int contextMode;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public final Builder titleId(int val) {
            titleId = val;
            return this;
        }

        public final Builder iconId(int val) {
            iconId = val;
            return this;
        }

        public final Builder descriptionId(int val) {
            descriptionId = val;
            return this;
        }

        public final Builder mediaId(int val) {
            mediaId = val;
            return this;
        }

        public final Builder adChoicesView(int val) {
            adChoicesId = val;
            return this;
        }

        /**
         * 0 inflates the layout with the native view's own context, any other value with the application context.
         */
        public final Builder contextMode(int val) {
            contextMode = val;
            return this;
        }

        public final ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
