/*
 * After a successful request, removes the artwork whose id was given at construction from the
 * gallery activity; the response body itself is never read.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.ArtGalleryActivity
import base.BaseView

class ArtGalleryRefreshCallback(view: BaseView?, requestCode: Int, private val artworkId: Int) :
        ApiCallback<ResponseItem<List<Any>>>(view, requestCode) {
    override fun onSuccess(response: ResponseItem<List<Any>>?, view: BaseView?) {
        if (view is ArtGalleryActivity) {
            view.removeArtworkById(artworkId)
        }
    }
}
