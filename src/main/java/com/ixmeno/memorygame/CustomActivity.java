package com.ixmeno.memorygame;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Hosts CustomFragment in SingleFragmentActivity: the custom game setup.
 */
public class CustomActivity extends SingleFragmentActivity {

    /**
     * Explicit Intent that callers use to open this screen.
     */
    public static Intent newIntent(Context packageContext) {
        Intent i = new Intent (packageContext, CustomActivity.class);
        return i;
    }

    @Override
    protected Fragment createFragment() {
        return new CustomFragment();
    }
}
