/*
 * Checks the fluent drawable builders. A LambdaGradientDrawable put into a view stays the view's
 * background and keeps taking setter changes made after into. A LambdaStateListDrawable built from
 * state and creator pairs shows the drawable that matches the view's current state.
 */
package com.dorvivia.game.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LambdaDrawableTest {

    @Test
    public void drawablesGoIntoTheViewAndFollowLaterSetters() {
        View view = new View(RuntimeEnvironment.getApplication());
        LambdaGradientDrawable gradient = LambdaGradientDrawable.create().setShape(GradientDrawable.OVAL);
        gradient.into(view);
        // These setters run after into, yet the background turns red, because the view holds the
        // same instance as gradient.get(), as assertSame below confirms.
        gradient.setColor(Color.RED).setCornerRadius(4f);
        GradientDrawable background = (GradientDrawable) view.getBackground();
        assertSame(gradient.get(), background);
        assertEquals(GradientDrawable.OVAL, background.getShape());
        assertEquals(Color.RED, background.getColor().getDefaultColor());

        final ColorDrawable pressed = new ColorDrawable(Color.BLUE);
        LambdaStateListDrawable states = LambdaStateListDrawable.create()
                .addState(new int[]{android.R.attr.state_pressed}, new LambdaDrawable.DrawableCreator() {
                    @Override
                    public Drawable createDrawable() {
                        return pressed;
                    }
                })
                .addState(new int[]{}, new LambdaDrawable.DrawableCreator() {
                    @Override
                    public Drawable createDrawable() {
                        return new ColorDrawable(Color.WHITE);
                    }
                });
        View button = new View(RuntimeEnvironment.getApplication());
        states.into(button);
        button.setPressed(true);
        // getCurrent returns the very drawable the pressed creator handed back.
        assertSame(pressed, button.getBackground().getCurrent());
        button.setPressed(false);
        assertEquals(Color.WHITE, ((ColorDrawable) button.getBackground().getCurrent()).getColor());
    }
}
