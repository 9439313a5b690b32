/*
 * Detects the soft keyboard opening and closing by adding a 1-pixel-wide, full-height, invisible
 * view to the activity's window and watching its height change. Construction adds the view at once
 * and computes a threshold of 100 dp in pixels; unbind removes it. In onSizeChanged, a portrait
 * height change of at least that threshold goes to a listener with the new view height:
 * showListener when the view shrinks, and hideListener when it grows, or showListener if no
 * hideListener was given.
 */
package com.dorvivia.game.compat;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardCompat extends View {
    /**
     * Set from the first height change that passes the threshold and never reset afterwards.
     */
    private int realKeyBoardHeight = 0;
    /**
     * Smallest height change, in pixels, that counts as the keyboard appearing or leaving.
     */
    private int softKeyboardHeight = 0;
    private KeyboardListener showListener;
    private KeyboardListener hideListener;
    private WindowManager manager;
    private WindowManager.LayoutParams params;

    /**
     * The view is added to the window here, so every instance stays attached until unbind is
     * called.
     */
    public KeyBoardCompat(Activity activity, KeyboardListener showListener, KeyboardListener hideListener) {
        super(activity);
        this.showListener = showListener;
        this.hideListener = hideListener;
        createView(activity);
    }

    /**
     * With a single listener, that listener receives both shrink and growth events.
     */
    public static KeyBoardCompat bind(Activity activity, KeyboardListener showListener) {
        return new KeyBoardCompat(activity, showListener, null);
    }

    @Deprecated
    public static KeyBoardCompat bind(Activity activity, KeyboardListener showListener, KeyboardListener hideListener) {
        return new KeyBoardCompat(activity, showListener, hideListener);
    }

    /**
     * Returns 0 when the platform has no status_bar_height dimension.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void createView(Activity activity) {
        manager = activity.getWindowManager();
        params = new WindowManager.LayoutParams();
        params.format = PixelFormat.RGBA_8888;
        params.x = 0;
        params.y = 0;
        params.width = 1;
        // A full-height view follows the window area, so onSizeChanged fires when that area
        // shrinks or grows.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // The window takes neither focus nor touches, so keys and taps go to the app;
        // ALT_FOCUSABLE_IM inverts the input-method behaviour of FLAG_NOT_FOCUSABLE, so the window
        // is treated as one that interacts with the keyboard.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        manager.addView(this, params);
        setSoftKeyboardHeight(getContext());
    }

    /**
     * Uses the window token of the activity's content view; any exception, such as a missing
     * content view, is caught and printed.
     */
    public static final void hideInput(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.findViewById(android.R.id.content).getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isLand() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return (wm.getDefaultDisplay().getWidth() > wm.getDefaultDisplay().getHeight());
    }

    /**
     * Converts 100 dp to pixels with rounding, e.g. density 2.0 gives 200.5 truncated to 200, and
     * density 2.625 gives 263.
     */
    private void setSoftKeyboardHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        softKeyboardHeight = (int) (100.0f * metrics.density + 0.5f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // All changes in landscape are ignored, so no event fires there.
        if (isLand()) {
            return;
        }
        // An old height of 0 is the first layout, not a keyboard change.
        if (oldh == 0) {
            return;
        }
        if (h > oldh) {
            // A growth by just the status bar height is not a keyboard change
            if (Math.abs(h - oldh - getStatusBarHeight()) <= 1) {
                return;
            }
            // Example: a change from 1500 to 2300 with a 200-pixel threshold passes (800 ≥ 200)
            // and reports 2300.
            if (h - oldh < softKeyboardHeight) {
                return;
            }
            if (realKeyBoardHeight == 0) {
                realKeyBoardHeight = (h - oldh);
            }
            KeyboardListener listener = hideListener;
            if (listener == null) {
                listener = showListener;
            }
            // The listener receives the new view height, not the keyboard height.
            listener.onHeightChanged(h);
        } else if (h < oldh) {
            // Example: a change from 2300 to 1500 passes the threshold and reports 1500 to
            // showListener, which must be non-null here.
            if (oldh - h < softKeyboardHeight) {
                return;
            }
            if (realKeyBoardHeight == 0) {
                realKeyBoardHeight = oldh - h;
            }
            showListener.onHeightChanged(h);
        }
    }

    /**
     * Once the manager is nulled, a second call throws inside the try, and the exception is
     * printed.
     */
    public void unbind() {
        try {
            manager.removeViewImmediate(this);
            manager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface KeyboardListener {
        void onHeightChanged(int height);
    }

}
