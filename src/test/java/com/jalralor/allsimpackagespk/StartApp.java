/*
 * Drives the app under Robolectric and prints what each screen shows. A stack of activities tracks
 * the screen that the next step acts on. show pushes an activity built from any intent with a
 * component that the current screen started. After each step, start pops the top activity if it is
 * finishing. waitFor pumps the main looper between steps so posted work lands before show prints
 * the visible texts, with buttons in brackets.
 */
package com.jalralor.allsimpackagespk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * The start: launches MainActivity against the stand-in API server and runs the steps of the
 * "steps" property (";" between them): tap a visible text, "type:WORD" into the search field, or
 * "back". Prints the screen, any toast and any started intent after each. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The top is the current screen; when the stack empties, the run ends as if the app closed.
     */
    private final ArrayDeque<Activity> activities = new ArrayDeque<>();
    /**
     * Number of toasts already printed, so each toast is reported only once.
     */
    private int toasts;

    /** Runs the main looper until done answers true or the time is up. */
    static boolean waitFor(long millis, BooleanSupplier done) throws InterruptedException {
        // done is checked before each idle, with a 50 ms real sleep between rounds so other
        // threads can post results. With a supplier that never answers true, as start passes, it
        // just pumps the looper for the whole time and returns false.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean(); Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer();
        // Set before MainActivity is built, because its setup runs on the next line; the server
        // listens on whatever free port it was given.
        System.setProperty("api.url", server.url());
        activities.push(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Pumps the looper for the full 1.5 s so work started during setup can finish before the
        // first screen is printed.
        waitFor(1500, () -> false);
        show("start");
        String steps = System.getProperty("steps", "");
        // An empty property gives no steps. Splitting it would give one empty step, which would be
        // tapped as the text "".
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            Activity activity = activities.peek();
            if (step.equals("back")) {
                activity.onBackPressed();
            } else if (step.startsWith("type:")) {
                // Types into the first shown SearchView only; passing false sets the query without
                // submitting it.
                find(activity.getWindow().getDecorView(), SearchView.class, null).setQuery(step.substring(5), false);
            } else {
                tap(find(activity.getWindow().getDecorView(), TextView.class, step));
            }
            waitFor(300, () -> false);
            // Checked after the wait, so a back press or tap that finishes the screen has taken
            // effect; the activity below then becomes current.
            if (activity.isFinishing()) {
                activities.pop();
            }
            if (activities.isEmpty()) {
                System.out.println("== " + step + " -> (the app closed)");
                break;
            }
            show(step);
        }
        server.stop();
    }

    /**
     * A view inside a list row is clicked as an AdapterView item, because item listeners never see
     * a plain performClick. Otherwise the nearest clickable ancestor gets the click, or the
     * topmost view if none is clickable.
     */
    private void tap(View view) {
        if (view == null) {
            System.out.println("  (no such text on the screen)");
            return;
        }
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The first shown view of that type under root, with that text when text is not null. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * An intent naming a component is built into a real activity, pushed and shown in turn. This
     * lets chains of started screens print recursively under "opened".
     */
    private void show(String step) throws ClassNotFoundException {
        Activity activity = activities.peek();
        System.out.println("== " + step + " -> " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        // Comparing with the saved count stops the latest toast from being printed again on every
        // later screen.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent != null) {
            System.out.println("intent: " + intent.getAction() + " " + intent.getDataString() + " " + intent.getComponent() + " " + intent.getExtras());
            // Implicit intents are only printed, never launched.
            if (intent.getComponent() != null) {
                Class<? extends Activity> started = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activities.push(Robolectric.buildActivity(started, intent).setup().get());
                show("opened");
            }
        }
    }

    /**
     * Hidden views hide their whole subtree, and empty texts are skipped.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            System.out.println(view instanceof Button ? "  [" + text + "]" : "  " + text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
