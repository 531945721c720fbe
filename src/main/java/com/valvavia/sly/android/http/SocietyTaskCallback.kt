/*
 * Delivers a society task reply to one of three screens, each through its own method.
 * SocietyMainActivity gets the reply as typed. The honor activity and the task fragment get it
 * cast to a non-null type argument, and since that cast is unchecked, a null payload is still
 * passed on.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.activity.society.SocietyPersonalHonorActivity
import com.valvavia.sly.android.bean.society.SocietyTaskBean
import com.valvavia.sly.android.fragment.society.SocietyTaskFragment
import base.BaseView

class SocietyTaskCallback(baseView: BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<SocietyTaskBean?>?>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<SocietyTaskBean?>?, baseView: BaseView?) {
        if (baseView is SocietyMainActivity) {
            baseView.onTaskListLoaded(item)
        } else if (baseView is SocietyPersonalHonorActivity) {
            baseView.bindTaskList(item as ResponseItem<SocietyTaskBean>?)
        } else if (baseView is SocietyTaskFragment) {
            baseView.showTasks(item as ResponseItem<SocietyTaskBean>?)
        }
    }
}
