// Stand-in for the OpenMediation ads SDK (com.openmediation.sdk), which no registry serves: no ad network, so every ad load reports no fill.
package com.openmediation.sdk;

public class InitConfiguration {
    private final String appKey;
    private final OmAds.AD_TYPE[] preloadAdTypes;
    private final boolean logEnable;

    private InitConfiguration(Builder b) {
        appKey = b.appKey;
        preloadAdTypes = b.preloadAdTypes;
        logEnable = b.logEnable;
    }

    public String getAppKey() { return appKey; }

    public static class Builder {
        private String appKey;
        private OmAds.AD_TYPE[] preloadAdTypes = new OmAds.AD_TYPE[0];
        private boolean logEnable;

        public Builder appKey(String appKey) { this.appKey = appKey; return this; }

        public Builder preloadAdTypes(OmAds.AD_TYPE... types) { this.preloadAdTypes = types; return this; }

        public Builder logEnable(boolean logEnable) { this.logEnable = logEnable; return this; }

        public InitConfiguration build() { return new InitConfiguration(this); }
    }
}
