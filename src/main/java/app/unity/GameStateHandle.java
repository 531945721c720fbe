/*
 * Holds one game-state request's context id and state name, and forwards its outcome to Unity
 * through UnityHost.sendCallbackToUnity, passing true from success and false from failure.
 * completed turns true only when that call returns without throwing; an exception is logged with
 * its stack trace and leaves it false.
 */
package app.unity;

import tech.sud.mgp.core.ISudFSMStateHandle;

import com.valvavia.sly.android.util.DebugLog;

public class GameStateHandle implements ISudFSMStateHandle {
    /** 回调用ID */
    public long ctxId;
    /** 动作 */
    public String state;
    /** 已完成处理 */
    public boolean completed = false;

    public GameStateHandle(long ctxId, String state) {
        this.ctxId = ctxId;
        this.state = state;
    }

    @Override
    public void failure(String dataJson) {
        DebugLog.log("UnitySudFSMStateHandleImpl", "failure _ctxId:" + ctxId + "  state:" + state + "  dataJson:" + dataJson);
        try {
            UnityHost.sendCallbackToUnity(ctxId, false, state, dataJson);
            // Set even when UnityHost skips the send because this id was never registered as
            // expecting a reply.
            completed = true;
        } catch (Exception e) {
            DebugLog.log("UnitySudFSMStateHandleImpl", "failure _ctxId:" + ctxId + "  state:" + state + "  发生异常:" + DebugLog.stackTraceOf(e));
        }
    }

    @Override
    public void success(String dataJson) {
        DebugLog.log("UnitySudFSMStateHandleImpl", "success _ctxId:" + ctxId + "  state:" + state + "  dataJson:" + dataJson);
        try {
            UnityHost.sendCallbackToUnity(ctxId, true, state, dataJson);
            completed = true;
        } catch (Exception e) {
            DebugLog.log("UnitySudFSMStateHandleImpl", "success _ctxId:" + ctxId + "  state:" + state + "  发生异常:" + DebugLog.stackTraceOf(e));
        }
    }
}
