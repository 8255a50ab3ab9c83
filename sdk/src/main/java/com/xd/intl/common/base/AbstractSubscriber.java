/*
 * Turns a reactive subscription into calls on one Callback: each emitted value goes to onCallback
 * with a null error, and a failure goes with a null result and an XDGError. Completion does
 * nothing.
 */
package com.xd.intl.common.base;

import com.taptap.reactor.Subscriber;
import com.xd.intl.common.callback.Callback;
import com.xd.intl.common.callback.CallbackStub;
import com.xd.intl.common.utils.TDSLogger;

public class AbstractSubscriber<T> extends Subscriber<T> {

    private static final int COMMON_ERROR = 1028;

    private Callback<T> mCallback;

    public AbstractSubscriber(Callback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only callbacks that are CallbackStub instances get this start notice.
        if (mCallback instanceof CallbackStub) {
            ((CallbackStub)mCallback).onStart();
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        TDSLogger.e(e.getMessage());
        if (e instanceof XDGError) {
            mCallback.onCallback(null, (XDGError) e);
        } else {
            // Other throwables are wrapped under code 1028, keeping their message.
            mCallback.onCallback(null, new XDGError(COMMON_ERROR, e.getMessage()));
        }
    }

    @Override
    public void onNext(T t) {
        mCallback.onCallback(t, null);
    }
}
