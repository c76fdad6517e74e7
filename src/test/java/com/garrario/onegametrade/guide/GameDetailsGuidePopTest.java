/*
 * Shows GameDetailsGuidePop with argument 3 and the flag key "flguide" over a bare activity, then
 * taps its step image twice. The first tap changes the image, keeps the popup open and stores
 * nothing. The second tap closes the popup and stores true under "flguide" in MMKV, while
 * "zkguide" stays false, so only the key passed in is written.
 */
package com.garrario.onegametrade.guide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The one-time guide of a 福利号/折扣号 details page. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailsGuidePopTest {

    @Test
    public void theGuideStepsOnceThenClosesForGood() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        BasePopupView pop = new XPopup.Builder(activity).asCustom(new GameDetailsGuidePop(activity, 3, "flguide")).show();
        ImageView step = pop.findViewById(R.id.view);
        Drawable first = step.getDrawable();

        step.performClick();
        assertTrue(pop.isShow());
        // assertNotSame compares object identity, so any new drawable object passes.
        assertNotSame(first, step.getDrawable());
        // The flag is written only on close, so a guide left halfway is shown again.
        assertFalse(MMkvUtils.decodeBool("flguide"));

        step.performClick();
        assertFalse(pop.isShow());
        assertTrue(MMkvUtils.decodeBool("flguide"));
        assertFalse(MMkvUtils.decodeBool("zkguide"));
    }
}
