package com.garrario.onegametrade.lifecycle;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.garrario.onegametrade.http.BaseResult;

/**
 * A presenter posts every reply, success or failure, to one liveData; each observer gets every
 * result and tells them apart by BaseResult.getNum().
 */
public class BasePresenter {

    protected Activity mContext;
    /**
     * Raw type, so one LiveData carries replies of every request. Observers tell them apart by
     * num.
     */
    protected MutableLiveData<BaseResult> liveData = new MutableLiveData<>();

    public BasePresenter(Activity mContext) {
        this.mContext = mContext;
    }

    public <T> void observe(LiveObserver<T> observer) {
        // The cast requires mContext to be a LifecycleOwner, which every AppCompatActivity is.
        // LiveData hands the last posted reply to a new observer and removes it when the owner is
        // destroyed.
        liveData.observe((LifecycleOwner) mContext, (androidx.lifecycle.Observer) observer);
    }
}
