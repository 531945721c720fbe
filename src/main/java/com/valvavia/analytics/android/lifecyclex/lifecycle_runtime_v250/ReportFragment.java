package com.valvavia.analytics.android.lifecyclex.lifecycle_runtime_v250;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * A fragment without a view, held in an activity's framework fragmentManager, that marks the
 * activity for lifecycle reporting.
 */
public class ReportFragment extends android.app.Fragment {

    private static final String REPORT_FRAGMENT_TAG = "com.valvavia.analytics.android.lifecyclex.LifecycleDispatcher.report_fragment_tag";

    /**
     * The activity's ReportFragment, added to it first when it has none yet.
     */
    public static ReportFragment get(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        ReportFragment fragment = (ReportFragment) manager.findFragmentByTag(REPORT_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ReportFragment();
            manager.beginTransaction().add(fragment, REPORT_FRAGMENT_TAG).commit();
            manager.executePendingTransactions();
        }
        return fragment;
    }
}
