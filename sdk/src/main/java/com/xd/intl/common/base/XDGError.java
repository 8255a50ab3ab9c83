/*
 * Error carried as a RuntimeException and also mapped by Gson from the JSON keys "code",
 * "error_msg" and "detail"; the no-argument constructor gives code -1 and an empty message.
 */
package com.xd.intl.common.base;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class XDGError extends RuntimeException implements Serializable {

    @SerializedName("code")
    private int code;

    @SerializedName("error_msg")
    private String msg;

    @SerializedName("detail")
    private String detailDebugMsg;

    public XDGError() {
        code = -1;
        msg = "";
    }

    public XDGError(int code) {
        this.code = code;
    }

    public XDGError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public XDGError(int code, String msg, String detailDebugMsg) {
        this.code = code;
        this.msg = msg;
        this.detailDebugMsg = detailDebugMsg;
    }

    /**
     * Returns "" rather than null when the message is empty or unset, as after the code-only
     * constructor.
     */
    @Override
    public String getMessage() {
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        return "";

    }

    public int getCode() {
        return code;
    }

    public String getDetailDebugMsg() {
        return detailDebugMsg;
    }

    @Override
    public String toString() {
        // An unset msg or detail prints as the word null.
        return "TdsServerError{" +
                "resultCode=" + code +
                ", msg='" + msg + '\'' +
                ", detailDebugMsg='" + detailDebugMsg + '\'' +
                '}';
    }

}
