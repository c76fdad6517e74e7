package com.garrario.onegametrade.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrario.onegametrade.R;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Hosts presenters and adapters of the game area in a running activity; reads and drives its screens. */
final class GameTestSupport {
    /**
     * Static helpers only.
     */
    private GameTestSupport() { }

    /**
     * A fully set-up activity that only serves as a live host for presenters and views.
     */
    static LoginActivity host() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Every result the presenter posts from now on, in order. */
    static <T> List<BaseResult<T>> results(BasePresenter presenter) {
        // Only results posted after observe are collected. Subscribe before triggering the
        // request.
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
        // n counts from 1: nth(results, 1) is the first result.
        TestServer.waitFor(() -> results.size() >= n);
        return results.get(n - 1);
    }

    /** Shows the adapter's rows in a laid-out list that fills the activity. */
    static RecyclerView show(Activity activity, BaseQuickAdapter<?, ?> adapter) {
        // Measured and laid out by hand. Without a layout pass the list has no children, and
        // findViewHolderForAdapterPosition answers null.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // 1080 × 6000 px is tall enough for every row these tests check to be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The texts of the view id in the rows the list shows now. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Only attached children count: the rows laid out now, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** Waits until the rows the list shows have these texts under the id and no next page is loading. */
    static void shows(RecyclerView list, int id, String... expected) {
        try {
            // Equal texts alone are not enough while a next page is loading, since rows may still
            // be added.
            TestServer.waitFor(() -> texts(list, id).equals(List.of(expected)) && !(list.getAdapter() instanceof LoadMoreModule
                    && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getLoadMoreModule().isLoading()));
        } catch (AssertionError e) {
            // On timeout, asserts again so the failure shows the expected and actual texts.
            assertEquals(List.of(expected), texts(list, id));
        }
    }

    /** Taps row i of the list. */
    static void tap(RecyclerView list, int i) {
        row(list, i).performClick();
    }

    /** Asserts the activity the screen started last and one of its extras. */
    static Intent opened(Activity from, Class<?> cls, String key, String value) {
        // getNextStartedActivity removes the intent it answers. A second call answers the next
        // launch, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        if (key != null) assertEquals(value, next.getStringExtra(key));
        return next;
    }

    /** Pulls the list down as the user does to refresh it. */
    static void pull(SwipeRefreshLayout layout) {
        try {
            // Reads SwipeRefreshLayout's private listener and calls onRefresh directly, as a
            // finished pull would. If the field is renamed, this surfaces as an AssertionError.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds n copies of the row of the list key whose id field has this value, each with a new id. */
    static void addCopies(StubServer server, String key, String id, String value, int n) {
        // Edits the data under the server's lock, so it does not interleave with code holding the
        // same lock.
        synchronized (server) {
            JsonArray rows = server.data().getAsJsonArray(key);
            JsonObject row = null;
            // The value must match a row. If several match, the last one is copied.
            for (JsonElement e : rows) if (value.equals(e.getAsJsonObject().get(id).getAsString())) row = e.getAsJsonObject();
            for (int i = 0; i < n; i++) {
                JsonObject copy = row.deepCopy();
                // New ids run from 900: n = 5 gives 900 to 904. They must not clash with ids
                // already in the list.
                copy.addProperty(id, String.valueOf(900 + i));
                rows.add(copy);
            }
        }
    }

    /** The view of row i. */
    static View row(RecyclerView list, int i) {
        // Throws if position i is not laid out, because the holder is then null.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Starts a screen through the app's starter on a host and builds it, once it shows content. */
    static <A extends Activity> A open(Class<A> c, Consumer<Activity> starter) {
        LoginActivity host = host();
        starter.accept(host);
        A a = next(host, c);
        ViewGroup content = a.findViewById(R.id.lin_content);
        // Screens without lin_content return at once. Others wait until their content has a child.
        TestServer.waitFor(() -> content == null || content.getChildCount() > 0);
        return a;
    }

    static GameDetailsActivity2 details(Consumer<Activity> starter) {
        return open(GameDetailsActivity2.class, starter);
    }

    /** Waits for the next activity started from a. */
    static Intent started(Activity a) {
        Intent[] i = {null};
        // The array lets the lambda hand back the intent. The intent is consumed, as in opened.
        TestServer.waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    static Intent started(Activity a, Class<?> c) {
        Intent i = started(a);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Builds the next activity started from a, which must be of class c. */
    static <A extends Activity> A next(Activity a, Class<A> c) {
        // Built from the started intent, so its extras reach the new activity.
        return Robolectric.buildActivity(c, started(a, c)).setup().get();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The popup of class c shown over a, or null. */
    static <T extends View> T shown(Activity a, Class<T> c) {
        ViewGroup content = a.findViewById(android.R.id.content);
        T found = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            // Searches only direct children of the content view. The last match wins.
            found = c.isInstance(content.getChildAt(i)) ? c.cast(content.getChildAt(i)) : found;
        }
        return found;
    }

    /** Waits for a popup of class c over a. */
    static <T extends View> T pop(Activity a, Class<T> c) {
        TestServer.waitFor(() -> shown(a, c) != null);
        return shown(a, c);
    }

    static void toast(String text) {
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Row i of the list under root whose adapter is of class adapter, after a layout pass. */
    static View row(Activity a, View root, Class<?> adapter, int i) {
        View decor = a.getWindow().getDecorView();
        // ORing a size with EXACTLY builds the same spec as makeMeasureSpec while the size fits
        // the size bits.
        decor.measure(1080 | View.MeasureSpec.EXACTLY, 8000 | View.MeasureSpec.EXACTLY);
        decor.layout(0, 0, 1080, 8000);
        return row((RecyclerView) find(root, v -> v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter())), i);
    }

    /** Whether a text view under root shows exactly text. */
    static boolean shows(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())) != null;
    }

    /**
     * Depth-first, parent before children. The first match wins.
     */
    private static View find(View v, java.util.function.Predicate<View> p) {
        if (p.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
