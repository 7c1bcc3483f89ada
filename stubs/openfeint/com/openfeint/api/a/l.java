// Stand-in for the leaderboard/sign-in SDK: only the members the game calls; no UI, no network.
package com.openfeint.api.a;

/**
 * A leaderboard, by id.
 */
public class l {
    public final String id;

    public l(String id) {
        this.id = id;
    }
}
