/*
 * Callback that receives the chosen share target and the bitmap to share.
 */
package com.valvavia.sly.android.util

import android.graphics.Bitmap

interface ShareCallback {
    fun onShare(platform:ShareType, bitmap: Bitmap)
}
