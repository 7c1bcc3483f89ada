// Stand-in for the leaderboard/sign-in SDK: only the members the game calls; no UI, no network.
package com.openfeint.api.a;

/**
 * Score submit callback: a() on success, b() on failure.
 */
public class j {
    public j() {
    }

    public void a() {
    }

    public void b() {
    }
}
