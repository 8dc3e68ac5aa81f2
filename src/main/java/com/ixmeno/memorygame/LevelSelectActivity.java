/*
 * Screen for choosing a level. newIntent builds an explicit Intent that starts it, and
 * createFragment hands a new LevelSelectFragment to the SingleFragmentActivity base.
 */
package com.ixmeno.memorygame;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class LevelSelectActivity extends SingleFragmentActivity {

    public static Intent newIntent(Context packageContext) {
        Intent i = new Intent (packageContext, LevelSelectActivity.class);
        return i;
    }

    @Override
    protected Fragment createFragment() {
        return new LevelSelectFragment();
    }
}
