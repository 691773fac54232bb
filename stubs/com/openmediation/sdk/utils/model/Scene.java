// Stand-in for the OpenMediation ads SDK (com.openmediation.sdk), which no registry serves: no ad network, so every ad load reports no fill.
package com.openmediation.sdk.utils.model;

/** Where in the app an ad is shown. */
public class Scene {
    private final String n;

    public Scene(String name) { this.n = name; }

    public String getN() { return n; }
}
