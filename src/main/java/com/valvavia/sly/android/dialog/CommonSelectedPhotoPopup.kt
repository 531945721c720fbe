/*
 * Bottom sheet with photo library, camera and cancel rows, each using the popup itself as click
 * listener; views come from a per-instance id cache.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.valvavia.sly.android.R

class CommonSelectedPhotoPopup @JvmOverloads constructor(
    context: Context,
) : BaseBottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_common_selecte_photo
    }

    override fun onCreate() {
        super.onCreate()

        (findCachedViewById(R.id.photo_selected) as RelativeLayout).setOnClickListener(this)
        (findCachedViewById(R.id.camera_selected) as RelativeLayout).setOnClickListener(this)
        (findCachedViewById(R.id.photo_cancel) as RelativeLayout).setOnClickListener(this)
    }

    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Only views that findViewById finds are stored, so absent ids are searched again each time.
     */
    override fun findCachedViewById(id: Int): View? {
        return viewCache[id]
            ?: let {
                findViewById<View>(id)?.also {
                    viewCache[id] = it
                }
            }
    }

    override fun clearViews() {
        viewCache.clear()
    }
}
