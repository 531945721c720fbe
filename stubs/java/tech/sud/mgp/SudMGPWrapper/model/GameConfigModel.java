// Stand-in for the Sud game SDK's sample wrapper (tech.sud.mgp.SudMGPWrapper), not served by the registry: only the members this app calls.
package tech.sud.mgp.SudMGPWrapper.model;

/** Which parts of the game's own UI are hidden, or handled by the app (custom). */
public class GameConfigModel {
    public static class GameUiItem {
        public boolean hide;
        public boolean custom;
    }

    public static class GameUi {
        public GameUiItem gameSettle = new GameUiItem();
        public GameUiItem ping = new GameUiItem();
        public GameUiItem version = new GameUiItem();
        public GameUiItem level = new GameUiItem();
        public GameUiItem lobby_setting_btn = new GameUiItem();
        public GameUiItem lobby_help_btn = new GameUiItem();
        public GameUiItem lobby_players = new GameUiItem();
        public GameUiItem lobby_game_setting = new GameUiItem();
        public GameUiItem join_btn = new GameUiItem();
        public GameUiItem cancel_join_btn = new GameUiItem();
        public GameUiItem ready_btn = new GameUiItem();
        public GameUiItem cancel_ready_btn = new GameUiItem();
        public GameUiItem start_btn = new GameUiItem();
        public GameUiItem game_setting_btn = new GameUiItem();
        public GameUiItem game_help_btn = new GameUiItem();
        public GameUiItem game_bg = new GameUiItem();
        public GameUiItem game_players = new GameUiItem();
        public GameUiItem logo = new GameUiItem();
        public GameUiItem game_setting_select_pnl = new GameUiItem();
        public GameUiItem game_selected_tips = new GameUiItem();
        public GameUiItem lobby_rule = new GameUiItem();
        public GameUiItem game_settle_again_btn = new GameUiItem();
        public GameUiItem game_settle_close_btn = new GameUiItem();
    }

    public GameUi ui = new GameUi();
}