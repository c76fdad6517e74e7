package com.garrario.onegametrade.task;

import static org.junit.Assert.assertEquals;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.Rows;
import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.task.adapter.InregralToCouponAdapter;
import com.garrario.onegametrade.task.adapter.TaskAdapter;
import com.garrario.onegametrade.task.adapter.TaskCouponAdapter;
import com.garrario.onegametrade.task.bean.TaskBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskAdaptersTest {

    private static final Gson GSON = new Gson();
    private static final String COUPONS = "[{coupon_id:'11',pft:'10.00',cdt:'50.00',coupon_name:'剑影江湖10元券',"
            + "expiry:'领取后7天有效',need_amount:100,kucun:'20'}]";
    private LoginActivity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static List<CouponCenterBean> coupons() {
        return GSON.fromJson(COUPONS, new TypeToken<List<CouponCenterBean>>() {}.getType());
    }

    @Test
    public void taskRowsShowTheirState() {
        TaskAdapter adapter = new TaskAdapter(R.layout.item_task);
        adapter.setList(GSON.fromJson("[{tid:1,task_name:'实名认证',reward_integral:'50',task_status:0},"
                + "{tid:2,task_name:'完善信息',reward_integral:'20',task_status:1},{tid:3,task_name:'邀请好友',reward_integral:'100',task_status:2}]",
                new TypeToken<List<TaskBean>>() {}.getType()));
        Rows rows = new Rows(host, adapter);
        assertEquals("积分+50", rows.text(0, R.id.tv_integral));
        assertEquals("未完成", rows.text(0, R.id.tv_state));
        assertEquals("立即领取", rows.text(1, R.id.tv_state));
        assertEquals("已完成", rows.text(2, R.id.tv_state));
    }

    @Test
    public void couponStripOffersTheExchange() {
        TaskCouponAdapter adapter = new TaskCouponAdapter(R.layout.item_task_coupon);
        adapter.setList(coupons());
        List<Integer> tapped = new ArrayList<>();
        adapter.setOnItemChildClickListener((a, v, position) -> tapped.add(position));
        Rows rows = new Rows(host, adapter);
        assertEquals("10", rows.text(0, R.id.tv_pft));
        assertEquals("满50可用", rows.text(0, R.id.tv_cdt));
        assertEquals("100积分兑换", rows.text(0, R.id.tv_need_amount));
        rows.view(0, R.id.tv_need_amount).performClick();
        assertEquals(List.of(0), tapped);
    }

    @Test
    public void exchangeListOffersTheExchange() {
        InregralToCouponAdapter adapter = new InregralToCouponAdapter(R.layout.item_integral_to_coupon);
        adapter.setList(coupons());
        List<Integer> tapped = new ArrayList<>();
        adapter.setOnItemChildClickListener((a, v, position) -> tapped.add(position));
        Rows rows = new Rows(host, adapter);
        assertEquals("剩余20张", rows.text(0, R.id.tv_kucun));
        assertEquals("100积分", rows.text(0, R.id.tv_need_amount));
        rows.view(0, R.id.tv_exchange).performClick();
        assertEquals(List.of(0), tapped);
    }
}
