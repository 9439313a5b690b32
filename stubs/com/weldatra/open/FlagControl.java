// Stand-in for the weldatra pay SDK, which can't be had here: sign-in with a guest account it
// creates and keeps, billing that answers unpaid unless a test sets it paid, floating view as state.
package com.weldatra.open;

public class FlagControl {
    public static boolean isFloatingOpen = false;
}
