// Stand-in for the Egret native runtime, which can't be had here: a placeholder view that shows the game
// URL; it plays the JS side from a script file (one "Name payload" line each) and prints every message
// the app sends to JS.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
