/*
 * Starts MainActivity and finishes itself at once, so this splash screen never stays on the back
 * stack.
 */
package com.sh.wztx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class RuiwanSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
