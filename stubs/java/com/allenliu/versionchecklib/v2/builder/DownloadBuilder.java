// Stand-in for CheckVersionLib (com.allenliu.versionchecklib), not served by the registry: only the members this app calls.
package com.allenliu.versionchecklib.v2.builder;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

/** The settings of one update download. */
public class DownloadBuilder {
    private Integer newestVersionCode;
    private ForceUpdateListener forceUpdateListener;

    public DownloadBuilder() {
    }

    public DownloadBuilder setNewestVersionCode(Integer newestVersionCode) {
        this.newestVersionCode = newestVersionCode;
        return this;
    }

    /** A listener set here marks the update as forced; it runs when the user declines it. */
    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }
}
