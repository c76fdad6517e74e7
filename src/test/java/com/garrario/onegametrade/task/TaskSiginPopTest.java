package com.garrario.onegametrade.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.task.pop.TaskSiginPop;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.lxj.xpopup.XPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskSiginPopTest {

    private LoginActivity host;

    @Before
    public void setUp() {
        TestServer.fresh();
        TestServer.signIn("test");
        host = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private String state(TaskSiginPop pop) {
        return ((TextView) pop.findViewById(R.id.tv_sign_state)).getText().toString();
    }

    /** As the task tab wires it: the sign button signs, then the user center is read again. */
    @Test
    public void signsInThroughTheServerAndShowsTodaySigned() {
        TaskPersenter presenter = new TaskPersenter(host);
        Replies replies = new Replies(presenter);
        presenter.userCenter();
        BaseResult<UserCenter> before = replies.next(1);
        MMkvUtils.saveUserCenter(before.getData());

        TaskSiginPop pop = (TaskSiginPop) new XPopup.Builder(host).asCustom(new TaskSiginPop(host, type -> {
            if (type == 1) presenter.communitySign();
        }));
        pop.show();
        assertEquals("今日未签到", state(pop));

        pop.findViewById(R.id.tv_sigin).performClick();
        assertTrue(replies.next(2).isOk());
        presenter.userCenter();
        MMkvUtils.saveUserCenter(replies.<UserCenter>next(1).getData());
        pop.refreshData();
        assertEquals("今日已签到", state(pop));
        assertFalse(pop.findViewById(R.id.tv_sigin).isEnabled());
        assertEquals("510", MMkvUtils.getUserCenter().getIntegral());
    }

    @Test
    public void shownAgainItShowsTheStateCachedSince() {
        List<Integer> clicks = new ArrayList<>();
        TaskSiginPop pop = (TaskSiginPop) new XPopup.Builder(host).asCustom(new TaskSiginPop(host, clicks::add));
        pop.show();
        assertEquals("今日未签到", state(pop));
        pop.findViewById(R.id.iv_close).performClick();
        assertFalse(pop.isShow());

        UserCenter signed = new UserCenter();
        signed.setSign(1);
        MMkvUtils.saveUserCenter(signed);
        pop.show();
        assertEquals("今日已签到", state(pop));
        assertEquals(List.of(0), clicks);
    }
}
