// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import java.io.File;

/** Fetches the file behind an image reference (for saving it to the album). */
public interface XPopupImageLoader {
    File getImageFile(Context context, Object uri);
}
