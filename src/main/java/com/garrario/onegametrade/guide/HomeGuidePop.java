package com.garrario.onegametrade.guide;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * The first-start guide of the new home page: points at the navigation row and marks "homeguide"
 * as seen, so it shows once.
 */
public class HomeGuidePop extends CenterPopupView {

    private final RecyclerView anchor;

    public HomeGuidePop(@NonNull Activity activity, RecyclerView anchor) {
        super(activity);
        this.anchor = anchor;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_home_guide;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Marked seen as soon as the popup is built, not when it closes. It counts as shown even
        // if it is never closed.
        MMkvUtils.encode("homeguide", true);
        findViewById(R.id.tv_know).setOnClickListener(v -> dismiss());
    }
}
