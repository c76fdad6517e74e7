/*
 * Runs IntegralDetailedActivity under Robolectric against a fresh stub server with user "test"
 * signed in, and checks the integral records through the adapter held by the screen's
 * recyclerView. One test reads the records already on the server. The other adds eleven records to
 * the server's data before the screen opens, then drives the load-more module until it reports
 * End. Every check on the adapter sits behind TestServer.waitFor, because the records reach the
 * adapter after the activity is set up, not during it.
 */
package com.garrario.onegametrade.task;

import static org.junit.Assert.assertEquals;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.server.StubServer;
import com.garrario.onegametrade.task.adapter.IntegralDetailedAdapter;
import com.garrario.onegametrade.view.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegralDetailedActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        // The server handle is kept so a test can edit its JSON data before open() loads the first
        // page.
        server = TestServer.fresh();
        TestServer.signIn("test");
    }

    /**
     * Builds and fully sets up the activity, then reaches its adapter through R.id.recyclerView;
     * the cast expects the app's own RecyclerView class holding an IntegralDetailedAdapter.
     */
    private IntegralDetailedAdapter open() {
        IntegralDetailedActivity activity = Robolectric.buildActivity(IntegralDetailedActivity.class).setup().get();
        return (IntegralDetailedAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test
    public void showsTheUsersRecordsNewestFirst() {
        IntegralDetailedAdapter adapter = open();
        // The stub data gives this user two records, expected in this order: the +490 one at index
        // 0 and the 10-point one at index 1.
        TestServer.waitFor(() -> adapter.getData().size() == 2);
        assertEquals("完成新手任务获得490积分", adapter.getData().get(0).getTitle());
        assertEquals("+490", adapter.getData().get(0).getAmount());
        assertEquals("签到获得10积分", adapter.getData().get(1).getTitle());
    }

    @Test
    public void pagesUntilTheRecordsEnd() {
        // Holds the server's lock while mutating its shared JSON, so the edit is complete before
        // anything reads it.
        synchronized (server) {
            JsonArray log = server.data().getAsJsonArray("integral_log");
            for (int i = 0; i < 11; i++) {
                JsonObject e = new JsonObject();
                e.addProperty("uid", "1001");
                e.addProperty("username", "test");
                e.addProperty("amount", -1);
                e.addProperty("text", "消耗" + i);
                e.addProperty("time", 1735800000 + i);
                log.add(e);
            }
        }
        IntegralDetailedAdapter adapter = open();
        // 11 added plus 2 seeded makes 13 records; the first page stops at 10, the second
        // load-more brings the remaining 3, and a third finds nothing and sets End.
        TestServer.waitFor(() -> adapter.getData().size() == 10);
        // Row 0 shows "-1", so an added record sorts ahead of the two seeded ones.
        assertEquals("-1", adapter.getData().get(0).getAmount());
        adapter.getLoadMoreModule().loadMoreToLoading();
        TestServer.waitFor(() -> adapter.getData().size() == 13);
        adapter.getLoadMoreModule().loadMoreToLoading();
        TestServer.waitFor(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        // The final empty page must leave the count at 13, with no rows added or dropped.
        assertEquals(13, adapter.getData().size());
    }
}
