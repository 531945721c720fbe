/*
 * A Glide listener that turns a loaded bitmap into a pin-shortcut request for the game shown in
 * GameDetailActivity. On success it builds an icon bundle from the bitmap, or from the launcher
 * icon when the bitmap is null. It adds the game name and a deep link carrying the game id, then
 * hands the bundle to ShortcutHelper.sendPinShortcut. The popup is used only to reach resources.
 */
package com.valvavia.sly.android.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.toBitmapOrNull
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.helper.ShortcutHelper

internal class ShortcutRequestListener(
    private val popup: CommonPopupV2,
    private val activity: GameDetailActivity
) : RequestListener<Bitmap> {
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Fall back to the launcher icon when no bitmap was loaded
        val bitmap = resource ?: popup.resources.getDrawable(R.mipmap.ic_launcher).let {
            val d: Bitmap? = it.toBitmapOrNull()
            // If the launcher drawable cannot be turned into a bitmap, returning false hands the
            // null resource back to Glide's normal target handling and no shortcut is requested.
            if (d == null) {
                return false
            }
            d
        }
        ShortcutHelper.sendPinShortcut(activity.gameId, IconCompat
            .createWithBitmap(bitmap).toBundle().also {
                // The name is null when the activity has no gameDetail loaded yet.
                it.putString("shortcutName", activity.gameDetail?.name)
                it.putString(
                    "shortcutUri",
                    "gamehub://${popup.resources.getString(R.string.host_route)}?Dyaction=game&GameID=${activity.gameId}&game_start=true"
                )
            })
        // Returning true tells Glide this listener consumed the resource, so the target's own
        // onResourceReady is not called.
        return true
    }

    /**
     * Returning false lets Glide go on to the target's failure handling; no shortcut is requested
     * on a failed load.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ) = false
}
