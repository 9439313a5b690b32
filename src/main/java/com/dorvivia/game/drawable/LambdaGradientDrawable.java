/*
 * Wraps a GradientDrawable in a fluent builder: create() or with() supplies the drawable, each
 * setter forwards one call to it and returns this so calls can be chained, and into() finally
 * installs the configured drawable as a view's background. The same drawable is handed to the
 * LambdaDrawable base and kept here, so changes made through either reach one object.
 */
package com.dorvivia.game.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class LambdaGradientDrawable extends LambdaDrawable {
    /**
     * Same instance passed to the superclass constructor, kept typed as GradientDrawable so the
     * gradient-specific setters can reach it.
     */
    private GradientDrawable drawable;

    LambdaGradientDrawable(GradientDrawable drawable) {
        super(drawable);
        this.drawable = drawable;
    }

    public static LambdaGradientDrawable create() {
        // Starts from an empty GradientDrawable; with() instead wraps one the caller already has,
        // and later setters change that caller's object.
        return with(new GradientDrawable());
    }

    public static LambdaGradientDrawable with(GradientDrawable drawable) {
        return new LambdaGradientDrawable(drawable);
    }

    /**
     * Installs the wrapped drawable itself, so setters called after into() still change what the
     * view shows.
     */
    public void into(View view) {
        view.setBackground(this.drawable);
    }

    public LambdaGradientDrawable setColor(int color) {
        this.drawable.setColor(color);
        return this;
    }

    public LambdaGradientDrawable setColor(ColorStateList colorStateList) {
        this.drawable.setColor(colorStateList);
        return this;
    }

    /**
     * Switches the drawable to a gradient through these colors in array order, in place of a
     * single solid color.
     */
    public LambdaGradientDrawable setColors(int[] colors) {
        this.drawable.setColors(colors);
        return this;
    }

    /**
     * Sets each corner on its own: GradientDrawable reads eight values, an x and y radius for each
     * corner, starting at top-left and going clockwise.
     */
    public LambdaGradientDrawable setCornerRadii(float[] radii) {
        this.drawable.setCornerRadii(radii);
        return this;
    }

    public LambdaGradientDrawable setCornerRadius(float radius) {
        this.drawable.setCornerRadius(radius);
        return this;
    }

    public LambdaGradientDrawable setDither(boolean dither) {
        this.drawable.setDither(dither);
        return this;
    }

    public LambdaGradientDrawable setGradientCenter(float x, float y) {
        this.drawable.setGradientCenter(x, y);
        return this;
    }

    /**
     * The radius only has an effect when the gradient type is radial.
     */
    public LambdaGradientDrawable setGradientRadius(float radius) {
        this.drawable.setGradientRadius(radius);
        return this;
    }

    public LambdaGradientDrawable setGradientType(int gradientType) {
        this.drawable.setGradientType(gradientType);
        return this;
    }

    public LambdaGradientDrawable setOrientation(GradientDrawable.Orientation orientation) {
        this.drawable.setOrientation(orientation);
        return this;
    }

    public LambdaGradientDrawable setShape(int shape) {
        this.drawable.setShape(shape);
        return this;
    }

    public LambdaGradientDrawable setSize(int width, int height) {
        this.drawable.setSize(width, height);
        return this;
    }

    public LambdaGradientDrawable setStroke(int width, int color) {
        this.drawable.setStroke(width, color);
        return this;
    }

    /**
     * Adds dashes to the border: dashWidth is the length of each dash and dashGap the space
     * between dashes.
     */
    public LambdaGradientDrawable setStroke(int width, int color, float dashWidth, float dashGap) {
        this.drawable.setStroke(width, color, dashWidth, dashGap);
        return this;
    }

    public LambdaGradientDrawable setStroke(int width, ColorStateList colorStateList) {
        this.drawable.setStroke(width, colorStateList);
        return this;
    }

    public LambdaGradientDrawable setStroke(int width, ColorStateList colorStateList, float dashWidth, float dashGap) {
        this.drawable.setStroke(width, colorStateList, dashWidth, dashGap);
        return this;
    }

    public LambdaGradientDrawable setUseLevel(boolean useLevel) {
        this.drawable.setUseLevel(useLevel);
        return this;
    }
}
