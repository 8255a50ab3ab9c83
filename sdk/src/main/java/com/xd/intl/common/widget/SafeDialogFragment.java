package com.xd.intl.common.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;

/**
 * A DialogFragment whose show does not throw after the activity has saved its state.
 */
public class SafeDialogFragment extends DialogFragment {
    @Override
    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }
}
