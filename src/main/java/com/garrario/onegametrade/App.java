package com.garrario.onegametrade;

import android.app.Application;

import com.garrario.library.utils.AppUtils;
import com.garrario.onegametrade.utils.MMkvUtils;

/**
 * Sets up the application context that the static helpers read.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity, so the static helpers see a context from the first screen on.
        AppUtils.init(this);
        MMkvUtils.init(this);
    }
}
