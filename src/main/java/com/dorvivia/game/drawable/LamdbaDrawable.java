package com.dorvivia.game.drawable;

import android.graphics.drawable.Drawable;

public class LamdbaDrawable {
    private final Drawable mDrawable;

    public LamdbaDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public Drawable get() {
        return mDrawable;
    }

    public interface DrawableCreator {
        Drawable createDrawable();
    }
}
