// Stand-in for the Sud game SDK's sample wrapper (tech.sud.mgp.SudMGPWrapper), not served by the registry: only the members this app calls.
package tech.sud.mgp.SudMGPWrapper.utils;

import tech.sud.mgp.core.ISudFSMStateHandle;

/** Answers for game states. */
public final class ISudFSMStateHandleUtils {
    private ISudFSMStateHandleUtils() {
    }

    /** Answers success with return code 0. */
    public static void handleSuccess(ISudFSMStateHandle handle) {
        if (handle != null) {
            handle.success("{\"ret_code\":0}");
        }
    }
}
