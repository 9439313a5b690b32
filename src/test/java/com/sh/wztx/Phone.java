/*
 * Stands in for the phone under Robolectric. launch builds SplashActivity and runs the main looper
 * in 50 ms steps. In each step, any new permission request is granted, and each activity the
 * current one starts replaces current. Intents without a component are kept in opened instead of
 * being started. current, opened and mAnswered are the state the tests read or that carries
 * between steps.
 */
package com.sh.wztx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dorvivia.game.hard.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's part under Robolectric: starts the launcher activity and each app activity started
 * after it, lets each runtime permission request through as a user who allows, and runs the main
 * looper in real time. Intents for other apps are kept in opened.
 */
public class Phone {
    public Activity current;
    public final List<Intent> opened = new ArrayList<>();
    /**
     * The shadow keeps returning the last request, so remembering it stops the same request from
     * being answered again in every step.
     */
    private ShadowActivity.PermissionsRequest mAnswered;

    public Phone launch() throws Exception {
        current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return run(2000);
    }

    /**
     * Runs the looper for about the given time, following started activities.
     */
    public Phone run(long millis) throws Exception {
        // Steps are 50 ms of looper time with a 10 ms real sleep each; run(500) takes 10 steps,
        // and run(120) takes 3 steps (spent 0, 50, 100), so 150 ms.
        for (long spent = 0; spent < millis; spent += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            answerPermissions();
            Intent next;
            // Drains every queued start; after follow switches current, the next call reads the
            // new activity's queue.
            while ((next = shadowOf(current).getNextStartedActivity()) != null) {
                follow(next);
            }
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private void follow(Intent intent) throws Exception {
        // Permission request intents are skipped here because answerPermissions handles them.
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return;
        }
        // An intent without a component targets another app, such as a URL to view, so it is
        // logged and kept rather than started.
        if (intent.getComponent() == null) {
            System.out.println("[phone] opens " + intent.getAction() + " " + intent.getDataString());
            opened.add(intent);
            return;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("[phone] starts " + type.getSimpleName());
        // The previous activity is not finished; it is just no longer followed or answered.
        current = Robolectric.buildActivity(type, intent).setup().get();
    }

    private void answerPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
        // null means nothing has been requested, and the same object means the request was already
        // answered.
        if (request == null || request == mAnswered) {
            return;
        }
        mAnswered = request;
        System.out.println("[phone] allows " + Arrays.toString(request.requestedPermissions));
        // Grants in the shadow application first, so later permission checks pass, then reports
        // every permission as granted straight to the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }
}
