/*
 * Builds a one-TextView screen and starts the SDK. When the init callback fires, it writes the
 * result to both the log and the view: the outcome, whether the SDK reports itself initialized,
 * and the region info.
 */
package com.xd.intl.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.xd.intl.common.XDGSDK;
import com.xd.intl.common.bean.XDGRegionInfo;
import com.xd.intl.common.callback.XDGInitCallback;

/**
 * The game's side: starts the SDK and shows what the start gave.
 */
public class GameActivity extends Activity {
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        setContentView(status);
        XDGSDK.initSDK(this, new XDGInitCallback() {
            @Override
            public void initCallback(boolean isSucceed, String message) {
                XDGRegionInfo region = XDGSDK.getRegionInfo();
                // The failure message is appended only when init failed, and a null region prints
                // "null" instead of reading its fields.
                String text = "init " + isSucceed + (isSucceed ? "" : ": " + message)
                        + "\nisInitialized " + XDGSDK.isInitialized()
                        + "\nregion " + (region == null ? null
                        : region.countryCode + " " + region.city + " (" + region.locationInfoType + ")");
                Log.i("GameActivity", text);
                status.setText(text);
            }
        });
    }

    /**
     * Empty until the init callback has set the text, so polling its length tells whether the SDK
     * has answered.
     */
    public CharSequence getStatus() {
        return status.getText();
    }
}
