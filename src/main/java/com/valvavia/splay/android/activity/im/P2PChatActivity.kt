/*
 * Opens a one-to-one chat screen hosting a P2PChatFragment. The two start helpers encode the
 * target differently: either a full P2PUserInfo as JSON, or a bare user ID with a request flag.
 * createFragment then receives all of the intent's extras.
 */
package com.valvavia.splay.android.activity.im

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.IMChatActivity
import com.valvavia.sly.android.bean.nimmessage.P2PUserInfo
import com.valvavia.sly.android.databinding.ActivityImChatBinding
import com.valvavia.splay.android.fragment.im.P2PChatFragment

class P2PChatActivity: IMChatActivity<ActivityImChatBinding>() {

    override fun initView() {
        super.initView()
        // The fragment tag used in processExtraData.
        mTag = "P2PChatActivity"

        // Transparent bars with light status bar icons.
        setImmersionBar(android.R.color.transparent,android.R.color.transparent,statusBarDarkFont = false)
    }

    override fun processExtraData(bundle: Bundle?) {
        super.processExtraData(bundle)

        // The intent's extras carry whichever keys the chosen start helper wrote.
        val fragment = P2PChatFragment.createFragment(intent.extras)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, fragment, mTag)
            commitAllowingStateLoss()
        }

        this.fragment = fragment
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup) = ActivityImChatBinding.inflate(inflater, container, true)

    companion object {
        fun startWithUserInfo(context: Activity, dataBean: P2PUserInfo) {
            val intent = Intent(context, P2PChatActivity::class.java)
            // The user info is stored as the result of GsonUtils.toJson, not as a Parcelable.
            intent.putExtra(KEY_P2P_USERINFO, GsonUtils.toJson(dataBean))
            context.startActivity(intent)
        }

        /**
         * 单聊直接传用户ID，本地没有用户数据的情况
         */
        fun startWithUserId(context: Activity, userId: String, updateTime: Long = 0,bundle: Bundle? = null) {
            val intent = Intent(context, P2PChatActivity::class.java)
            // These keys are put individually rather than as one JSON string, unlike
            // startWithUserInfo.
            intent.putExtra(KEY_USER_ID, userId)
            // This defaults to 0 when the caller has no timestamp.
            intent.putExtra(KEY_UPDATE_TIME, updateTime)
            // This helper always sets the flag to true; startWithUserInfo never writes it.
            intent.putExtra(KEY_IS_REQUEST_USER, true)
            // This nests the caller's Bundle under KEY_ARGS, which may be null, instead of merging
            // it into the extras.
            intent.putExtra(KEY_ARGS, bundle)
            context.startActivity(intent)
        }

        // These keys are shared with whatever reads the intent's extras; renaming them breaks the
        // hand-off.
        const val KEY_P2P_USERINFO = "p2p_userinfo" //用户详情
        const val KEY_USER_ID = "user_id"//用户ID
        const val KEY_UPDATE_TIME = "update_time"//最新更新时间
        const val KEY_IS_REQUEST_USER = "is_request_user"
        const val KEY_ARGS = "args"
    }
}
