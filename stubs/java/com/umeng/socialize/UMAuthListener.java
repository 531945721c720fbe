// Stand-in for Umeng share and analytics (com.umeng.socialize, com.umeng.analytics), not served by the registry: only the members this app calls.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/** Outcome of a third-party sign-in; onComplete carries the platform's fields (access_token ...). */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA media);

    void onComplete(SHARE_MEDIA media, int action, Map<String, String> data);

    void onError(SHARE_MEDIA media, int action, Throwable t);

    void onCancel(SHARE_MEDIA media, int action);
}