/*
 * Shows a list of GuideViewBundle steps in a full-screen translucent dialog whose FrameLayout root
 * holds only the current step's hint view. step indexes the bundles: onCreateDialog builds the
 * root and shows the first step, each tap on the root goes through next, which advances or
 * dismisses, and showStep places the hint from the target's screen position. The bundles are read
 * when the dialog is created, and the OnDismiss callback runs whenever the dialog closes.
 */
package com.garrario.onegametrade.view.guide;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen dimmed overlay that shows the guide's steps one after another, each hint placed
 * next to its target view; a tap moves on, and after the last step the dismiss callback runs.
 */
public class GuideViewFragment extends DialogFragment {

    private List<GuideViewBundle> bundles = new ArrayList<>();
    private OnDismiss dismiss;
    private FrameLayout root;
    /**
     * Index of the step on screen; reaching bundles.size() ends the guide.
     */
    private int step;

    public void setGuideViewBundles(List<GuideViewBundle> bundles) {
        this.bundles = bundles;
    }

    public void setDismiss(OnDismiss dismiss) {
        this.dismiss = dismiss;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        root = new FrameLayout(requireContext());
        root.setBackground(new ColorDrawable(Color.parseColor("#99000000")));
        root.setOnClickListener(v -> next());
        dialog.setContentView(root);
        showStep();
        return dialog;
    }

    private void next() {
        // A step without dismissOnClicked ignores taps on the root, so the guide stays on it.
        if (step < bundles.size() && !bundles.get(step).dismissOnClicked) {
            return;
        }
        step++;
        if (step >= bundles.size()) {
            dismiss();
        } else {
            showStep();
        }
    }

    private void showStep() {
        // Clears the previous hint before the bounds check, so past the end the root is left
        // empty.
        root.removeAllViews();
        if (step >= bundles.size()) {
            return;
        }
        GuideViewBundle b = bundles.get(step);
        int[] loc = new int[2];
        b.targetView.getLocationOnScreen(loc);
        // A view can have only one parent, so a hint still attached elsewhere is detached before
        // root takes it.
        if (b.hintView.getParent() != null) {
            ((ViewGroup) b.hintView.getParent()).removeView(b.hintView);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = loc[0] + b.hintViewMargin[0];
        // Direction 3 sets the top at the target's top minus transparent space and bottom margin,
        // clamped at 0; e.g. target y 500, space 10, margin 20 gives 470. Otherwise the hint
        // starts under the target plus its space and top margin.
        lp.topMargin = b.hintViewDirection == 3
                ? Math.max(0, loc[1] - b.transparentSpace[1] - b.hintViewMargin[3])
                : loc[1] + b.targetView.getHeight() + b.transparentSpace[3] + b.hintViewMargin[1];
        root.addView(b.hintView, lp);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismiss != null) {
            dismiss.onDismiss();
        }
    }

    public interface OnDismiss {
        void onDismiss();
    }

    public static class Builder {
        public GuideViewFragment build() {
            return new GuideViewFragment();
        }
    }
}
