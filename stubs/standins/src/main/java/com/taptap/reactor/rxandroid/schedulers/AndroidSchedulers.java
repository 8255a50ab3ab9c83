/*
 * Stand-in for RxAndroid's main-thread scheduler (RxAndroid ships only as an AAR): work scheduled
 * on it is posted to the main Looper.
 */
package com.taptap.reactor.rxandroid.schedulers;

import android.os.Handler;
import android.os.Looper;

import com.taptap.reactor.schedulers.Scheduler;
import com.taptap.reactor.schedulers.Schedulers;

import java.util.concurrent.Executor;

public final class AndroidSchedulers {
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    });

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
