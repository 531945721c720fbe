// Stand-in for the Sud game SDK's sample wrapper (tech.sud.mgp.SudMGPWrapper), not served by the registry: only the members this app calls.
package tech.sud.mgp.SudMGPWrapper.utils;

import tech.sud.mgp.SudMGPWrapper.state.SudMGPMGState;

import java.util.Map;

/** Helpers for game state bodies. */
public final class GameCommonStateUtils {
    private GameCommonStateUtils() {
    }

    /** Joins the pieces of a public message in the given language (falling back to the first text given). */
    public static String parseMGCommonPublicMessage(SudMGPMGState.MGCommonPublicMessage message, String languageCode) {
        if (message == null || message.msg == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (SudMGPMGState.MGCommonPublicMessage.Piece p : message.msg) {
            if (p == null) {
                continue;
            }
            if (p.userName != null) {
                sb.append(p.userName);
            } else if (p.text != null && !p.text.isEmpty()) {
                String t = p.text.get(languageCode);
                if (t == null) {
                    for (Map.Entry<String, String> e : p.text.entrySet()) {
                        if (languageCode != null && e.getKey() != null && languageCode.startsWith(e.getKey())) {
                            t = e.getValue();
                            break;
                        }
                    }
                }
                sb.append(t != null ? t : p.text.values().iterator().next());
            }
        }
        return sb.toString();
    }
}