// Stand-in for the Flutter embedding (io.flutter), not served by the registry: only the members this app calls.
package io.flutter.embedding.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

/** A fragment that shows a cached engine in a FlutterView. */
public class FlutterFragment extends Fragment {
    protected static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";
    protected static final String ARG_HANDLE_BACK = "should_automatically_handle_on_back_pressed";
    protected static final String ARG_ATTACH_TO_ACTIVITY = "should_attach_engine_to_activity";

    private FlutterView flutterView;

    public FlutterEngine getFlutterEngine() {
        Bundle args = getArguments();
        String id = args == null ? null : args.getString(ARG_CACHED_ENGINE_ID);
        return id == null ? null : FlutterEngineCache.getInstance().get(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlutterEngine engine = getFlutterEngine();
        if (engine == null) {
            throw new IllegalStateException("no cached engine for " + (getArguments() == null ? null : getArguments().getString(ARG_CACHED_ENGINE_ID)));
        }
        flutterView = new FlutterView(requireContext());
        flutterView.attachToFlutterEngine(engine);
        return flutterView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (flutterView != null) {
            flutterView.detachFromFlutterEngine();
            flutterView = null;
        }
    }

    /** Makes a fragment of the given class for a cached engine. */
    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterFragment> fragmentClass;
        private final String engineId;
        private boolean handleBack;
        private boolean attachToActivity = true;

        public CachedEngineFragmentBuilder(Class<? extends FlutterFragment> fragmentClass, String engineId) {
            this.fragmentClass = fragmentClass;
            this.engineId = engineId;
        }

        public CachedEngineFragmentBuilder shouldAutomaticallyHandleOnBackPressed(boolean handle) {
            handleBack = handle;
            return this;
        }

        public CachedEngineFragmentBuilder shouldAttachEngineToActivity(boolean attach) {
            attachToActivity = attach;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                Bundle args = new Bundle();
                args.putString(ARG_CACHED_ENGINE_ID, engineId);
                // The back-press and attach-to-activity flags are stored in the arguments but
                // nothing in this stub reads them, while the real fragment acts on both.
                args.putBoolean(ARG_HANDLE_BACK, handleBack);
                args.putBoolean(ARG_ATTACH_TO_ACTIVITY, attachToActivity);
                fragment.setArguments(args);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot create " + fragmentClass.getName(), e);
            }
        }
    }
}
