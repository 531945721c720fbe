// Stand-in for the Sud game SDK (tech.sud.mgp), not served by the registry: only the members this app calls.
package tech.sud.mgp.core;

/** Entry of the game SDK: its shared options and the game loader. */
public final class SudMGP {
    private static final SudCfg CFG = new SudCfg();

    private SudMGP() {
    }

    public static SudCfg getCfg() {
        return CFG;
    }

    /**
     * Loads game [mgId] for [roomId] with the login [code]; its events go to [listener]. No game engine ships with
     * this build: the game given is a plain view that plays nothing, and its loading is reported to [listener] on
     * the main thread, step by step up to loaded (stage 3).
     */
    public static ISudFSTAPP loadMG(android.app.Activity activity, String code, String roomId, long mgId,
                                    String language, ISudFSMMG listener) {
        return new LoadedGame(activity, listener);
    }

    /** A game that loads and then waits: app-to-game calls are taken and go nowhere. */
    private static final class LoadedGame implements ISudFSTAPP {
        /** Loading steps reported, one every STEP_MS: stage and progress. */
        private static final int[][] STEPS = {{1, 0}, {1, 50}, {2, 100}, {3, 100}};
        private static final long STEP_MS = 100;

        private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        private final android.view.View view;

        LoadedGame(android.app.Activity activity, ISudFSMMG listener) {
            view = new android.view.View(activity);
            for (int i = 0; i < STEPS.length; i++) {
                int[] step = STEPS[i];
                handler.postDelayed(() -> listener.onGameLoadingProgress(step[0], 0, step[1]), STEP_MS * (i + 1));
            }
        }

        @Override
        public void startMG() {
        }

        @Override
        public void playMG() {
        }

        @Override
        public void pauseMG() {
        }

        @Override
        public void stopMG() {
        }

        @Override
        public void reloadMG() {
        }

        /** A game destroyed while loading reports no more. */
        @Override
        public boolean destroyMG() {
            handler.removeCallbacksAndMessages(null);
            return true;
        }

        @Override
        public android.view.View getGameView() {
            return view;
        }

        @Override
        public void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange listener) {
            if (listener != null) listener.onSuccess("{\"ret_code\":0}");
        }

        @Override
        public void updateCode(String code, ISudListenerNotifyStateChange listener) {
            if (listener != null) listener.onSuccess("{\"ret_code\":0}");
        }

        @Override
        public String getGameState(String state) {
            return "{}";
        }

        @Override
        public String getPlayerState(String userId, String state) {
            return "{}";
        }

        @Override
        public void pushAudio(java.nio.ByteBuffer buffer, int size) {
        }
    }
}
