/*
 * Result listener for the load-game notice: a failure logs its message as an error and ignores the
 * code, a success logs the reply JSON; the host passed in is not kept.
 */
package app.unity;

import tech.sud.mgp.core.ISudListenerNotifyStateChange;
import tech.sud.mgp.logger.SudLogger;

import com.valvavia.sly.android.util.DebugLog;

public class LoadGameCallback implements ISudListenerNotifyStateChange{
    @Override
    public void onFailure(int ret, String retMsg) {
        SudLogger.e(MiniGameHost.TAG, "notifyLoadGame onFailure retMsg" + retMsg);
    }

    @Override
    public void onSuccess(String dataJson) {
        DebugLog.log("UnityGameCustomCommandHandler", "notifyLoadGame onSuccess dataJson" + dataJson);
        SudLogger.d(MiniGameHost.TAG, "notifyLoadGame onSuccess dataJson" + dataJson);
    }

    public LoadGameCallback(MiniGameHost host) {
    }

}
