/*
 * Returns the H5 game redirect result to YsGameFragment. The url and title fixed at construction
 * are passed back with it, so the fragment receives them whether the call succeeded or failed.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.fragment.home.YsGameFragment
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class YsGameCallback(private val ownerView: BaseView?,
                     private val requestCode: Int,
                     private val url: String,
                     private val title: String) : ResponseHandlerBase<ResponseItem<String>>(ownerView, requestCode) {

    /**
     * onSuccess uses the view given by the base class, while onFailure uses the stored ownerView.
     * Both go to the same fragment method with the same requestCode.
     */
    override fun onSuccess(responseItem: ResponseItem<String>?, view: BaseView?) {
        if (view is YsGameFragment) {
            view.updateH5GameRedirect(responseItem, url, title, requestCode)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
        // Base handling runs first; updateH5GameRedirect is then still called, with a null response.
        super.onFailure(call, error)
        if (ownerView is YsGameFragment) {
            ownerView.updateH5GameRedirect(null, url, title, requestCode)
        }
    }
}
