// Stand-in for the Sud game SDK (tech.sud.mgp), not served by the registry: only the members this app calls.
package tech.sud.mgp.engine.hub.real.unity.activity;

import android.app.Activity;

/** The activity that hosts the Unity player; instance is the one running, if any. */
public class SudUnityPlayerActivity extends Activity {
    public static SudUnityPlayerActivity instance;
}
