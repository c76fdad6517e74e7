package com.garrario.onegametrade.view.guide;

import android.view.View;

/**
 * One step of a guide: the view it points at, the hint shown next to it (direction 3 = above the
 * target), margins, the clear space around the target and its outline (1 = rectangle).
 */
public class GuideViewBundle {

    View targetView;
    View hintView;
    /**
     * When this is false, taps on the overlay are ignored for this step.
     */
    boolean dismissOnClicked;
    /**
     * Margins are ordered left, top, right, bottom, and all are 0 by default.
     */
    int[] hintViewMargin = new int[4];
    /**
     * The order is left, top, right, bottom; GuideViewFragment reads the top and bottom entries
     * when placing the hint.
     */
    int[] transparentSpace = new int[4];
    int outlineType;
    int hintViewDirection;

    public static class Builder {
        /**
         * build() hands out this same instance each time, so setters called afterwards also change
         * bundles already built.
         */
        private final GuideViewBundle bundle = new GuideViewBundle();

        public Builder setTargetView(View view) {
            bundle.targetView = view;
            return this;
        }

        public Builder setHintView(View view) {
            bundle.hintView = view;
            return this;
        }

        public Builder setDismissOnClicked(boolean dismiss) {
            bundle.dismissOnClicked = dismiss;
            return this;
        }

        public Builder setHintViewMargin(int l, int t, int r, int b) {
            bundle.hintViewMargin = new int[]{l, t, r, b};
            return this;
        }

        public Builder setTransparentSpace(int l, int t, int r, int b) {
            bundle.transparentSpace = new int[]{l, t, r, b};
            return this;
        }

        public Builder setOutlineType(int type) {
            bundle.outlineType = type;
            return this;
        }

        public Builder setHintViewDirection(int direction) {
            bundle.hintViewDirection = direction;
            return this;
        }

        public GuideViewBundle build() {
            return bundle;
        }
    }
}
