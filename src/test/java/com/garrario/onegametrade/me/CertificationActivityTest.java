package com.garrario.onegametrade.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.activity.CertificationActivity;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.task.Replies;
import com.garrario.onegametrade.task.TaskPersenter;
import com.garrario.onegametrade.task.bean.TaskBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    private CertificationActivity activity;

    @Before
    public void setUp() {
        TestServer.fresh();
        TestServer.signIn("test");
        activity = Robolectric.buildActivity(CertificationActivity.class).setup().get();
    }

    private void submit(String name, String idcard) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_idcard)).setText(idcard);
        activity.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void certifiedUserCanClaimNewbieTaskOneOnce() {
        submit("张三", "11010119900307123X");
        TestServer.waitFor(activity::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());

        TaskPersenter tasks = new TaskPersenter(Robolectric.buildActivity(LoginActivity.class).setup().get());
        Replies replies = new Replies(tasks);
        tasks.communityNewbieTasklist();
        BaseResult<List<TaskBean>> list = replies.next(3);
        assertEquals(1, list.getData().get(0).getTid());
        assertEquals(1, list.getData().get(0).getTask_status());

        tasks.communityTaskReward("1");
        assertTrue(replies.next(4).isOk());
        tasks.userCenter();
        BaseResult<UserCenter> center = replies.next(1);
        assertEquals("550", center.getData().getIntegral());
        tasks.communityNewbieTasklist();
        BaseResult<List<TaskBean>> after = replies.next(3);
        assertEquals(2, after.getData().get(0).getTask_status());

        tasks.communityTaskReward("1");
        BaseResult<?> again = replies.next(4);
        assertFalse(again.isOk());
        assertEquals("奖励已领取", again.getMsg());
    }

    @Test
    public void aBadIdNumberIsRefused() {
        submit("张三", "12345");
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
