/*
 * Result listener for the destroy-game notice: a failure logs only its message as an error, a
 * success logs the reply JSON to both loggers, and the host argument is not kept.
 */
package app.unity;

import tech.sud.mgp.core.ISudListenerNotifyStateChange;
import tech.sud.mgp.logger.SudLogger;

import com.valvavia.sly.android.util.DebugLog;

public class DestroyNotifyCallback implements ISudListenerNotifyStateChange{
    @Override
    public void onFailure(int ret, String retMsg) {
        SudLogger.e(MiniGameHost.TAG, retMsg);
    }

    @Override
    public void onSuccess(String dataJson) {
        SudLogger.d(MiniGameHost.TAG, dataJson);
        DebugLog.log("UnityGameCustomCommandHandler", dataJson);
    }

    public DestroyNotifyCallback(MiniGameHost host) {
    }
}
