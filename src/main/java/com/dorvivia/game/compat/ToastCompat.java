/*
 * Shows a long toast from any thread by running it through UiThreadCompat on the main thread. It
 * uses the application context, so no activity is needed.
 */
package com.dorvivia.game.compat;

import android.widget.Toast;

import com.dorvivia.game.Constants;

public class ToastCompat {

    public static void longShow(final String text) {
        UiThreadCompat.runNow(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Constants.getApplication(), text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
