/*
 * Carries out the share target chosen for a bitmap. The four social types map one to one onto
 * Umeng SHARE_MEDIA platforms and go through ShareUtil.shareBitmap with the activity. SAVE_BILL
 * instead writes the bitmap to the album.
 */
package com.valvavia.sly.android.activity

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.ShareCallback
import com.valvavia.sly.android.util.ShareType
import com.valvavia.sly.android.util.ShareUtil
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareTypeListener(private val activity: WebViewActivity) : ShareCallback {
    override fun onShare(shareType: ShareType, bitmap: Bitmap) {
        when (shareType) {
            ShareType.QQ -> {
                ShareUtil.shareBitmap(
                    activity,
                    bitmap,
                    SHARE_MEDIA.QQ
                )
            }

            ShareType.QQ_ZONE -> {
                ShareUtil.shareBitmap(
                    activity,
                    bitmap,
                    SHARE_MEDIA.QZONE
                )
            }

            ShareType.WECHAT -> {
                ShareUtil.shareBitmap(
                    activity,
                    bitmap,
                    SHARE_MEDIA.WEIXIN
                )
            }

            ShareType.WECHAT_CIRCLE -> {
                ShareUtil.shareBitmap(
                    activity,
                    bitmap,
                    SHARE_MEDIA.WEIXIN_CIRCLE
                )
            }

            // SAVE_BILL stores the bitmap as a JPEG in the device album instead of sharing it.
            ShareType.SAVE_BILL -> {
                val saved = ImageUtils.save2Album(
                    bitmap,
                    Bitmap.CompressFormat.JPEG
                )
                // The success toast is shown only when the save call returns a result.
                if (saved != null) {
                    GameToast.showSuccessToast("已保存到相册")
                }
            }

            else -> {}
        }
    }
}
