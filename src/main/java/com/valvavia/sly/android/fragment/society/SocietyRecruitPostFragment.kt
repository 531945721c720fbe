package com.valvavia.sly.android.fragment.society

import android.os.Bundle
import android.widget.EditText
import com.valvavia.sly.android.R
import com.valvavia.sly.android.fragment.BaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast

/**
 * 发布公会招募; the society and its recruit settings come in the arguments.
 */
class SocietyRecruitPostFragment : BaseFragment() {

    companion object {
        fun newInstance(args: Bundle? = null) = SocietyRecruitPostFragment().apply {
            arguments = args
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_society_recruit_post

    override fun initData() {
        findViewCached(R.id.recruit_submit)?.setOnClickListener {
            val content = (findViewCached(R.id.recruit_content) as? EditText)?.text?.toString()
            HttpUtil.editSocietyRecruit(
                this, arguments?.getString("societyNo"), arguments?.getString("activeVal"),
                arguments?.getString("gameIds"), arguments?.getString("welfare"), content, 0
            )
        }
    }

    /**
     * Called by SocietyRecruitCallback; a null item means the request failed. On success the
     * hosting page closes.
     */
    override fun <T> updateData(it: ResponseItem<T>?, requestType: Int) {
        super.updateData(it, requestType)
        if (it?.isSuccess == true) {
            activity?.finish()
        } else if (!it?.message.isNullOrEmpty()) {
            GameToast.showUnusualToast(it?.message ?: "")
        }
    }
}
