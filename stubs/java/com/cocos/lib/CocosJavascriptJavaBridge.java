// Stand-in for Cocos (org.cocos2dx, com.cocos.lib), not served by the registry: only the members this app calls.
package com.cocos.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Script calls into the game. No script engine runs here: the calls are kept in order (evaluated()). */
public final class CocosJavascriptJavaBridge {
    private static final List<String> evaluated = Collections.synchronizedList(new ArrayList<>());

    private CocosJavascriptJavaBridge() {
    }

    public static void evalString(String script) {
        evaluated.add(script);
    }

    public static List<String> evaluated() {
        return new ArrayList<>(evaluated);
    }
}
