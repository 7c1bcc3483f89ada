// Stand-in for the leaderboard/sign-in SDK: only the members the game calls; no UI, no network.
package com.openfeint.api;

/**
 * SDK delegate base; nothing to override.
 */
public class c {
    public c() {
    }
}
