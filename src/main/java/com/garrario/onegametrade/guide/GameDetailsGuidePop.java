package com.garrario.onegametrade.guide;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * The one-time guide of a details page: type 3 (福利号) or 5 (折扣号), two steps; a tap moves to the
 * second step, the next one closes. However it closes, the flag key is stored so it never shows
 * again.
 */
public class GameDetailsGuidePop extends CenterPopupView {

    private int type;
    private String key;
    /**
     * False until the first tap swaps in the step-2 image. After that, the next tap closes the
     * popup.
     */
    private boolean secondStep;

    public GameDetailsGuidePop(Activity activity, int type, String key) {
        super(activity);
        this.type = type;
        this.key = key;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView view = findViewById(R.id.view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondStep) {
                    dismiss();
                } else {
                    secondStep = true;
                    // Any type other than 3 gets the 折扣号 image, the same split as getImplLayoutId.
                    view.setImageResource(type == 3 ? R.mipmap.icon_fl_step2 : R.mipmap.icon_zk_step2);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is written on every close that passes through dismiss, not only on the second
        // tap.
        MMkvUtils.encode(key, true);
    }

    @Override
    protected int getImplLayoutId() {
        return type == 3 ? R.layout.layout_fl_step : R.layout.layout_zk_step;
    }
}
