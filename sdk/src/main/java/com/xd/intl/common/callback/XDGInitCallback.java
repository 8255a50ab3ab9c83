/*
 * Reports that SDK init has finished, with a success flag and a message.
 */
package com.xd.intl.common.callback;

public interface XDGInitCallback {
    void initCallback(boolean isSucceed, String message);
}
