package com.xd.intl.common.callback;

/**
 * Codes are Constants.USER_STATUS_RESULT, for example LOGOUT_CODE.
 */
public interface XDGUserStatusChangeCallback {
    void userStatusChange(int code, String message);
}
