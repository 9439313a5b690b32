/*
 * Shows the SDK splash on a white background, then starts an activity whose class is looked up by
 * name and finishes itself, even when that class cannot be found.
 */
package com.dorvivia.game.hard;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        try {
            startActivity(new Intent(this, Class.forName("com.sh.wztx.RuiwanSplashActivity")));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }
}
