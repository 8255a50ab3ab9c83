package com.xd.intl.common.callback;

/**
 * A Callback that also hears when its request starts (see AbstractSubscriber).
 */
public abstract class CallbackStub<T> implements Callback<T> {
    public void onStart() {
    }
}
