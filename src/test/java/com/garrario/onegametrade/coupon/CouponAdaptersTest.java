/*
 * Binds each coupon adapter to rows parsed from inline JSON and checks the texts and visibility
 * the rows show. A LoginActivity built by Robolectric is the host passed to Rows, which lays the
 * adapter's items out into views read back by position and id. Times are epoch seconds relative to
 * now, so the cases that depend on start or expiry hold whenever the tests run.
 */
package com.garrario.onegametrade.coupon;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.adapter.CouponEveryDayShowAdapter;
import com.garrario.onegametrade.coupon.bean.CouponCenterTypeBean;
import com.garrario.onegametrade.coupon.bean.MmkvCouponBean;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouponAdaptersTest {

    private static final Gson GSON = new Gson();
    private LoginActivity host;

    @Before
    public void setUp() {
        // A fresh activity per test, taken through its setup lifecycle, to host the rows.
        host = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Gson reads the JSON with the TypeToken's full generic type, so elements become beans; its
     * lenient reading accepts the unquoted keys and single quotes used here.
     */
    private static <T> List<T> list(String json, TypeToken<List<T>> type) {
        Type t = type.getType();
        return GSON.fromJson(json, t);
    }

    @Test
    public void dayCouponRowsShowSoldOutNotStartedTakenAndClaimable() {
        // Seconds, the unit begintime and expiry_end are written in.
        long now = System.currentTimeMillis() / 1000;
        String started = String.valueOf(now - 60), later = String.valueOf(now + 3600);
        // Coupon 32 is recorded as already received, so its row is expected in the taken state.
        MMkvUtils.saveReceivedDayCoupon(new MmkvCouponBean("32", started));
        DayCouponContentAdapter adapter = new DayCouponContentAdapter(R.layout.item_home_coupon_content);
        // Row cases: 31 with baifenbi 100, 33 starting in an hour, 32 already taken, and 34 open
        // to claim.
        adapter.setList(list("[{coupon_id:'31',begintime:'" + started + "',baifenbi:100,pft:'5.00',cdt:'20.00',coupon_name:'a',type:0},"
                + "{coupon_id:'33',begintime:'" + later + "',baifenbi:0,pft:'8.5',cdt:'0',coupon_name:'b',type:1},"
                + "{coupon_id:'32',begintime:'" + started + "',baifenbi:20,pft:'8.00',cdt:'30.00',coupon_name:'c',type:0},"
                + "{coupon_id:'34',begintime:'" + started + "',baifenbi:40,pft:'8.00',cdt:'30.00',coupon_name:'d',type:0}]",
                new TypeToken<List<CouponCenterTypeBean.DaycouponList.ListBean>>() {}));
        Rows rows = new Rows(host, adapter);
        // Labels are expected one character per line.
        assertEquals("已\n抢\n光", rows.text(0, R.id.tv_lq));
        assertEquals("即\n将\n开\n始", rows.text(1, R.id.tv_lq));
        assertEquals(View.VISIBLE, rows.view(1, R.id.tv_discount).getVisibility());
        assertEquals("已\n领\n取", rows.text(2, R.id.tv_lq));
        // baifenbi 20 leaves 100 minus 20, so the row is expected to show 80 percent remaining.
        assertEquals("剩余80%", rows.text(2, R.id.tv_bfb));
        assertEquals("领\n取", rows.text(3, R.id.tv_lq));
        // cdt '30.00' is expected without its decimals.
        assertEquals("满30可用", rows.text(3, R.id.tv_cdt));
    }

    @Test
    public void timeSlotsAreLabelledAroundTheCurrentOne() {
        // The click callback does nothing, as only the labels are checked.
        DayCouponTimeAdapter adapter = new DayCouponTimeAdapter(R.layout.item_home_coupon_time, (p, d) -> { });
        // Status 1 marks the current slot; slots before it are expected as started and those after
        // it as upcoming.
        adapter.setList(list("[{key:'10:00',status:0},{key:'14:00',status:1},{key:'20:00',status:0}]",
                new TypeToken<List<CouponCenterTypeBean.DaycouponList>>() {}));
        Rows rows = new Rows(host, adapter);
        assertEquals("已开抢", rows.text(0, R.id.tv_state));
        assertEquals("正在疯抢", rows.text(1, R.id.tv_state));
        assertEquals("即将开始", rows.text(2, R.id.tv_state));
    }

    @Test
    public void obtainedCouponsShowUseOnlyWhileValid() {
        long now = System.currentTimeMillis() / 1000;
        CouponEveryDayShowAdapter adapter = new CouponEveryDayShowAdapter(R.layout.item_coupon_every_day_show);
        // x is valid for another hour, y expired a minute ago, and z is already used.
        adapter.setList(list("[{coupon_name:'x',amount:'10',is_used:'0',expiry_end:'" + (now + 3600) + "',username:'jy'},"
                + "{coupon_name:'y',amount:'5',is_used:'0',expiry_end:'" + (now - 60) + "',username:'jy'},"
                + "{coupon_name:'z',amount:'5',is_used:'1',expiry_end:'" + (now + 3600) + "',username:'jy'}]",
                new TypeToken<List<CouponBean>>() {}));
        Rows rows = new Rows(host, adapter);
        assertEquals("[巴兔]x", rows.text(0, R.id.tv_coupon_name));
        assertEquals("账号：jy", rows.text(0, R.id.tv_username));
        // Only the unused, unexpired coupon shows its use button.
        assertEquals(View.VISIBLE, rows.view(0, R.id.tv_to_use).getVisibility());
        assertEquals(View.GONE, rows.view(1, R.id.tv_to_use).getVisibility());
        assertEquals(View.GONE, rows.view(2, R.id.tv_to_use).getVisibility());
    }
}
