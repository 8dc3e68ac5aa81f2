/*
 * newIntent builds an explicit Intent to start this activity, and createFragment returns a new
 * MainMenuFragment for the SingleFragmentActivity base to host.
 */
package com.ixmeno.memorygame;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

//Activity hosting the main menu fragment.

public class MainMenuActivity extends SingleFragmentActivity {

    public static Intent newIntent(Context packageContext) {
        Intent i = new Intent (packageContext, MainMenuActivity.class);
        return i;
    }

    @Override
    protected Fragment createFragment() {
        return new MainMenuFragment();
    }
}
