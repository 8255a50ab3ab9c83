/*
 * Builds the sign-in dialog in code. The entry names given to newInstance are kept in the
 * arguments bundle, and each becomes one vertical button driving a single
 * AccountSignInPresenterImpl made per view. The presenter's result goes to the caller's callback;
 * on success the dialog is dismissed first, while an error leaves it open for another try.
 */
package com.xd.intl.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xd.intl.account.impl.AccountSignInPresenterImpl;
import com.xd.intl.account.utils.LoginEntriesHelper;
import com.xd.intl.common.base.XDGError;
import com.xd.intl.common.bean.XDGUser;
import com.xd.intl.common.callback.Callback;
import com.xd.intl.common.utils.Res;
import com.xd.intl.common.widget.SafeDialogFragment;

/**
 * The sign-in dialog: a button for each configured login entry; a tap logs in by that type and
 * the result goes to the callback. It closes on a successful login.
 */
public class AccountSignInFragment extends SafeDialogFragment {
    public static final String TAG = AccountSignInFragment.class.getSimpleName();
    private static final String ARGUMENT_ENTRIES = "argument_entries";

    /**
     * The caller's login listener, set only by newInstance.
     */
    private Callback<XDGUser> callback;

    public static AccountSignInFragment newInstance(Callback<XDGUser> callback, String[] entries) {
        AccountSignInFragment fragment = new AccountSignInFragment();
        fragment.callback = callback;
        Bundle bundle = new Bundle();
        bundle.putStringArray(ARGUMENT_ENTRIES, entries);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Res.dip2px(activity, 16);
        layout.setPadding(padding, padding, padding, 0);

        // One presenter per created view, shared by all buttons, so its loggingIn flag ignores a
        // tap on a second entry while the first is pending.
        final AccountSignInPresenterImpl presenter = new AccountSignInPresenterImpl(activity);
        presenter.setLoginCallback(new Callback<XDGUser>() {
            @Override
            public void onCallback(XDGUser user, XDGError error) {
                if (error == null) {
                    dismissSignIn();
                }
                callback.onCallback(user, error);
            }
        });
        // Buttons follow the order of the names given to newInstance. For example, ["Google",
        // "Guest"] puts a Google button above a Guest button, and a Guest tap logs in with the
        // type that getLoginEntryTypeByName returns for "Guest".
        for (final String entry : getArguments().getStringArray(ARGUMENT_ENTRIES)) {
            layout.addView(LoginEntriesHelper.createLoginVerView(activity, entry, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.login(LoginEntriesHelper.getLoginEntryTypeByName(entry));
                }
            }));
        }
        return layout;
    }

    /**
     * Allowing state loss lets a login answer that arrives after the activity saved its state
     * still close the dialog instead of throwing.
     */
    public void dismissSignIn() {
        dismissAllowingStateLoss();
    }
}
