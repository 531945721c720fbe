// Stand-in for Matisse (com.zhihu.matisse), not served by the registry: only the members this app calls.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The picker options; forResult opens the system picker for the chosen types. */
public final class SelectionCreator {
    /** The options of the last picker opened, read when its result comes back. */
    static final class Spec {
        Context context;
        int maxSelectable = 1;
        final List<Filter> filters = new ArrayList<>();
    }

    static Spec lastSpec;

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private final Spec spec = new Spec();
    private boolean showSingleMediaType;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    /** The picker's look is the system's; kept for the call chain. */
    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        spec.maxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    /** One limit per media type; the system picker takes a single limit, the larger of the two. */
    public SelectionCreator maxSelectablePerMediaType(int maxImageSelectable, int maxVideoSelectable) {
        spec.maxSelectable = Math.max(1, Math.max(maxImageSelectable, maxVideoSelectable));
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        if (filter != null) {
            spec.filters.add(filter);
        }
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator spanCount(int spanCount) {
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) {
            return;
        }
        boolean images = true;
        boolean videos = true;
        List<String> names = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            names.add(type.toString());
            images &= MimeType.isImage(type.toString());
            videos &= MimeType.isVideo(type.toString());
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(images ? "image/*" : videos ? "video/*" : "*/*");
        if (!images && !videos || names.size() > 1 && !showSingleMediaType) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, names.toArray(new String[0]));
        }
        if (spec.maxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        spec.context = activity.getApplicationContext();
        lastSpec = spec;
        if (matisse.getFragment() != null) {
            matisse.getFragment().startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Opens the same picker through an activity-result launcher; the result reaches its callback. */
    public void forResult(androidx.activity.result.ActivityResultLauncher<Intent> launcher) {
        Activity activity = matisse.getActivity();
        if (activity == null) {
            return;
        }
        boolean images = true;
        boolean videos = true;
        List<String> names = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            names.add(type.toString());
            images &= MimeType.isImage(type.toString());
            videos &= MimeType.isVideo(type.toString());
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(images ? "image/*" : videos ? "video/*" : "*/*");
        if (!images && !videos || names.size() > 1 && !showSingleMediaType) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, names.toArray(new String[0]));
        }
        if (spec.maxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        spec.context = activity.getApplicationContext();
        lastSpec = spec;
        launcher.launch(intent);
    }
}
