/*
 * Shows a one-time beginner guide overlay that highlights one or two target views, each paired
 * with a hint image, inside a GuideViewFragment. The constructor only stores the activity and
 * views, and show builds the hint bundles and displays the fragment. A persisted boolean under
 * "zkguide" gates the guide: show returns early once it is set. The fragment's dismiss callback
 * writes that flag and reapplies the status bar setup, so the guide keeps appearing on each show
 * call until one display has been dismissed.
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

//新手引导
public class ZkGuideHelp {
    private Activity activity;
    private View firstView,second;

    public ZkGuideHelp(Activity activity,View firstView,View second){
        this.activity = activity;
        this.firstView = firstView;
        this.second = second;
    }

    public void show(FragmentManager fm){
        if(fm == null){
            return;
        }
        // Once the flag is stored, the guide is never shown again for this install's stored data.
        if(MMkvUtils.decodeBool("zkguide")){
            return;
        }

        // Without the first target nothing is shown and the flag stays unset, so a later call can
        // still show the guide.
        if(firstView == null){
            return;
        }

        GuideViewFragment fragment = new GuideViewFragment.Builder().build();

        List<GuideViewBundle> list = new ArrayList<>();

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_zk_step,null,false);
        list.add(new GuideViewBundle.Builder()
                .setTargetView(firstView)
                .setHintView(view)
                .setDismissOnClicked(true)
                .setHintViewMargin(80,0,0,0)
                .setTransparentSpace(5,5,5,5)
                .setOutlineType(1)
                .setHintViewDirection(3)
                .build());

        // The second step is optional; it inflates the same hint layout and only swaps the image
        // to the step-two picture.
        if(second != null){
            View view2 = LayoutInflater.from(activity).inflate(R.layout.layout_zk_step,null,false);
            ((ImageView)view2.findViewById(R.id.view)).setImageResource(R.mipmap.icon_zk_step2);
            list.add(new GuideViewBundle.Builder()
                    .setTargetView(second)
                    .setHintView(view2)
                    .setDismissOnClicked(true)
                    .setHintViewMargin(0,0,0,0)
                    .setTransparentSpace(5,5,5,5)
                    .setOutlineType(1)
                    .setHintViewDirection(3)
                    .build());
        }

        fragment.setGuideViewBundles(list);
        // The fragment cannot be cancelled, so it closes through its hints, which are set to
        // dismiss on click.
        fragment.setCancelable(false);
        // The flag is written only on dismiss, not on show.
        fragment.setDismiss(() -> {
            StateBarUtils.initStateBar(activity);
            MMkvUtils.encode("zkguide",true);
        });

        fragment.show(fm,"hit");

    }


}
