// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
// Needs Glide (com.github.bumptech.glide:glide:4.12.0) on the class path.
package com.lxj.xpopup.util;

import android.content.Context;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import java.io.File;

/** Fetches images through Glide's download cache. Call getImageFile off the main thread. */
public class SmartGlideImageLoader implements XPopupImageLoader {
    public SmartGlideImageLoader() {
    }

    @Override
    public File getImageFile(Context context, Object uri) {
        try {
            return Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}
