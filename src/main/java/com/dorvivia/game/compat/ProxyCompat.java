/*
 * Builds dynamic proxies that implement the given interfaces and forward each call to an object of
 * a class named by string, created by reflection with its no-argument constructor. With lazy, the
 * object is created on the first call instead of when the proxy is built; with reCreate, a
 * creation that yields no object is tried again on later calls. While no object exists, calls
 * return null, which the proxy mechanism turns into a NullPointerException for methods with
 * primitive return types.
 */
package com.dorvivia.game.compat;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 代理类
 */

public class ProxyCompat {

    /**
     * Defaults to lazy creation without retry.
     */
    public static <T> T proxy(String className, Class[] interfaces) {
        return proxy(className, interfaces, true);
    }

    public static <T> T proxy(String className, Class[] interfaces, boolean lazy) {
        return proxy(className, interfaces, lazy, false);
    }

    public static <T> T proxy(String className, Class[] interfaces, boolean lazy, boolean reCreate) {
        // The interfaces must be visible to ProxyCompat's own class loader.
        return (T) Proxy.newProxyInstance(
                ProxyCompat.class.getClassLoader(),
                interfaces,
                new ProxyInvoker(className, lazy, reCreate)
        );
    }

    static class ProxyInvoker implements InvocationHandler {
        private String mClassName;
        private Object mTarget;
        /**
         * True once creation has been tried; reset to false after a failure when retry is on.
         */
        private boolean mCreateTarget;
        private boolean mNullReCreate;

        private ProxyInvoker(String name) {
            this(name, true);
        }

        private ProxyInvoker(String name, boolean lazy) {
            this(name, lazy, false);
        }

        private ProxyInvoker(String name, boolean lazy, boolean reCreate) {
            mClassName = name;
            // Assigned before the eager attempt, so a failed first build is retried on later calls.
            mNullReCreate = reCreate;
            if (!lazy) {
                createInstance();
            }
        }

        /**
         * Trace: with reCreate false and a missing class, mTarget stays null and the flag becomes
         * true, so every later call returns null without retrying. Exceptions other than the three
         * caught, such as one thrown by the constructor, leave the flag false and propagate out of
         * the proxied call.
         */
        private void createInstance() {
            if (!mCreateTarget) {
                try {
                    mTarget = Class.forName(mClassName).newInstance();
                } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                    e.printStackTrace();
                }
                mCreateTarget = true;
                if (mNullReCreate && mTarget == null) {
                    mCreateTarget = false;
                }
            }
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            createInstance();
            if (mTarget == null) {
                // The error is logged on every call while no object exists.
                LogCompat.e("创建Class(" + mClassName + ")失败");
            }
            Object result = null;
            if (mTarget != null) {
                // Exceptions thrown by the target reach the proxy's caller as thrown.
                try {
                    // The object's class must implement the method's declaring interface,
                    // otherwise Method.invoke throws IllegalArgumentException.
                    result = method.invoke(mTarget, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        }
    }

}
