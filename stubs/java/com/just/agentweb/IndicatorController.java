// Stand-in for AgentWeb (com.just.agentweb, the X5/TBS variant), not served by the registry: only the members this app calls.
// Needs the TBS SDK (com.tencent.tbs:tbssdk:44286) on the class path.
package com.just.agentweb;

/** Drives the progress indicator (field mBaseIndicatorSpec) from the page's load progress. */
public class IndicatorController {
    private BaseIndicatorSpec mBaseIndicatorSpec;

    IndicatorController(BaseIndicatorSpec spec) {
        this.mBaseIndicatorSpec = spec;
    }

    public BaseIndicatorSpec offerIndicator() {
        return mBaseIndicatorSpec;
    }

    void progress(int newProgress) {
        BaseIndicatorSpec spec = mBaseIndicatorSpec;
        if (spec == null) {
            return;
        }
        if (newProgress == 0) {
            spec.reset();
        } else if (newProgress < 100) {
            spec.show();
            spec.setProgress(newProgress);
        } else {
            spec.setProgress(newProgress);
            spec.hide();
        }
    }
}
