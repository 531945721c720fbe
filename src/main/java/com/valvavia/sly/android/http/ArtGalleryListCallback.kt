/*
 * Delivers the art gallery list to the gallery activity when that activity is the view; any other
 * view leaves the response unused.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.ArtGalleryActivity
import com.valvavia.sly.android.bean.ArtGalleryBean
import base.BaseView

class ArtGalleryListCallback(view: BaseView?, requestCode: Int) :
        ApiCallback<ResponseItem<List<ArtGalleryBean>>>(view, requestCode) {
    override fun onSuccess(response: ResponseItem<List<ArtGalleryBean>>?, view: BaseView?) {
        if (view is ArtGalleryActivity) {
            // The cast only retypes the reference to match the activity's parameter; no new list
            // is built.
            view.updateArtGalleryData(response as ResponseItem<MutableList<ArtGalleryBean>>?)
        }
    }
}
