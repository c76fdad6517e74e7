/*
 * Shows a one-time guide overlay that highlights firstView and, when present, second, each with a
 * hint image inflated from R.layout.layout_fl_step. show skips the guide when the stored boolean
 * under "flguide" is already true, so the guide appears only until it has been dismissed once.
 * Dismissing it resets the status bar and writes that flag, which makes every later show call
 * return early.
 */
package com.garrario.onegametrade.game.help;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.utils.StateBarUtils;
import com.garrario.onegametrade.view.guide.GuideViewBundle;
import com.garrario.onegametrade.view.guide.GuideViewFragment;

import java.util.ArrayList;
import java.util.List;

public class FlGuideHelp {
    private Activity activity;
    private View firstView;
    private View second;

    public FlGuideHelp(Activity activity, View firstView, View second) {
        this.activity = activity;
        this.firstView = firstView;
        this.second = second;
    }

    public void show(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        // The flag is read before anything is inflated, so a guide already seen costs no layout
        // work.
        boolean guide = MMkvUtils.decodeBool("flguide");
        if (guide){
            return;
        }
        // The first step is required; without its target no guide is shown, even if second is set.
        if (firstView == null) {
            return;
        }
        GuideViewFragment fragment = new GuideViewFragment.Builder()
                .build();
        List<GuideViewBundle> guideViewBundles = new ArrayList<>();
        View hitView = LayoutInflater.from(activity).inflate(
                R.layout.layout_fl_step, null, false);

        GuideViewBundle viewBundle = new GuideViewBundle.Builder().setTargetView(firstView)
                .setHintView(hitView)
                .setDismissOnClicked(true)
                .setHintViewMargin(80,0,0,0)
                .setTransparentSpace(5,5,5,5)
                .setOutlineType(1)
                .setHintViewDirection(3)
                .build();
        guideViewBundles.add(viewBundle);

        // The second step is optional and reuses the same hint layout, only swapping its image.
        if (second != null){
            View hitView1 = LayoutInflater.from(activity).inflate(
                    R.layout.layout_fl_step, null, false);

            ((ImageView)hitView1.findViewById(R.id.view)).setImageResource(R.mipmap.icon_fl_step2);

            GuideViewBundle viewBundle1 = new GuideViewBundle.Builder().setTargetView(second)
                    .setHintView(hitView1)
                    .setDismissOnClicked(true)
                    .setHintViewMargin(0,0,0,0)
                    .setTransparentSpace(5,5,5,5)
                    .setOutlineType(1)
                    .setHintViewDirection(3)
                    .build();
            guideViewBundles.add(viewBundle1);
        }

        fragment.setGuideViewBundles(guideViewBundles);

        // The flag is written only in the dismiss callback below, so a guide that is never
        // dismissed will be shown again on the next call.
        fragment.setCancelable(false);
        fragment.setDismiss(() -> {
            StateBarUtils.initStateBar(activity);

            MMkvUtils.encode("flguide", true);
        });
        fragment.show(fragmentManager, "hit");
    }

}
