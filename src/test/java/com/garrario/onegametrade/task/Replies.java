package com.garrario.onegametrade.task;

import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.lifecycle.LiveObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects what a presenter posts (as its screen's observers get it) and hands the replies out by
 * tag, waiting for them.
 */
public final class Replies {
    private final List<BaseResult<?>> pending = new ArrayList<>();

    public Replies(BasePresenter presenter) {
        presenter.observe(new LiveObserver<Object>() {
            @Override
            public void onSuccess(BaseResult<Object> result) {
                // Replies are kept in arrival order until next() takes them.
                pending.add(result);
            }
        });
    }

    /** The first reply tagged num not taken yet; waits for it. */
    @SuppressWarnings("unchecked")
    public <T> BaseResult<T> next(int num) {
        // waitFor only reports that a match exists, so the reply is looked up again to take it.
        TestServer.waitFor(() -> find(num) != null);
        BaseResult<?> r = find(num);
        // Removing it makes a second next(num) wait for a new reply instead of returning this one.
        pending.remove(r);
        return (BaseResult<T>) r;
    }

    /**
     * Unlike next(), this neither waits nor takes the reply.
     */
    public boolean has(int num) {
        return find(num) != null;
    }

    private BaseResult<?> find(int num) {
        for (BaseResult<?> r : pending) {
            // The first match in arrival order wins; replies with other tags stay pending.
            if (r.getNum() == num) return r;
        }
        return null;
    }
}
