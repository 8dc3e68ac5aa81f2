/*
 * Walks the app's start path and prints it instead of asserting: it builds the launcher intent's
 * activity, waits one second, builds whichever activity that one started from the recorded intent,
 * and prints each screen's visible view tree.
 */
package com.ixmeno.memorygame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app on its host, Robolectric, as Android does: MemoryGameApplication, then the
 * manifest's launcher activity, until the main menu that it opens is on screen. Prints what each
 * screen shows. README.md gives the command; the test run leaves it out.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity loading = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
        // 50 ms lets posted work run before printing; 50 plus 950 reaches the one-second switch.
        idle(50);
        show(loading);

        idle(950);
        Intent next = nextStarted(loading);
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class);
        // Robolectric only records started intents, so the next screen is built here from the
        // intent itself.
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        idle(50);
        System.out.println("After one second the loading screen "
                + (loading.isFinishing() ? "has finished" : "is still open") + ".");
        show(screen);
    }

    private static void show(Activity activity) {
        System.out.println("On screen: " + activity.getClass().getSimpleName());
        show(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void show(View view, String indent) {
        // An INVISIBLE or GONE view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " " + view.getResources().getResourceEntryName(view.getId());
        }
        // TextViews, buttons included, print their text; other views print their content
        // description if set.
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        } else if (view.getContentDescription() != null) {
            line += " \"" + view.getContentDescription() + "\"";
        }
        // Sizes are the laid-out width and height, 0x0 if no layout pass has reached the view.
        System.out.println(line + " (" + view.getWidth() + "x" + view.getHeight() + ")");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
