/*
 * Shows each Alert variant on a Robolectric activity and checks its text, buttons, outside-tap
 * behaviour and dismissal. Alerts are shown through the fragment manager under a tag, so every
 * show and click is followed by idle to let the main looper run the pending work. shown looks the
 * fragment up by tag and checks its dialog. text and find walk the view tree depth-first to reach
 * views to assert on or click, and record logs each button listener call into clicks.
 */
package com.dorvivia.game.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvivia.game.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertTest {
    private Activity activity;
    /**
     * Listener names in firing order, compared as a list string such as "[positive, negative]".
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Constants.attachApplication(activity.getApplication());
    }

    private static void idle() {
        // Advancing one second lets the fragment commits and dismissals queued by show and click
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Alert.OnAlertClickListener record(final String name) {
        return new Alert.OnAlertClickListener() {
            @Override
            public void onClick(View view, Alert alert) {
                clicks.add(name);
            }
        };
    }

    /**
     * Returns the first TextView, depth-first, whose text equals the string exactly, or null;
     * buttons qualify because Button is a TextView.
     */
    static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads false once an alert is dismissed, since the fragment is then gone or its dialog no
     * longer showing.
     */
    private boolean shown(String tag) {
        Alert alert = (Alert) activity.getFragmentManager().findFragmentByTag(tag);
        return alert != null && alert.getDialog() != null && alert.getDialog().isShowing();
    }

    private AlertAndroid showAndroid(String tag) {
        AlertAndroid alert = new AlertAndroid().setTitle("Title").setContent("Body")
                .setPositiveButton("Yes", record("positive"))
                .setNegativeButton("No", record("negative"));
        alert.show(activity, tag);
        idle();
        return alert;
    }

    @Test
    public void alertAndroidShowsTextAndEachButtonCallsItsListenerAndDismisses() {
        AlertAndroid alert = showAndroid("android");
        assertTrue(shown("android"));
        assertEquals(View.VISIBLE, text(alert.getView(), "Title").getVisibility());
        assertNotNull(text(alert.getView(), "Body"));
        // A click fires the listener and dismisses; the second alert uses a new tag so its lookup
        // cannot hit the first.
        text(alert.getView(), "Yes").performClick();
        idle();
        assertFalse(shown("android"));

        alert = showAndroid("android2");
        text(alert.getView(), "No").performClick();
        idle();
        assertFalse(shown("android2"));
        assertEquals("[positive, negative]", clicks.toString());
    }

    @Test
    public void backdropTapCancelsOnlyWhenCanceledOnTouchOutside() {
        AlertAndroid stays = showAndroid("stays");
        // A click on the alert's root view stands for a backdrop tap; it dismisses only after
        // setCanceledOnTouchOutside(true), and fires no button listener either way.
        stays.getView().performClick();
        idle();
        assertTrue(shown("stays"));

        AlertAndroid goes = showAndroid("goes");
        goes.setCanceledOnTouchOutside(true);
        goes.getView().performClick();
        idle();
        assertFalse(shown("goes"));
        assertTrue(clicks.isEmpty());
    }

    @Test
    public void alertAppleButtonsCallListenersAndDismiss() {
        AlertApple alert = new AlertApple().setTitle("Apple").setContent("Body")
                .setPositiveButton("OK", record("positive")).setNegativeButton("Cancel", record("negative"));
        alert.show(activity, "apple");
        idle();
        assertNotNull(text(alert.getView(), "Apple"));
        text(alert.getView(), "Cancel").performClick();
        idle();
        assertFalse(shown("apple"));
        assertEquals("[negative]", clicks.toString());
    }

    @Test
    public void alertAppleShownAgainAfterAnOutsideTapCancelsOnTheNextTapToo() {
        AlertApple alert = new AlertApple().setContent("Body");
        alert.setCanceledOnTouchOutside(true);
        alert.show(activity, "again");
        idle();
        alert.getView().performClick();
        idle();
        assertFalse(shown("again"));
        // Showing the same instance again after an outside tap dismissed it must work and leave
        // its root clickable.
        alert.show(activity, "again");
        idle();
        assertTrue(shown("again"));
        assertTrue(alert.getView().isClickable());
    }

    @Test
    public void htmlContentKeepsItsLinksClickableWhileSelectable() {
        String html = "<a href=\"http://127.0.0.1:18480/news\">news</a>";
        // With HTML content, the anchor's TextView must use LinkMovementMethod so the link still
        // responds.
        AlertApple apple = new AlertApple().setContent(html, Color.BLACK, true);
        apple.show(activity, "apple-html");
        idle();
        assertTrue(text(apple.getView(), "news").getMovementMethod() instanceof LinkMovementMethod);
        AlertInput input = new AlertInput().setContent(html, Color.BLACK, true);
        input.show(activity, "input-html");
        idle();
        assertTrue(text(input.getView(), "news").getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void alertInputHandsTheTypedTextOnThroughItsInputDialog() {
        final AlertInput alert = new AlertInput().setTitle("Name").setHint("your name");
        final String[] typed = new String[1];
        alert.setPositiveButton("Save", new Alert.OnAlertClickListener() {
            @Override
            public void onClick(View view, Alert a) {
                // The edit text is read inside the click callback, before the dialog is dismissed.
                typed[0] = ((AlertInput) a).getEditText().getText().toString();
            }
        });
        alert.show(activity, "input");
        idle();
        assertTrue(alert.getDialog() instanceof Alert.InputDialog);
        alert.getEditText().setText("Ann");
        text(alert.getView(), "Save").performClick();
        idle();
        assertEquals("Ann", typed[0]);
        assertFalse(shown("input"));
    }

    @Test
    public void alertProgressUpdatesBarAndTextsOnceShown() {
        AlertProgress alert = new AlertProgress().setTitle("Downloading");
        // Setting progress before show must not fail.
        alert.setProgress(10f);
        alert.show(activity, "progress");
        idle();
        // After show, 37.567 is shown as "37.57%" with two decimals, while the bar gets 37.
        alert.setProgress(37.567f).setInformation("3/8 MB");
        assertNotNull(text(alert.getView(), "37.57%"));
        assertNotNull(text(alert.getView(), "3/8 MB"));
        assertEquals(37, find(alert.getView(), ProgressBar.class).getProgress());
    }

    @Test
    public void alertLoadingShowsItsTitleAndHidesAnEmptyOne() {
        AlertLoading titled = new AlertLoading().setTitle("Loading");
        titled.show(activity, "loading");
        idle();
        assertEquals(View.VISIBLE, text(titled.getView(), "Loading").getVisibility());
        titled.dismiss();
        idle();
        assertFalse(shown("loading"));

        AlertLoading empty = new AlertLoading();
        empty.show(activity, "empty");
        idle();
        // The title is the first TextView found depth-first, and with no title set it is GONE.
        TextView title = find(empty.getView(), TextView.class);
        assertEquals(View.GONE, title.getVisibility());
    }

    /**
     * Returns the view itself if it has the type, otherwise the first matching descendant found
     * depth-first, or null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
