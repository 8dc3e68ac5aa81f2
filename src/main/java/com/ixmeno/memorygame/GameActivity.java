package com.ixmeno.memorygame;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Hosts GameFragment in SingleFragmentActivity: the card game of the level CardLab holds as current.
 */
public class GameActivity extends SingleFragmentActivity {

    /**
     * Explicit Intent that callers use to open this screen.
     */
    public static Intent newIntent(Context packageContext) {
        Intent i = new Intent (packageContext, GameActivity.class);
        return i;
    }

    @Override
    protected Fragment createFragment() {
        return new GameFragment();
    }
}
