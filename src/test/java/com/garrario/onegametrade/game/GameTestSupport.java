package com.garrario.onegametrade.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.server.StubServer;
import com.garrario.onegametrade.view.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Hosts presenters and adapters of the game area in a running activity; reads and drives its screens. */
final class GameTestSupport {
    private GameTestSupport() { }

    static LoginActivity host() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Every result the presenter posts from now on, in order. */
    static <T> List<BaseResult<T>> results(BasePresenter presenter) {
        List<BaseResult<T>> out = new ArrayList<>();
        presenter.observe(new LiveObserver<T>() {
            @Override
            public void onSuccess(BaseResult<T> result) {
                out.add(result);
            }
        });
        return out;
    }

    /** Waits for the n-th result and answers it. */
    static <T> BaseResult<T> nth(List<BaseResult<T>> results, int n) {
        TestServer.waitFor(() -> results.size() >= n);
        return results.get(n - 1);
    }

    /** Shows the adapter's rows in a laid-out list that fills the activity. */
    static RecyclerView show(Activity activity, BaseQuickAdapter<?, ?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The texts of the view id in the rows the list shows now. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** Waits until the rows the list shows have these texts under the id and no next page is loading. */
    static void shows(RecyclerView list, int id, String... expected) {
        try {
            TestServer.waitFor(() -> texts(list, id).equals(List.of(expected)) && !(list.getAdapter() instanceof LoadMoreModule
                    && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getLoadMoreModule().isLoading()));
        } catch (AssertionError e) {
            assertEquals(List.of(expected), texts(list, id));
        }
    }

    /** Taps row i of the list. */
    static void tap(RecyclerView list, int i) {
        row(list, i).performClick();
    }

    /** Asserts the activity the screen started last and one of its extras. */
    static Intent opened(Activity from, Class<?> cls, String key, String value) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        if (key != null) assertEquals(value, next.getStringExtra(key));
        return next;
    }

    /** Pulls the list down as the user does to refresh it. */
    static void pull(SwipeRefreshLayout layout) {
        try {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds n copies of the row of the list key whose id field has this value, each with a new id. */
    static void addCopies(StubServer server, String key, String id, String value, int n) {
        synchronized (server) {
            JsonArray rows = server.data().getAsJsonArray(key);
            JsonObject row = null;
            for (JsonElement e : rows) if (value.equals(e.getAsJsonObject().get(id).getAsString())) row = e.getAsJsonObject();
            for (int i = 0; i < n; i++) {
                JsonObject copy = row.deepCopy();
                copy.addProperty(id, String.valueOf(900 + i));
                rows.add(copy);
            }
        }
    }

    /** The view of row i. */
    static View row(RecyclerView list, int i) {
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
