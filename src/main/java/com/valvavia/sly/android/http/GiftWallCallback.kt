/*
 * Sends a gift wall response to whichever of four gift wall views made the request; each view type
 * has its own update method and receives the same item.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.GiftWallActivity
import com.valvavia.sly.android.bean.GiftWallBean
import com.valvavia.sly.android.fragment.GiftGridFragment
import com.valvavia.sly.android.fragment.PersonGiftWallFragment
import com.valvavia.sly.android.view.personalpage.ViewItemGiftWall
import base.BaseView

class GiftWallCallback(view: BaseView?, index: Int) :
    ApiCallback<ResponseItem<GiftWallBean>>(view, index) {

    override fun onSuccess(item: ResponseItem<GiftWallBean>?, view: BaseView?) {
        // Branches are tested in order and only the first match runs; any view outside these four
        // types ignores the response.
        when (view) {
            is PersonGiftWallFragment -> view.showGiftWall(item)
            is ViewItemGiftWall -> view.bindData(item)
            is GiftWallActivity -> view.updateGiftWall(item)
            is GiftGridFragment -> view.updatePersonGiftWall(item)
        }
    }

}
