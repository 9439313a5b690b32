/*
 * Wraps a Retrofit Call so a caller can subscribe callbacks. subscribe enqueues the call and hands
 * each result to UiThreadCompat.runNow, which then invokes the error or value callback followed by
 * the completion callback. Network failures, empty bodies and exceptions thrown by the value
 * callback all reach the error callback as a plain Exception. observeOn and subscribeOn only store
 * a scheduler and return the same instance for chaining.
 */
package com.dorvivia.game.rxlite;

import com.dorvivia.game.compat.UiThreadCompat;
import com.dorvivia.game.function.Action;
import com.dorvivia.game.function.Consumer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.dorvivia.game.rxlite.scheduler.Scheduler;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Publisher<R> {

    private final Call<R> call;

    private Scheduler subscribeScheduler;
    private Scheduler observeScheduler;

    public Publisher(Call<R> call) {
        this.call = call;
    }

    /**
     * Builds a text dump of the throwable's stack trace, which is also echoed to standard error.
     * It then appends a separate trace for each cause in the chain, each followed by an extra
     * newline.
     */
    private String collectExceptionInfo(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        throwable.printStackTrace();

        while ((throwable = throwable.getCause()) != null) {
            throwable.printStackTrace(pw);
            pw.append("\n");
        }

        pw.close();
        return sw.toString();
    }

    public Publisher<R> observeOn(Scheduler scheduler) {
        observeScheduler = scheduler;
        return this;
    }

    public void subscribe(final Consumer<R> onNext, final Consumer<Throwable> onError) {
        subscribe(onNext, onError, null);
    }

    /**
     * Any of the three callbacks may be null and is then skipped. The Call is enqueued here, and
     * Retrofit rejects a second enqueue of the same Call, so a Publisher can be subscribed only
     * once.
     */
    public void subscribe(final Consumer<R> onNext, final Consumer<Throwable> onError, final Action onCompleted) {
        // do request
        call.enqueue(new Callback<R>() {
            @Override
            public void onFailure(Call<R> call, final Throwable t) {
                UiThreadCompat.runNow(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (onError != null) {
                                onError.accept(new Exception(collectExceptionInfo(t)));
                            }
                        } catch (Throwable err) {
                            err.printStackTrace();
                        }

                        // The completion callback runs after the error callback even on failure.
                        // Its own exceptions are only printed, so one callback throwing does not
                        // stop the next from running.
                        try {
                            if (onCompleted != null) {
                                onCompleted.run();
                            }
                        } catch (Throwable err) {
                            err.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call<R> call, final Response<R> response) {
                UiThreadCompat.runNow(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            R r = response.body();
                            // Retrofit leaves the body null for non-2xx responses. For example, a
                            // 404 reaches onError as "http code:404" and onNext is not called.
                            if (r == null) {
                                if (onError != null) {
                                    onError.accept(new Exception("http code:" + response.code()));
                                }
                            } else {
                                if (onNext != null) {
                                    onNext.accept(r);
                                }
                            }
                        } catch (Throwable err) {
                            // An exception thrown by onNext is routed to onError with its stack
                            // trace text. If onError throws as well, the original exception is
                            // printed instead.
                            try {
                                if (onError != null) {
                                    onError.accept(new Exception(collectExceptionInfo(err)));
                                }
                            } catch (Throwable ignored) {
                                err.printStackTrace();
                            }
                        }

                        try {
                            if (onCompleted != null) {
                                onCompleted.run();
                            }
                        } catch (Throwable err) {
                            err.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public Publisher<R> subscribeOn(Scheduler scheduler) {
        subscribeScheduler = scheduler;
        return this;
    }

}
