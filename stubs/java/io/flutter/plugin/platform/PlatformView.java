// Stand-in for the Flutter embedding (io.flutter), not served by the registry: only the members this app calls.
package io.flutter.plugin.platform;

import android.view.View;

/** An Android view shown inside Flutter content. */
public interface PlatformView {
    View getView();

    void dispose();
}