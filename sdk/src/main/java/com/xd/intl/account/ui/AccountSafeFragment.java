/*
 * Builds the user center view in code: a vertical, centred column padded 16dp on every side. For
 * the stored user it shows the icon row of the login entry they used, then their ID and name. With
 * no stored user the column is returned empty.
 */
package com.xd.intl.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd.intl.account.utils.LoginEntriesHelper;
import com.xd.intl.common.bean.XDGUser;
import com.xd.intl.common.global.GlobalUserStore;
import com.xd.intl.common.utils.Res;
import com.xd.intl.common.widget.SafeDialogFragment;

/**
 * The user center: the logged-in user's id and name, and the icon of the login entry they used.
 */
public class AccountSafeFragment extends SafeDialogFragment {
    public static final String TAG = AccountSafeFragment.class.getSimpleName();

    public static AccountSafeFragment newInstance() {
        return new AccountSafeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Res.dip2px(activity, 16);
        layout.setPadding(padding, padding, padding, padding);
        // Read from local storage each time the view is created, not from the server, so it shows
        // whatever the last login or user fetch saved.
        XDGUser user = GlobalUserStore.INSTANCE.getXDGUser();
        if (user != null) {
            // The stored numeric login type is mapped back to its login entry, and that entry's
            // name builds the row, which is given no click listener.
            String entryName = LoginEntriesHelper.getLoginTypeForLogin(user.getLoginType()).getName();
            layout.addView(LoginEntriesHelper.createLoginHorView(activity, entryName, null));
            TextView id = new TextView(activity);
            id.setText("ID: " + user.getId());
            layout.addView(id);
            TextView name = new TextView(activity);
            name.setText(user.getName());
            layout.addView(name);
        }
        return layout;
    }
}
