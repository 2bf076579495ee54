/*
 * Drives the app under Robolectric as a user would. The loop follows the chain of started
 * activities, printing each screen's texts. The taps then act on the last screen reached, and that
 * screen is printed again after each one.
 */
package com.midelia.android.sleeprain;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The app's start: opens the launcher activity and each one it starts, then taps each text of -Dtaps. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.midelia.android.sleeprain");
        Activity screen = null;
        while (next != null) {
            // asSubclass throws if the started component is not an Activity.
            Class<?> activity = Class.forName(next.getComponent().getClassName());
            // setup takes the activity through create, start and resume, so its views are laid out
            // before they are walked.
            screen = Robolectric.buildActivity(activity.asSubclass(Activity.class), next).setup().get();
            System.out.println("== " + activity.getSimpleName());
            walk(screen.getWindow().getDecorView(), null);
            Thread.sleep(1500); // the splash starts the next screen from its timer thread
            // This consumes the started intent; null ends the chain.
            next = shadowOf(screen).getNextStartedActivity();
        }
        // With no taps property the split gives one empty string, which the next line skips.
        for (String text : System.getProperty("taps", "").split(",")) {
            if (text.isEmpty()) continue;
            System.out.println("-- tap " + text + (walk(screen.getWindow().getDecorView(), text) ? "" : ": not shown"));
            // Runs main-looper work that the tap posted, so the reprint shows its effects.
            shadowOf(Looper.getMainLooper()).idle();
            walk(screen.getWindow().getDecorView(), null);
        }
    }

    /** Prints the texts the view shows, marking checked ones; or taps the view that shows the text. */
    private boolean walk(View view, String tap) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (tap == null) {
                System.out.println((view instanceof Checkable ? ((Checkable) view).isChecked() ? "[x] " : "[ ] " : "") + text);
            } else if (tap.contentEquals(text)) {
                // A row's click is handled by its list's item listener rather than the row's own
                // click, so the list is told of the click at the row's position.
                if (view.getParent() instanceof AdapterView) { // a list row: its list's item click
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else {
                    view.performClick();
                }
                return true;
            }
        }
        // Depth-first and stopping at the first match, so a text shown twice only taps the first
        // view found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (walk(((ViewGroup) view).getChildAt(i), tap)) return true;
        }
        return false;
    }
}
