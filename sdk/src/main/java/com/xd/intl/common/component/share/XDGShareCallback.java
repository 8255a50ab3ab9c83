/*
 * Share outcome listener: success, cancel, or failure with a reason.
 */
package com.xd.intl.common.component.share;

public interface XDGShareCallback {
    void shareSuccess();

    void shareCancel();

    void shareFailed(String errorMsg);
}
