// Stand-in for the weldatra pay SDK, which can't be had here: sign-in with a guest account it
// creates and keeps, billing that answers unpaid unless a test sets it paid, floating view as state.
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The SDK's see-through window; a.a() closes it when one is open.
 */
public class TransparencyActivity extends Activity {
    public static final Closer a = new Closer();
    private static TransparencyActivity sShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sShown = this;
    }

    public static class Closer {
        public void a() {
            if (sShown != null) {
                sShown.finish();
                sShown = null;
            }
        }
    }
}
