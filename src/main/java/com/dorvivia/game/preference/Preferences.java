/*
 * Thin wrapper over the app's private SharedPreferences file named by Constants.SETTINGS. Each
 * system() call builds a new wrapper from the application context.
 */
package com.dorvivia.game.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvivia.game.Constants;

public class Preferences {
    private final SharedPreferences mPreferences;

    private Preferences(Context context) {
        mPreferences = context.getSharedPreferences(Constants.SETTINGS, Context.MODE_PRIVATE);
    }

    public static Preferences system() {
        return new Preferences(Constants.getApplication());
    }

    /**
     * Takes the default first and the key second, the reverse of SharedPreferences' own argument
     * order.
     */
    public String getString(String def, String key) {
        return mPreferences.getString(key, def);
    }

    public void setString(String value, String key) {
        // apply updates the in-memory values at once and writes to disk in the background.
        mPreferences.edit().putString(key, value).apply();
    }
}
