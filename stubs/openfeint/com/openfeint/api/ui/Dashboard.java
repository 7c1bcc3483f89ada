// Stand-in for the leaderboard/sign-in SDK: only the members the game calls; no UI, no network.
package com.openfeint.api.ui;

/**
 * c() only counts how often the dashboard was opened.
 */
public final class Dashboard {
    public static volatile int opened = 0;

    private Dashboard() {
    }

    public static synchronized void c() {
        opened++;
    }
}
