// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class XPopupUtils {
    private XPopupUtils() {
    }

    public static int getAppWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getAppHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Gives the popup's content its fixed size (popupWidth / popupHeight when above 0) or caps it at maxWidth /
     * maxHeight (when above 0) once it has been measured, then runs afterApply.
     */
    public static void applyPopupSize(final ViewGroup content, final int maxWidth, final int maxHeight,
            final int popupWidth, final int popupHeight, final Runnable afterApply) {
        content.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = content.getLayoutParams();
                View child = content.getChildCount() > 0 ? content.getChildAt(0) : null;
                ViewGroup.LayoutParams childParams = child == null ? null : child.getLayoutParams();
                int width = content.getMeasuredWidth();
                int height = content.getMeasuredHeight();
                if (popupWidth > 0) {
                    params.width = Math.min(popupWidth, maxWidth > 0 ? maxWidth : popupWidth);
                    if (childParams != null) {
                        childParams.width = Math.min(childParams.width, params.width);
                    }
                } else if (maxWidth > 0 && width > maxWidth) {
                    params.width = maxWidth;
                }
                if (popupHeight > 0) {
                    params.height = Math.min(popupHeight, maxHeight > 0 ? maxHeight : popupHeight);
                } else if (maxHeight > 0 && height > maxHeight) {
                    params.height = maxHeight;
                    if (childParams != null) {
                        childParams.height = maxHeight;
                    }
                }
                if (child != null && childParams != null) {
                    child.setLayoutParams(childParams);
                }
                content.setLayoutParams(params);
                if (afterApply != null) {
                    afterApply.run();
                }
            }
        });
    }

    /** Loads the image through the loader on a worker thread and copies it into the device's Pictures album. */
    public static void saveBmpToAlbum(final Context context, final XPopupImageLoader imageLoader, final Object uri) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    File source = imageLoader.getImageFile(context, uri);
                    if (source != null && source.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, "img_" + System.currentTimeMillis() + ".jpg");
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                        Uri target = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        if (target != null) {
                            try (InputStream in = new FileInputStream(source);
                                 OutputStream out = context.getContentResolver().openOutputStream(target)) {
                                byte[] buffer = new byte[8192];
                                int read;
                                while ((read = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, read);
                                }
                            }
                            saved = true;
                        }
                    }
                } catch (Exception ignored) {
                    saved = false;
                }
                final boolean ok = saved;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, ok ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
