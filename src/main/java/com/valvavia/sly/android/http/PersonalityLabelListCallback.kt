/*
 * Delivers a personality-label list to whichever of four views made the request, passing the
 * constructor position along with it. On failure, it calls the same update methods with null in
 * place of a response.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.MinePersonSettingActivity
import base.BaseView
import com.valvavia.sly.android.view.personalpage.ViewItemPersonalityLabel
import com.valvavia.splay.android.bean.personal.PersonalityLabelBean
import com.valvavia.splay.android.fragment.PersonalityLabelFragment
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 个性标签
 */
class PersonalityLabelListCallback(
    private val baseView: BaseView?,
    private val position: Int
) : ApiCallback<ResponseItem<List<PersonalityLabelBean?>?>?>(baseView, position) {
    override fun onSuccess(response: ResponseItem<List<PersonalityLabelBean?>?>?, baseView: BaseView?) {
        if (baseView is ViewItemPersonalityLabel) {
            baseView.updateData(response, position)
        } else if (baseView is PersonalityLabelFragment){
            baseView.updateData(response, position)
        } else if (baseView is MinePersonSettingActivity){
            baseView.updatePersonalityLabel(response as ResponseItem<List<PersonalityLabelBean>>?, position)
        } else if (baseView is PersonalPageFragment){
            baseView.updatePersonalityLabel(response as ResponseItem<List<PersonalityLabelBean>>?, position)
        }
    }

    /**
     * This override does not call super.onFailure. Because no view is passed in, it checks the
     * stored baseView property, and only the first three view types are told of the failure.
     */
    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
        if (baseView is ViewItemPersonalityLabel) {
            // The explicit type argument is needed because a bare null gives the compiler nothing
            // from which to infer the generic updateData's type.
            baseView.updateData<Any>(null, position)
        } else if (baseView is PersonalityLabelFragment){
            baseView.updateData<Any>(null, position)
        } else if (baseView is MinePersonSettingActivity){
            baseView.updatePersonalityLabel(null, position)
        }
    }
}
