package com.garrario.onegametrade.game;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.view.RecyclerView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Hosts presenters and adapters of the game area in a running activity. */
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

    /** The view of row i. */
    static View row(RecyclerView list, int i) {
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
