/*
 * Builds a StateListDrawable fluently: addState() pairs each state set with a drawable made on the
 * spot, get() exposes the list, and into() installs it as a view's background.
 */
package com.dorvivia.game.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class LambdaStateListDrawable extends LambdaDrawable {

    private StateListDrawable mStateListDrawable;

    LambdaStateListDrawable(StateListDrawable stateListDrawable) {
        super(stateListDrawable);
        this.mStateListDrawable = stateListDrawable;
    }

    public static LambdaStateListDrawable create() {
        return new LambdaStateListDrawable(new StateListDrawable());
    }

    /**
     * The creator runs now, not when the state is reached; StateListDrawable uses the first
     * matching entry, so add specific state sets before broader ones.
     */
    public LambdaStateListDrawable addState(int[] stateSet, DrawableCreator drawableCreator) {
        this.mStateListDrawable.addState(stateSet, drawableCreator.createDrawable());
        return this;
    }

    @Override
    public Drawable get() {
        return mStateListDrawable;
    }

    public void into(View view) {
        view.setBackground(mStateListDrawable);
    }
}
