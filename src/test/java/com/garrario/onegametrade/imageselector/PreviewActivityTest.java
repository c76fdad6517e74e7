/*
 * Checks the full-screen picture viewer end to end. A login screen acts as the caller and hands
 * three pictures to PreviewActivity.openActivity with start position 1. The intent that call
 * starts is then used to build the viewer itself. Its ViewPager2 must hold all three pages, open
 * on the second one and still move to the third.
 */
package com.garrario.onegametrade.imageselector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Viewing a details page's pictures full screen. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Test
    public void opensAtTheTappedPictureAndSwipesToTheOthers() {
        LoginActivity caller = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ArrayList<Image> images = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            Image image = new Image();
            // Every picture gets the same type and the same URL for both its normal and its
            // high-resolution path, so the pages differ only in which file they name.
            image.setType(1);
            image.setPath("http://localhost/" + name + ".png");
            image.setHigh_path("http://localhost/" + name + ".png");
            images.add(image);
        }
        // The fourth argument, 1, is the start index that the pager assertion below reads back;
        // the two boolean flags are passed as they stand.
        PreviewActivity.openActivity(caller, images, true, 1, true);

        Intent opened = shadowOf(caller).getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, opened).setup().get();
        ViewPager2 pager = preview.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        // Passing false for smoothScroll makes the page change at once, so the next assertion can
        // read it without running any animation.
        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getCurrentItem());
    }
}
