// Stand-in for the ads SDK com.caramelads.sdk, which no registry serves: an interstitial that
// loads and shows with no network and nothing drawn. It tells its listener what happens, always
// through the main looper, never from inside the call that caused it.
package com.caramelads.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class b_2 {
    private static a_2 listener;
    private static boolean loaded;

    private b_2() {
    }

    /** Starts the SDK; the listener hears b(). */
    public static void b(Context context) {
        tell(a_2::b);
    }

    public static void d(a_2 newListener) {
        listener = newListener;
    }

    /** Whether an ad is loaded and can be shown. */
    public static boolean c() {
        return loaded;
    }

    public static void a(Activity activity) {
        f();
    }

    /** Shows the loaded ad (g() opened, e() closed) and loads the next; with none loaded, c(). */
    public static void f() {
        if (!loaded) {
            tell(a_2::c);
            return;
        }
        loaded = false;
        tell(a_2::g);
        tell(a_2::e);
        load();
    }

    /** Loads an ad; the listener hears d() once it is there. */
    static void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.d();
            }
        });
    }

    private static void tell(final Consumer<a_2> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }
}
