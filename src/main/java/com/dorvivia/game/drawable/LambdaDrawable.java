/*
 * Holds the Drawable passed to the constructor and returns that same instance from get. The nested
 * interface is a no-argument drawable factory.
 */
package com.dorvivia.game.drawable;

import android.graphics.drawable.Drawable;

public class LambdaDrawable {
    private final Drawable mDrawable;

    public LambdaDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public Drawable get() {
        return mDrawable;
    }

    public interface DrawableCreator {
        Drawable createDrawable();
    }
}
