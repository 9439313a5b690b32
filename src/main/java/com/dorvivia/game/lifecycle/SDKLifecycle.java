/*
 * Relays Activity callbacks and SDK result events to every registered Lifecycle listener. The
 * singleton from manager() exposes one composite Lifecycle through lifecycle(). Each of its
 * methods calls the same method, with the same arguments, on the listeners in the order they were
 * registered. A Throwable from one listener is printed, and the loop goes on to the next, so the
 * caller does not see it.
 */
package com.dorvivia.game.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dorvivia.game.core.param.SDKParam;

import java.util.ArrayList;
import java.util.List;

public class SDKLifecycle {
    /**
     * Defers creating the singleton until manager() is first called; JVM class initialization runs
     * that creation once.
     */
    private static class Holder {
        private static final SDKLifecycle holder = new SDKLifecycle();
    }

    public static SDKLifecycle manager() {
        return Holder.holder;
    }

    /**
     * Dispatch follows insertion order. The loops iterate this list directly, so listeners must
     * not register from inside a callback. If one did, the iterator's next step would throw
     * ConcurrentModificationException, and that step lies outside the per-listener catch.
     */
    private List<Lifecycle> eventList = new ArrayList<Lifecycle>();

    /**
     * Private, so the only instance is the one Holder creates.
     */
    private SDKLifecycle() {
    }

    /**
     * Returns the same composite on every call; calling a method on it reaches every registered
     * listener.
     */
    public final Lifecycle lifecycle() {
        return lifecycle;
    }

    /**
     * The composite is not itself in eventList. Every override follows one pattern: loop over
     * eventList and guard each call with its own try.
     */
    private final Lifecycle lifecycle = new Lifecycle() {

        // Every listener receives every activity result, whatever requestCode it started with.
        @Override
        public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
            for (Lifecycle action : eventList) {
                try {
                    // Catching inside the loop keeps one failing listener from cutting off the
                    // ones after it; with an empty list nothing happens.
                    action.onActivityResult(context, requestCode, resultCode, data);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onConfigurationChanged(Activity context, Configuration newConfig) {
            for (Lifecycle action : eventList) {
                try {
                    action.onConfigurationChanged(context, newConfig);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        // Nothing is buffered, so a listener registered after this call never receives the earlier
        // onCreate.
        @Override
        public void onCreate(Activity context) {
            for (Lifecycle action : eventList) {
                try {
                    action.onCreate(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onDestroy(Activity context) {
            for (Lifecycle action : eventList) {
                try {
                    action.onDestroy(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        // The error flag and params are passed as given; no listener is skipped on error, so each
        // one reads the flag itself.
        @Override
        public void onExecuteResult(boolean error, SDKParam params) {
            for (Lifecycle action : eventList) {
                try {
                    action.onExecuteResult(error, params);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onExitResult(boolean error, SDKParam params) {
            for (Lifecycle action : eventList) {
                try {
                    action.onExitResult(error, params);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onInitResult(boolean error, SDKParam params) {
            for (Lifecycle action : eventList) {
                try {
                    action.onInitResult(error, params);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onLoginResult(boolean error, SDKParam params) {
            for (Lifecycle action : eventList) {
                try {
                    action.onLoginResult(error, params);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onLogoutResult(boolean error, SDKParam params) {
            for (Lifecycle action : eventList) {
                try {
                    action.onLogoutResult(error, params);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onNewIntent(Activity context, Intent intent) {
            for (Lifecycle action : eventList) {
                try {
                    action.onNewIntent(context, intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPause(Activity context) {
            for (Lifecycle action : eventList) {
                try {
                    action.onPause(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPayResult(boolean error, SDKParam params) {
            for (Lifecycle action : eventList) {
                try {
                    action.onPayResult(error, params);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPayStart(Activity context, SDKParam params) {
            for (Lifecycle action : eventList) {
                try {
                    action.onPayStart(context, params);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        // The same permissions and grantResults arrays go to every listener in turn, so a change
        // one listener makes to them is seen by those after it.
        @Override
        public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
            for (Lifecycle action : eventList) {
                try {
                    action.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onRestart(Activity context) {
            for (Lifecycle action : eventList) {
                try {
                    action.onRestart(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResume(Activity context) {
            for (Lifecycle action : eventList) {
                try {
                    action.onResume(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onRoleResult(boolean error, SDKParam params) {
            for (Lifecycle action : eventList) {
                try {
                    action.onRoleResult(error, params);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStart(Activity context) {
            for (Lifecycle action : eventList) {
                try {
                    action.onStart(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        // Like every override, this runs synchronously on the calling thread, so a slow listener
        // delays the rest.
        @Override
        public void onStop(Activity context) {
            for (Lifecycle action : eventList) {
                try {
                    action.onStop(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 注册生命周期
     */
    public SDKLifecycle registerLifecycle(Lifecycle lifecycle) {
        // contains compares with equals, so a listener already present, or one equal to it, is not
        // added again and gets each event once. Returning this lets calls be chained.
        if (!eventList.contains(lifecycle)) {
            eventList.add(lifecycle);
        }
        return this;
    }

    /**
     * Every method is abstract, so a listener implements all of them even when it needs only one;
     * the composite above is one such implementation.
     */
    public interface Lifecycle {
        /**********************************
         * Activity 生命周期
         *********************************/
        void onCreate(Activity context);

        void onResume(Activity context);

        void onPause(Activity context);

        void onStart(Activity context);

        void onStop(Activity context);

        void onNewIntent(Activity context, Intent params);

        void onRestart(Activity context);

        void onDestroy(Activity context);

        void onConfigurationChanged(Activity context, Configuration newConfig);

        /**********************************
         * 全局生命周期
         *********************************/
        void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

        void onExitResult(boolean error, SDKParam params);

        void onExecuteResult(boolean error, SDKParam params);

        void onInitResult(boolean error, SDKParam params);

        void onPayStart(Activity context, SDKParam params);

        void onPayResult(boolean error, SDKParam params);

        void onLoginResult(boolean error, SDKParam params);

        void onLogoutResult(boolean error, SDKParam params);

        void onRoleResult(boolean error, SDKParam params);

        /**
         * 权限回调
         */
        void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults);
    }
}
