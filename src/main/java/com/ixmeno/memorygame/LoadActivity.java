/*
 * newIntent builds an explicit Intent to start this activity, and createFragment gives a new
 * LoadFragment to the SingleFragmentActivity base.
 */
package com.ixmeno.memorygame;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

//Simple activity hosting the full screen loading fragment.

public class LoadActivity extends SingleFragmentActivity {

    public static Intent newIntent(Context packageContext) {
        Intent i = new Intent (packageContext, LoadActivity.class);
        return i;
    }

    @Override
    protected Fragment createFragment() {
        return new LoadFragment();
    }
}
