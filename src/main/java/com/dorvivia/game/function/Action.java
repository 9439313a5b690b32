/*
 * Callback with no argument and no result, run through its single method.
 */
package com.dorvivia.game.function;

public interface Action {
    void run();
}
