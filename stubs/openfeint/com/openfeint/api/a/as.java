// Stand-in for the leaderboard/sign-in SDK: only the members the game calls; no UI, no network.
package com.openfeint.api.a;

import com.openfeint.internal.u;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A score. a(l, j) records it under the leaderboard id, then calls back a() when signed in, b()
 * when not.
 */
public class as {
    /** Last score submitted, per leaderboard id. */
    public static final Map<String, Long> submitted = new ConcurrentHashMap<String, Long>();
    private final long score;

    public as(long score) {
        this.score = score;
    }

    public void a(l leaderboard, j callback) {
        submitted.put(leaderboard.id, score);
        u sdk = u.a();
        if (sdk != null && sdk.j()) {
            callback.a();
        } else {
            callback.b();
        }
    }
}
