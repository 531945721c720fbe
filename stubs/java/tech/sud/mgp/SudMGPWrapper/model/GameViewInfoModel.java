// Stand-in for the Sud game SDK's sample wrapper (tech.sud.mgp.SudMGPWrapper), not served by the registry: only the members this app calls.
package tech.sud.mgp.SudMGPWrapper.model;

/** Where the game may draw inside its view. */
public class GameViewInfoModel {
    /** Margins, in pixels, kept free of game content. */
    public static class GameViewRectModel {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }
}