/*
 * Passes a list of user profiles to a UserInfoLoader target.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.db.UserInfoLoader
import okhttp3.ResponseBody
import retrofit2.Call

class UserProfileListCallback(private val view: BaseView?, code: Int)
    : ApiCallback<ResponseItem<List<UserProfile>>>(view, code) {

    override fun onSuccess(item: ResponseItem<List<UserProfile>>?, target: BaseView?) {
        if (target is UserInfoLoader){
            target.onUserProfilesLoaded(item)
        }
    }

    /**
     * On failure no list is delivered. After the base handling, only notifyListener is called on
     * the loader, using the view kept by this class because failures get no target.
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        if (view is UserInfoLoader) {
            view.notifyListener()
        }
    }
}
