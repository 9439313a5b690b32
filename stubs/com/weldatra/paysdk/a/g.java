// Stand-in for the weldatra pay SDK, which can't be had here: sign-in with a guest account it
// creates and keeps, billing that answers unpaid unless a test sets it paid, floating view as state.
package com.weldatra.paysdk.a;

/**
 * Floating view settings: a() 1 shows it, b() its picture.
 */
public class g {
    private final int mShow;
    private final String mPicture;

    public g(int show, String picture) {
        mShow = show;
        mPicture = picture;
    }

    public int a() {
        return mShow;
    }

    public String b() {
        return mPicture;
    }
}
