package com.xd.intl.common.callback;

import com.xd.intl.common.base.XDGError;

/**
 * One result or one error: exactly one of the two arguments is non-null.
 */
public interface Callback<T> {
    void onCallback(T result, XDGError error);
}
