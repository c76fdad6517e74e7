/*
 * Opens Mainactivity on a fresh stub server with "test" signed in, switches to the task tab with
 * tab_main_page_4, and uses the visible TaskFragment2's view as the root for the Screen helpers.
 * setUp waits until both the task list (4 rows) and the coupon strip (3 rows) are filled, so each
 * test starts on a loaded tab with a balance of 500. Taps that leave the tab are checked through
 * the next intent recorded by Robolectric's activity shadow. Balance changes are read from
 * tv_integral behind waitFor, because they arrive after a reload.
 */
package com.garrario.onegametrade.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.garrario.library.utils.H5Url;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.coupon.Screen;
import com.garrario.onegametrade.main.Mainactivity;
import com.garrario.onegametrade.me.activity.CertificationActivity;
import com.garrario.onegametrade.task.activity.IntegralToCouponActivity;
import com.garrario.onegametrade.task.pop.CouponExchangeSuccessPop;
import com.garrario.onegametrade.task.pop.SelecteAccountPop;
import com.garrario.onegametrade.task.pop.TaskSiginPop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The task tab of the main screen, after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskTabTest {

    private Mainactivity main;
    private View tab;

    @Before
    public void setUp() {
        TestServer.fresh();
        TestServer.signIn("test");
        main = Robolectric.buildActivity(Mainactivity.class).setup().get();
        Screen.loggedIn();
        main.findViewById(R.id.tab_main_page_4).performClick();
        tab = task(main).getView();
        TestServer.waitFor(() -> Screen.count(tab, R.id.task_recycleView) == 4 && Screen.count(tab, R.id.coupon_recyclerView) == 3);
    }

    /**
     * Returns the first TaskFragment2 that is not hidden, or null; hidden instances are skipped so
     * only the shown tab counts.
     */
    private static Fragment task(Mainactivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment2 && !f.isHidden()) return f;
        }
        return null;
    }

    /**
     * Clicks the view, then returns the next intent the activity started, or null if it started
     * none.
     */
    private Intent tap(int id) {
        tab.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private String integral() {
        return Screen.text(tab, R.id.tv_integral);
    }

    @Test
    public void showsTheIntegralTheTickerAndTheEntries() {
        assertEquals("500", integral());
        // On the strip the cost reads "100积分兑换", a different wording from the coupon screen's
        // "100积分".
        assertEquals("100积分兑换", Screen.text(Screen.row(tab, R.id.coupon_recyclerView, 0), R.id.tv_need_amount));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_bc).getVisibility());
        assertEquals(IntegralDetailedActivity.class.getName(), tap(R.id.iv_details).getComponent().getClassName());
        assertEquals(IntegralToCouponActivity.class.getName(), tap(R.id.tv_coupon_more).getComponent().getClassName());
        assertEquals(H5Url.jfrule, tap(R.id.lin_rule).getStringExtra("url"));
        assertEquals(H5Url.share, tap(R.id.lin_yq).getStringExtra("url"));
        // Row 3 is the survey task; tapping it opens a screen whose title extra is "问卷调查".
        Screen.tap(tab, R.id.task_recycleView, 3, R.id.tv_state);
        assertEquals("问卷调查", shadowOf(main).getNextStartedActivity().getStringExtra("title"));

        // The prompt of a short balance opens the main screen on this tab.
        Mainactivity again = Robolectric.buildActivity(Mainactivity.class,
                new Intent(main, Mainactivity.class).putExtra("position", "2")).setup().get();
        // Started with position "2", as the short-balance prompt does, Mainactivity shows the task
        // tab straight away.
        assertTrue(task(again) != null && task(again).isVisible());
    }

    @Test
    public void signsInOnceADay() {
        tab.findViewById(R.id.lin_sigin).performClick();
        TaskSiginPop pop = Screen.pop(main);
        assertEquals("今日未签到", Screen.text(pop, R.id.tv_sign_state));
        pop.findViewById(R.id.tv_sigin).performClick();
        // Signing in raises the shown balance from 500 to 510.
        TestServer.waitFor(() -> "510".equals(integral()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("今日已签到", Screen.text(pop, R.id.tv_sign_state));
        // After signing, the popup's state text updates and its button is disabled, so it cannot
        // be signed twice.
        assertFalse(pop.findViewById(R.id.tv_sigin).isEnabled());
    }

    @Test
    public void certificationMakesTaskOneClaimable() {
        assertEquals("未完成", Screen.text(Screen.row(tab, R.id.task_recycleView, 0), R.id.tv_state));
        Screen.tap(tab, R.id.task_recycleView, 0, R.id.tv_state);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), next.getComponent().getClassName());
        CertificationActivity certification = Robolectric.buildActivity(CertificationActivity.class, next).setup().get();
        ((EditText) certification.findViewById(R.id.et_name)).setText("张三");
        ((EditText) certification.findViewById(R.id.et_idcard)).setText("11010119900307123X");
        certification.findViewById(R.id.tv_submit).performClick();
        TestServer.waitFor(certification::isFinishing);

        // Pull-to-refresh reloads the tasks, which is how row 0 picks up its claimable state.
        Screen.refresh(tab, R.id.refreshLayout);
        TestServer.waitFor(() -> "立即领取".equals(Screen.text(Screen.row(tab, R.id.task_recycleView, 0), R.id.tv_state)));
        Screen.tap(tab, R.id.task_recycleView, 0, R.id.tv_state);
        // Claiming task 1 adds 50 points, taking 500 to 550, and the row then reads as done.
        TestServer.waitFor(() -> "550".equals(integral()));
        TestServer.waitFor(() -> "已完成".equals(Screen.text(Screen.row(tab, R.id.task_recycleView, 0), R.id.tv_state)));
    }

    @Test
    public void exchangesACouponFromTheStripOrSaysTheIntegralIsShort() {
        // Row 2 of the strip costs more than 500, so the tap gives only a toast and opens no
        // popup.
        Screen.tap(tab, R.id.coupon_recyclerView, 2, R.id.tv_need_amount);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        Screen.tap(tab, R.id.coupon_recyclerView, 0, R.id.tv_need_amount);
        // From the strip, the account picker opens straight away, with no confirm popup as on the
        // coupon screen.
        Screen.tapPop(main, SelecteAccountPop.class, R.id.tv_exchange);
        TestServer.waitFor(() -> Screen.pop(main) instanceof CouponExchangeSuccessPop);
        assertEquals("[S1]jy_fl_000", Screen.text(Screen.pop(main), R.id.tv_account));
        TestServer.waitFor(() -> "400".equals(integral()));
    }
}
