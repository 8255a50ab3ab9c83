package com.xd.intl.common.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

public class HoloThemeHelper {
    /**
     * Hides the blue divider that Holo themes draw under a dialog's title.
     */
    public static void fixHoloDialogBlueLine(Dialog dialog) {
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dividerId == 0 ? null : dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
