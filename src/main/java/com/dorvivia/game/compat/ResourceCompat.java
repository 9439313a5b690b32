/*
 * Looks up app resources by string paths of the form "R.type.name" instead of generated constants.
 * Each getter resolves the id against the context's own package name and passes it to the matching
 * Resources or Activity call. A name that is not found resolves to 0, which the Resources getters
 * reject with Resources.NotFoundException.
 */
package com.dorvivia.game.compat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ResourceCompat {

    public static boolean getBoolean(Context context, String id) {
        return context.getResources().getBoolean(getId(context, id));
    }

    public static int getColor(Context context, String id) {
        return context.getResources().getColor(getId(context, id));
    }

    public static float getDimen(Context context, String id) {
        return context.getResources().getDimension(getId(context, id));
    }

    /**
     * The cast is unchecked, so a wrong requested type fails with ClassCastException at the
     * caller.
     */
    public static <T extends Drawable> T getDrawable(Context context, String id) {
        return (T) context.getResources().getDrawable(getId(context, id));
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name);
    }

    // Resolves a path like "R.type.name" to its resource id
    public static int getIdentifier(Context context, String path) {
        // Example: "R.string.app_name" gives type "string" and name "app_name"; the first part is
        // ignored, extra parts are dropped, and fewer than three parts throw
        // ArrayIndexOutOfBoundsException.
        String[] pathNames = path.split("\\.");
        return context.getResources().getIdentifier(pathNames[2], pathNames[1], context.getPackageName());
    }

    public static int getInteger(Context context, String id) {
        return context.getResources().getInteger(getId(context, id));
    }

    public static int[] getIntegerArray(Context context, String id) {
        return context.getResources().getIntArray(getId(context, id));
    }

    /**
     * Returns only the layout id; nothing is inflated.
     */
    public static int getLayout(Context context, String id) {
        return getId(context, id);
    }

    public static void setContentView(Activity activity, String id) {
        activity.setContentView(getIdentifier(activity, id));
    }

    public static String getString(Context context, String id) {
        return context.getResources().getString(getId(context, id));
    }

    public static String[] getStringArray(Context context, String id) {
        return context.getResources().getStringArray(getId(context, id));
    }

    public static CharSequence[] getTextArray(Context context, String id) {
        return context.getResources().getTextArray(getId(context, id));
    }

    /**
     * Returns null when no view has that id, and the result type is not checked until the caller
     * uses it.
     */
    public static <T extends View> T findViewById(View parent, String id) {
        return parent.findViewById(getId(parent.getContext(), id));
    }

    public static <T extends View> T findViewById(Activity activity, String id) {
        return activity.findViewById(getId(activity, id));
    }

}
