// Stand-in for the ads SDK com.caramelads.sdk, which no registry serves: an interstitial request.
package com.caramelads.sdk;

import android.content.Context;

public final class c_2 {
    private c_2() {
    }

    /** Loads an ad; see b_2. */
    public void a() {
        b_2.load();
    }

    /** Builds a request. */
    public static final class a_2 {
        public a_2 d(Context context) {
            return this;
        }

        public a_2 c() {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
