package com.valvavia.sly.android.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valvavia.sly.android.bean.SignInfoBean
import com.valvavia.sly.android.bean.SignPlanListBean
import com.valvavia.sly.android.bean.SignSuccessBean
import com.valvavia.sly.android.databinding.ActivitySignViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

/**
 * Sign-in screen: the latest sign info, the sign plan (task) list and the sign-in itself.
 */
class SignActivity : VbBaseActivity<ActivitySignViewBinding>() {

    var signInfo: SignInfoBean? = null

    var planList: List<SignPlanListBean>? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivitySignViewBinding {
        return ActivitySignViewBinding.inflate(inflater, container, true)
    }

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        HttpUtil.getLatestSignInfo(this, 0)
        HttpUtil.requestTaskList(this, 0)
    }

    fun onSignInfoLoaded(item: ResponseItem<SignInfoBean?>?, requestCode: Int) {
        signInfo = item?.data
    }

    fun onPlanListLoaded(response: ResponseItem<List<SignPlanListBean>>?) {
        planList = response?.data
    }

    /**
     * After a sign-in the sign info is loaded again.
     */
    fun onSignSuccess(item: ResponseItem<SignSuccessBean>?) {
        if (item?.data != null) {
            HttpUtil.getLatestSignInfo(this, 0)
        }
    }

    /**
     * After a task reward is received the plan list is loaded again.
     */
    fun onTaskReceived(item: ResponseItem<SignPlanListBean.Tasks>?) {
        if (item?.data != null) {
            HttpUtil.requestTaskList(this, 0)
        }
    }
}
