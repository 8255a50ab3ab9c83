package com.xd.intl.account;

import android.app.Activity;

import com.tds.common.isc.IscMethod;
import com.tds.common.isc.IscService;

/**
 * The account module's entry for XDGCore, which starts it through IscServiceManager.
 */
@IscService("XDGAccount")
public class IscXDGAccountService {
    @IscMethod("init")
    public static void init(Activity activity) {
        XDGAccountCore.getInstance().init(activity);
    }
}
