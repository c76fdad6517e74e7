/*
 * Shows each details-page popup over a bare LoginActivity through XPopup's builder, then checks
 * its text and what its buttons do. Callbacks are lambdas that append to a list, so each test can
 * check whether a callback ran and how often; isShow() tells whether the popup closed. The coupon
 * list test also measures and lays out the window by hand so the popup's RecyclerView builds its
 * row holders.
 */
package com.garrario.onegametrade.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.bean.PlatCouponBean;
import com.garrario.onegametrade.game.pop.CardInfoPop;
import com.garrario.onegametrade.game.pop.CardPop;
import com.garrario.onegametrade.game.pop.CardTipPop;
import com.garrario.onegametrade.game.pop.ConfirmUsernumgetPop;
import com.garrario.onegametrade.game.pop.DownloadGameTipPop;
import com.garrario.onegametrade.game.pop.GameDetailsCouponListPop;
import com.garrario.onegametrade.game.pop.GameIntroducePop;
import com.garrario.onegametrade.game.pop.UserNumgetErrPop;
import com.garrario.onegametrade.game.pop.UserNumgetPop;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The details page's popups, shown over an activity. */
@RunWith(RobolectricTestRunner.class)
public class GamePopsTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        // A fully set-up LoginActivity serves only as the host window for each popup.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private BasePopupView show(BasePopupView pop) {
        // asCustom wraps the popup and show() attaches it, and the returned view is used to look
        // up the popup's children.
        return new XPopup.Builder(activity).asCustom(pop).show();
    }

    private String text(BasePopupView pop, int id) {
        return ((TextView) pop.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmingTheIntegralClaimClosesAndCallsBack() {
        List<String> calls = new ArrayList<>();
        BasePopupView pop = show(new ConfirmUsernumgetPop(activity, "100", () -> calls.add("claim")));
        // The integral "100" appears in the message as "100积分"; confirming closes the popup and
        // calls back exactly once.
        assertTrue(text(pop, R.id.tv_text).contains("100积分"));
        pop.findViewById(R.id.tv_confirm).performClick();
        assertFalse(pop.isShow());
        assertEquals(Arrays.asList("claim"), calls);
    }

    @Test
    public void cancellingTheClaimDoesNotClaim() {
        List<String> calls = new ArrayList<>();
        // An empty integral makes the message mention "免费"; cancelling closes the popup without
        // calling back.
        BasePopupView pop = show(new ConfirmUsernumgetPop(activity, "", () -> calls.add("claim")));
        assertTrue(text(pop, R.id.tv_text).contains("免费"));
        pop.findViewById(R.id.tv_cancel).performClick();
        assertFalse(pop.isShow());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void theCardPopShowsTheCodeAndCopiesIt() {
        BasePopupView pop = show(new CardPop(activity, "2027-12-31", "JY-NEW-0001"));
        assertEquals("JY-NEW-0001", text(pop, R.id.tv_card));
        // The expiry date appears inside tv_time; copying puts the code into item 0 of the
        // clipboard's primary clip.
        assertTrue(text(pop, R.id.tv_time).contains("2027-12-31"));
        pop.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("JY-NEW-0001", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theCardInfoAndTipPopsShowAndClose() {
        BasePopupView info = show(new CardInfoPop(activity, "元宝x100，强化石x10"));
        assertEquals("元宝x100，强化石x10", text(info, R.id.tv_content));
        info.findViewById(R.id.iv_close).performClick();
        assertFalse(info.isShow());
        BasePopupView tip = show(new CardTipPop(activity));
        tip.findViewById(R.id.tv_know).performClick();
        assertFalse(tip.isShow());
    }

    @Test
    public void noAccountLeftShowsNoCredentials() {
        // With an empty account and password and both flags false, both credential rows are hidden
        // and the close button reads "确定".
        BasePopupView pop = show(new UserNumgetPop(activity, 2, "星河战纪", "", "", false, false, null));
        assertEquals(View.GONE, pop.findViewById(R.id.lin_account).getVisibility());
        assertEquals(View.GONE, pop.findViewById(R.id.lin_pass).getVisibility());
        assertEquals("确定", text(pop, R.id.tv_close));
        pop.findViewById(R.id.tv_close).performClick();
        assertFalse(pop.isShow());
    }

    @Test
    public void shortIntegralOffersToEarnSome() {
        List<String> calls = new ArrayList<>();
        BasePopupView pop = show(new UserNumgetErrPop(activity, () -> calls.add("earn")));
        // The earn button calls back and dismisses the popup.
        pop.findViewById(R.id.tv_toget_jf).performClick();
        assertEquals(Arrays.asList("earn"), calls);
        assertFalse(pop.isShow());
    }

    @Test
    public void theDownloadTipShowsTheGamesTextAndLeadsToService() {
        List<String> calls = new ArrayList<>();
        BasePopupView pop = show(new DownloadGameTipPop(activity, "请联系客服获取安装包", () -> calls.add("kefu")));
        assertEquals("请联系客服获取安装包", text(pop, R.id.tv_tip));
        // The button calls back, but this test does not check whether the popup closes.
        pop.findViewById(R.id.tv_know).performClick();
        assertEquals(Arrays.asList("kefu"), calls);
    }

    @Test
    public void theIntroductionShowsTheGamesDescription() {
        BasePopupView pop = show(new GameIntroducePop(activity, "仗剑走天涯的武侠角色扮演游戏。"));
        assertEquals("仗剑走天涯的武侠角色扮演游戏。", text(pop, R.id.tv_text));
    }

    @Test
    public void onlyAnUnclaimedCouponAsksForAnAccount() {
        // Coupon 21 is left unclaimed, while coupon 22 is marked claimed with setHasget(1).
        PlatCouponBean open = new PlatCouponBean();
        open.setCoupon_id("21");
        PlatCouponBean held = new PlatCouponBean();
        held.setCoupon_id("22");
        held.setHasget(1);
        List<String> asked = new ArrayList<>();
        BasePopupView pop = show(new GameDetailsCouponListPop(activity, Arrays.asList(open, held), asked::add));
        RecyclerView list = pop.findViewById(R.id.recyclerView);
        // Until the window is measured and laid out, the RecyclerView has no holders, and
        // findViewHolderForAdapterPosition would return null.
        layout();
        assertEquals("已领取", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_state)).getText().toString());
        // Tapping the claimed coupon's state does not call back.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_state).performClick();
        assertTrue(asked.isEmpty());
        show(pop);
        layout();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state).performClick();
        // Only the unclaimed coupon's id reaches the callback, and that tap also closes the popup.
        assertEquals(Arrays.asList("21"), asked);
        assertFalse(pop.isShow());
    }

    private void layout() {
        View root = activity.getWindow().getDecorView();
        // Measures the decor view at exactly 1080 by 1920 pixels and lays it out at that size, so
        // the lists get a size and bind their rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
