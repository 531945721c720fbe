/*
 * Delivers a goods detail reply to room, outfit, red packet or gift-sending receivers. Only the
 * outfit fragment also gets the extra string, and only it hears about failures, in which case it
 * receives null.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.RedPacketsDetailActivity
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment
import com.valvavia.sly.android.helper.SendGiftHelper
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class GoodsDetailCallback(private val requestView: BaseView?, requestCode: Int, private val extra:String?)  : ApiCallback<ResponseItem<GoodsDetailBean>>(requestView, requestCode) {
    override fun onSuccess(item: ResponseItem<GoodsDetailBean>?, view: BaseView?) {
        when(view) {
            is BaseRoomActivity -> {
                view.cacheGoodsDetail(item)
            }
            is BaseOutfitFragment<*> -> {
                // extra is force-unwrapped, so it must be non-null whenever the requester is a
                // BaseOutfitFragment; otherwise this throws NullPointerException.
                view.updateGoodsDetail(item, extra!!)
            }
            is RedPacketsDetailActivity -> {
                view.onGoodsDetailLoaded(item)
            }
            is SendGiftHelper -> {
                view.updateGoodsDetail(item)
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        // Failure checks the requestView stored at construction, not a callback argument.
        if (requestView is BaseOutfitFragment<*>) {
            requestView.updateGoodsDetail(null, extra!!)
        }
    }
}
