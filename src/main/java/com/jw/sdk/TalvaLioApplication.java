/*
 * Empty application subclass that only defers to App's onCreate.
 */
package com.jw.sdk;

import com.example.wanyu.App;

public class TalvaLioApplication extends App {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
