// Stand-in for the leaderboard/sign-in SDK: only the members the game calls; no UI, no network.
package com.openfeint.internal;

import android.content.Context;

import com.openfeint.api.c;
import com.openfeint.api.d;

/**
 * SDK singleton. s() signs in at once; j() tells whether it has.
 */
public final class u {
    private static u instance = null;
    private volatile boolean signedIn = false;

    private u() {
    }

    public static void a(Context context, d settings, c delegate) {
        instance = new u();
    }

    /** Null until a(Context, d, c) has run. */
    public static u a() {
        return instance;
    }

    public void s() {
        signedIn = true;
    }

    public boolean j() {
        return signedIn;
    }
}
