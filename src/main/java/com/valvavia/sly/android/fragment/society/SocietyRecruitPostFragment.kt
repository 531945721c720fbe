package com.valvavia.sly.android.fragment.society

import android.os.Bundle
import android.widget.EditText
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.event.society.SocietyRecruitPostEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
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
        (findViewCached(R.id.recruit_content) as? EditText)?.setText(arguments?.getString("societyRecruitContent"))
        findViewCached(R.id.recruit_submit)?.setOnClickListener { submit() }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** The host's header (its publish button) posts this event. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecruitPost(event: SocietyRecruitPostEvent) = submit()

    /** The recruit as SocietyRecruitActivity hands it in: its games a JSON list, sent as their ids. */
    private fun submit() {
        val content = (findViewCached(R.id.recruit_content) as? EditText)?.text?.toString()
        val games = GsonUtils.fromJson<List<GameLibraryBean.DataBean>>(
            arguments?.getString("societyRecruitGames"), object : TypeToken<List<GameLibraryBean.DataBean>>() {}.type
        )
        HttpUtil.editSocietyRecruit(
            this, arguments?.getString("societyNo"), arguments?.getString("societyRecruitActiveVal"),
            games?.joinToString(",") { it.id.toString() }, arguments?.getString("societyRecruitWelfare"), content, 0
        )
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
