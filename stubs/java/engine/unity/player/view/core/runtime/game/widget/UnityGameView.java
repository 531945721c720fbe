// Stand-in for the Unity player (com.unity3d.player, engine.unity...UnityGameView), not served by the registry: only the members this app calls.
package engine.unity.player.view.core.runtime.game.widget;

import android.content.Context;
import android.content.ContextWrapper;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

/** The Unity player view the game SDK hands to the host. */
public class UnityGameView extends UnityPlayer {
    public UnityGameView(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context, lifecycleEvents);
    }

    /** Points the view's context at the given one (e.g. the application) so it outlives its activity. */
    public void setContextByReflect(Context context) {
        try {
            Field f = android.view.View.class.getDeclaredField("mContext");
            f.setAccessible(true);
            f.set(this, context);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
    }
}
