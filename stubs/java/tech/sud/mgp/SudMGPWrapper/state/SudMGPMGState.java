// Stand-in for the Sud game SDK's sample wrapper (tech.sud.mgp.SudMGPWrapper), not served by the registry: only the members this app calls.
package tech.sud.mgp.SudMGPWrapper.state;

import java.util.List;
import java.util.Map;

/** Bodies of the states a game sends. */
public class SudMGPMGState {
    /** Game over, with its results. */
    public static class MGCommonGameSettle {
        public String gameRoundId;
    }

    public static class MGCommonSelfClickGameSettleCloseBtn {
    }

    public static class MGCommonSelfClickGameSettleAgainBtn {
    }

    /** The user tapped a player's icon. */
    public static class MGCommonSelfClickGamePlayerIcon {
        public String uid;
    }

    /** Game state: 0 idle, 1 loading, 2 playing. */
    public static class MGCommonGameState {
        public int gameState;
    }

    /** A game dialog was shown ("show") or closed. */
    public static class MGCommonAlert {
        public String state;
    }

    /** A line for the public screen: text pieces by language, or user names. */
    public static class MGCommonPublicMessage {
        public static class Piece {
            public Map<String, String> text;
            public String userName;
        }

        public List<Piece> msg;
    }
}