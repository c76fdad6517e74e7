package com.garrario.onegametrade.http;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives one request's reply on the main thread: every parsed reply, ok or not, goes to
 * onSucceedListener; a transport or parse failure goes to onErrorListener.
 */
public abstract class BaseResultObserver<T> implements Observer<T> {

    protected Context mContext;

    public BaseResultObserver(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Replies whose state is not "ok" arrive here too; implementations must check isOk
        // themselves.
        onSucceedListener(t);
    }

    @Override
    public void onError(Throwable e) {
        // Every transport or parse failure maps to this one fixed message; the Throwable is not
        // passed on.
        onErrorListener("网络连接失败，请稍后重试");
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSucceedListener(T data);

    public abstract void onErrorListener(String err);
}
