/*
 * Adapts LiveData's onChanged to onSuccess, passing each posted result, ok or not, unchanged;
 * subclasses check isOk themselves.
 */
package com.garrario.onegametrade.lifecycle;

import androidx.lifecycle.Observer;

import com.garrario.onegametrade.http.BaseResult;

/**
 * Observer of a presenter's results.
 */
public abstract class LiveObserver<T> implements Observer<BaseResult<T>> {

    @Override
    public void onChanged(BaseResult<T> result) {
        onSuccess(result);
    }

    public abstract void onSuccess(BaseResult<T> result);
}
