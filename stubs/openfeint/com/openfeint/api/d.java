// Stand-in for the leaderboard/sign-in SDK: only the members the game calls; no UI, no network.
package com.openfeint.api;

/**
 * SDK settings.
 */
public class d {
    public final String appName;
    public final String productKey;
    public final String productSecret;
    public final String appId;

    public d(String appName, String productKey, String productSecret, String appId) {
        this.appName = appName;
        this.productKey = productKey;
        this.productSecret = productSecret;
        this.appId = appId;
    }
}
