/*
 * Runs a repeating interstitial cycle: the constructor passes the context to b_2.b and hands b_2.d
 * a listener whose callbacks post showAdTask on a Handler after a delay. The first b() callback in
 * the process waits initialDelayMs; the other callbacks that schedule wait a random 150 to 240
 * seconds. CaramelApp swaps the context as activities start, so the task runs against the latest
 * started one.
 */
package com.test.inteligencia.caramel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.caramelads.sdk.a_2;
import com.caramelads.sdk.b_2;
import com.caramelads.sdk.c_2;

import java.util.Random;

public class InterstitialManager {

    private static final int initialDelayMs = 1 * 1000;
    private static final int minDelayMs = 150 * 1000;
    private static final int maxDelayMs = 240 * 1000;
    private static final int delayJitterMs = 90 * 1000;

    private static int nextDelayMs;
    private static boolean firstLoad = true;
    private static boolean loaded;
    private static boolean enabled;
    private static Random random;

    private Context context;
    /**
     * Bound to the looper of the constructing thread, which for CaramelApp is the main thread.
     */
    private Handler handler = new Handler();
    private Runnable showAdTask = new Runnable() {
        @Override
        public void run() {
            // context must be an Activity when this runs, or the cast throws ClassCastException.
            b_2.a((Activity) context);
        }
    };

    public InterstitialManager(Context context) {
        this.context = context;
        initSdk();
        random = new Random();
    }

    private void initSdk() {
        b_2.b(context);

        b_2.d(new a_2() {

            @Override
            public void a() {
                // The finishing check keeps a task from being queued for a closing activity; the
                // log line runs either way.
                if (!((Activity) context).isFinishing()){
                    // Example: nextInt(90001) returning 30000 gives 150000 + 30000 = 180000 ms;
                    // the full range is 150000 to 240000 ms.
                    nextDelayMs = minDelayMs + random.nextInt(delayJitterMs+1);
                    handler.postDelayed(showAdTask, nextDelayMs);
                }
                Log.d("###", "SDK is failed");
            }

            @Override
            public void b() {
                new c_2.a_2().d(context).c().a().a();

                if (!((Activity) context).isFinishing()){
                    // firstLoad is static and shared with any other instance, so a later manager
                    // never gets the short delay.
                    if (firstLoad) {
                        handler.postDelayed(showAdTask, initialDelayMs);
                        firstLoad = false;
                    } else {
                        nextDelayMs = minDelayMs + random.nextInt(delayJitterMs+1);
                        handler.postDelayed(showAdTask, nextDelayMs);
                    }
                }
                Log.d("###", "SDK is ready");
            }

            @Override
            public void c() {
                if (!((Activity) context).isFinishing()){
                    nextDelayMs = minDelayMs + random.nextInt(delayJitterMs+1);
                    handler.postDelayed(showAdTask, nextDelayMs);
                }
            }

            @Override
            public void d() {
                if (!((Activity) context).isFinishing()){
                    nextDelayMs = minDelayMs + random.nextInt(delayJitterMs+1);
                    handler.postDelayed(showAdTask, nextDelayMs);
                }
                Log.d("###", "SDK is loaded");
            }

            @Override
            public void e() {
                Log.d("###", "SDK is closed");
            }

            @Override
            public void f() {
                Log.d("###", "SDK is clicked");
            }

            @Override
            public void g() {
                Log.d("###", "SDK is opened");
            }
        });

    }

    public static void showAdIfReady() {
        if (b_2.c()) {
            b_2.f();
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
