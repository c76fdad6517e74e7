/*
 * Binds each Me-tab list adapter to a real RecyclerView with fixed data, then reads the views of
 * chosen rows. The tests check which buttons show for each row state, and that taps on a row's
 * child views reach the adapter's child-click listener. The shared helpers build the list, lay it
 * out at a fixed size so every row gets a view holder, and find one child view by row and id.
 */
package com.garrario.onegametrade.me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.adapter.MyCouponAdapter;
import com.garrario.onegametrade.me.adapter.MyUserNumAdapter;
import com.garrario.onegametrade.me.adapter.OrderAdapter;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.bean.MyOrderBean;
import com.garrario.onegametrade.me.bean.MyUsernumBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Me tab's list rows: what each row offers and the child taps the fragments handle. */
@RunWith(RobolectricTestRunner.class)
public class MeAdaptersTest {

    private Activity activity;
    private RecyclerView recyclerView;
    /**
     * Each tap is recorded as the view's resource entry name followed by its position, for example
     * "tv_to_use0" for the use button on the first row.
     */
    private final List<String> taps = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The listener is set before the adapter is attached, so every tap on a child view is
     * recorded.
     */
    private void show(BaseQuickAdapter<?, ?> adapter) {
        adapter.setOnItemChildClickListener((a, view, position) -> taps.add(activity.getResources().getResourceEntryName(view.getId()) + position));
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // The height of 4000 is enough to lay out every row the tests use, so
        // findViewHolderForAdapterPosition finds each one.
        activity.setContentView(recyclerView, new ViewGroup.LayoutParams(1080, 4000));
        layout();
    }

    /**
     * Measures with EXACTLY specs and then lays out the list at the same size. Without this no
     * rows would be bound, and child would throw on a missing view holder.
     */
    private void layout() {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 4000);
    }

    private View child(int position, int id) {
        // Throws a NullPointerException if the row at this position has not been laid out.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * expiryEnd is in Unix seconds and is stored as text, as the row reads it.
     */
    private static CouponBean coupon(String isUsed, long expiryEnd) {
        CouponBean c = new CouponBean();
        c.setIs_used(isUsed);
        c.setExpiry_end(String.valueOf(expiryEnd));
        c.setAmount("6");
        c.setCoupon_name("剑影江湖6元券");
        return c;
    }

    @Test
    public void onlyAnUnusedValidCouponOffersUse() {
        // now is in seconds to match expiry_end. The three rows are unused and valid an hour
        // ahead, unused and expired an hour ago, and used but still valid.
        long now = System.currentTimeMillis() / 1000;
        MyCouponAdapter adapter = new MyCouponAdapter(R.layout.item_my_coupon);
        adapter.setList(Arrays.asList(coupon("0", now + 3600), coupon("0", now - 3600), coupon("1", now + 3600)));
        show(adapter);
        assertEquals(View.VISIBLE, child(0, R.id.tv_to_use).getVisibility());
        // An expired unused coupon hides the use button and shows iv_use instead.
        assertEquals(View.GONE, child(1, R.id.tv_to_use).getVisibility());
        assertEquals(View.VISIBLE, child(1, R.id.iv_use).getVisibility());
        assertEquals(View.GONE, child(2, R.id.tv_to_use).getVisibility());
        assertEquals("6", ((TextView) child(0, R.id.tv_amount)).getText().toString());

        child(0, R.id.tv_to_use).performClick();
        assertEquals(Arrays.asList("tv_to_use0"), taps);
    }

    @Test
    public void accountRowsOfferCopyRechargeAndTheCardUntilClaimed() {
        MyUsernumBean plain = new MyUsernumBean();
        plain.setUsername("jy_fl_000");
        plain.setXuhao("1");
        MyUsernumBean discounted = new MyUsernumBean();
        discounted.setUsername("qb_zk_001");
        discounted.setDiscount("5");
        MyUserNumAdapter adapter = new MyUserNumAdapter(R.layout.item_my_user_num_title);
        adapter.setList(Arrays.asList(plain, discounted));
        show(adapter);
        // A row with xuhao "1" shows its username with the "[S1]" prefix.
        assertEquals("[S1]jy_fl_000", ((TextView) child(0, R.id.tv_username)).getText().toString());
        assertEquals(View.GONE, child(0, R.id.tv_xc).getVisibility());
        // Only the row that has a discount shows the recharge button tv_xc.
        assertEquals(View.VISIBLE, child(1, R.id.tv_xc).getVisibility());
        assertEquals(View.VISIBLE, child(0, R.id.tv_lq).getVisibility());

        child(1, R.id.tv_copy_account).performClick();
        child(1, R.id.tv_copy_pass).performClick();
        child(1, R.id.tv_xc).performClick();
        child(1, R.id.tv_lq).performClick();
        assertEquals(Arrays.asList("tv_copy_account1", "tv_copy_pass1", "tv_xc1", "tv_lq1"), taps);

        // After cardfuli is set to 1, the list is laid out again before the row is read. The claim
        // button must then be gone.
        adapter.setCardfuli(1);
        layout();
        assertEquals(View.GONE, child(0, R.id.tv_lq).getVisibility());
    }

    private static MyOrderBean order(String scid, String status) {
        MyOrderBean o = new MyOrderBean();
        o.setScid(scid);
        o.setStatus(status);
        // All three orders share the same add time and total, so the rows differ only by scid and
        // status.
        o.setAddtime("1735790400");
        o.setPaytotal("6.00");
        return o;
    }

    @Test
    public void paidOrdersOfferTheAccountOrARecharge() {
        OrderAdapter adapter = new OrderAdapter(R.layout.item_order);
        // The three rows are a paid order with an account (scid 201), a paid order with scid 0,
        // and an unpaid order.
        adapter.setList(Arrays.asList(order("201", "1"), order("0", "1"), order("201", "0")));
        show(adapter);
        assertEquals("查看账号", ((TextView) child(0, R.id.tv_see_account)).getText().toString());
        assertEquals("续充", ((TextView) child(1, R.id.tv_see_account)).getText().toString());
        // The unpaid order hides the button and shows its unpaid status text instead.
        assertEquals(View.GONE, child(2, R.id.tv_see_account).getVisibility());
        assertEquals("待支付", ((TextView) child(2, R.id.tv_status)).getText().toString());

        child(1, R.id.tv_see_account).performClick();
        assertEquals(Arrays.asList("tv_see_account1"), taps);
    }
}
