/*
 * Callback taking one value; used throughout for success and failure results.
 */
package com.dorvivia.game.function;

public interface Consumer<T> {
    void accept(T t);
}
