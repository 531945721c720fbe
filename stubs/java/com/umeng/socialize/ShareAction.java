// Stand-in for Umeng share and analytics (com.umeng.socialize, com.umeng.analytics), not served by the registry: only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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
 * as a list dialog and hands the pick to the board listener; share() hands the share to the target's app,
 * WeChat through the WeChat SDK (SendMessageToWX), QQ by an intent to the QQ app, and reports to the
 * listener as Umeng does: onStart, then onResult once the app took the share, or onError when the app is
 * not installed or refused it (WeChat reports no outcome of a share to the sharing app).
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
        if (platform == null || activity == null) {
            return;
        }
        if (callback != null) {
            callback.onStart(platform);
        }
        boolean sent;
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            sent = false;
        } else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            sent = sendToWeChat();
        } else {
            sent = sendToQq();
        }
        if (callback == null) {
            return;
        }
        if (sent) {
            callback.onResult(platform);
        } else {
            callback.onError(platform, new IllegalStateException(platform + ": the app is not installed or refused the share"));
        }
    }

    /** The share as a WeChat message (a web page, or an image) sent through the WeChat SDK. */
    private boolean sendToWeChat() {
        WXMediaMessage message = new WXMediaMessage();
        if (media instanceof UMWeb) {
            UMWeb web = (UMWeb) media;
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = web.getUrl();
            message.mediaObject = page;
            message.title = web.getTitle();
            message.description = web.getDescription();
        } else if (media instanceof UMImage) {
            UMImage image = (UMImage) media;
            Bitmap bitmap = image.getBitmap() != null ? image.getBitmap()
                    : image.getResId() != 0 ? BitmapFactory.decodeResource(activity.getResources(), image.getResId()) : null;
            if (bitmap != null) {
                message.mediaObject = new WXImageObject(bitmap);
            } else {
                WXImageObject remote = new WXImageObject();
                remote.imagePath = image.getUrl();
                message.mediaObject = remote;
            }
        } else {
            return false;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = platform == SHARE_MEDIA.WEIXIN_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return WXAPIFactory.createWXAPI(activity, null, false).sendReq(req);
    }

    /** The share handed to the QQ app as text (title and link) or an image link. */
    private boolean sendToQq() {
        String text;
        if (media instanceof UMWeb) {
            UMWeb web = (UMWeb) media;
            text = (web.getTitle() == null ? "" : web.getTitle() + " ") + web.getUrl();
        } else if (media instanceof UMImage && ((UMImage) media).getUrl() != null) {
            text = ((UMImage) media).getUrl();
        } else {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.getAppPackage()).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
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