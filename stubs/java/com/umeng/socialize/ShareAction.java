// Stand-in for Umeng share and analytics (com.umeng.socialize, com.umeng.analytics), not served by the registry: only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.ShareBoardlistener;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A share: what is shared, to which targets, and the board the user picks from. open() shows the board
 * as a list dialog and hands the pick to the board listener; share() reports onStart then onError, since
 * the target apps' SDK link is not part of this process.
 */
public class ShareAction {
    private final Activity activity;
    private Object media;
    private final List<SnsPlatform> board = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        board.removeIf(p -> p.mPlatform != null);
        List<SnsPlatform> targets = new ArrayList<>();
        for (SHARE_MEDIA m : Arrays.asList(list)) {
            SnsPlatform p = new SnsPlatform();
            p.mPlatform = m;
            p.mKeyword = m.name();
            p.mShowWord = m.name();
            targets.add(p);
        }
        board.addAll(0, targets);
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform p = new SnsPlatform();
        p.mShowWord = TextUtils.isEmpty(showWord) ? keyword : showWord;
        p.mKeyword = keyword;
        p.mIcon = icon;
        p.mGrayIcon = grayIcon;
        board.add(p);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        if (callback == null || platform == null) {
            return;
        }
        callback.onStart(platform);
        callback.onError(platform, new IllegalStateException(platform + " share is not available"));
    }

    public void open() {
        open(null);
    }

    public void open(ShareBoardConfig config) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CharSequence[] names = new CharSequence[board.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = board.get(i).mShowWord;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> {
            SnsPlatform p = board.get(which);
            if (boardListener != null) {
                boardListener.onclick(p, p.mPlatform);
            } else if (p.mPlatform != null) {
                platform = p.mPlatform;
                share();
            }
        });
        if (config != null && !TextUtils.isEmpty(config.getTitleText())) {
            builder.setTitle(config.getTitleText());
        }
        if (config == null || config.isCancelButtonVisible()) {
            builder.setNegativeButton(config == null || TextUtils.isEmpty(config.getCancelButtonText()) ? "Cancel" : config.getCancelButtonText(), null);
        }
        if (config != null && config.getOnDismissListener() != null) {
            builder.setOnDismissListener(dialog -> config.getOnDismissListener().onDismiss());
        }
        builder.show();
    }
}