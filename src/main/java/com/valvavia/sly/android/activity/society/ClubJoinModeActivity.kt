/*
 * Shows a two-option choice of a society's join mode and submits the choice. initData reads the
 * SocietyInfoBean from the launch intent and passes its join mode to updateJoinMode, which keeps
 * exactly one of c and e visible. Tapping b or d switches which one is visible, and the toolbar's
 * right view reads that visibility to send "1" or "0" through HttpUtil.editSociety.
 */
package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.bean.society.SocietyInfoBean
import com.valvavia.sly.android.databinding.ActivityClubJoinModeBinding
import com.valvavia.sly.android.http.HttpUtil

class ClubJoinModeActivity : VbBaseActivity<ActivityClubJoinModeBinding>() {

    companion object {

        const val DEFAULT_RESULT_CODE = -1

        const val EXTRA_RESULT_CODE = "result_code"
        const val EXTRA_SOCIETY_INFO = "society_info"

        fun newIntent(activity: Activity, societyInfo: SocietyInfoBean?, resultCode: Int = -1): Intent {
            val intent = Intent(activity, ClubJoinModeActivity::class.java)
            intent.putExtra(EXTRA_SOCIETY_INFO, societyInfo)
            intent.putExtra(EXTRA_RESULT_CODE, resultCode)
            return intent
        }

    }

    /**
     * Null when the intent carries no SocietyInfoBean; the save click then sends nothing.
     */
    private var societyInfo: SocietyInfoBean? = null

    private fun updateJoinMode(mode: Int?) {
        // Any value other than 1, including null from a missing bean, selects e, so the screen
        // defaults to the mode-0 state.
        if (mode == 1) {
            viewBinding?.c?.isVisible = true
            viewBinding?.e?.isVisible = false
        } else {
            viewBinding?.c?.isVisible = false
            viewBinding?.e?.isVisible = true
        }
    }

    /**
     * Returns value under the "result" key with code as the result code; unlike the edit screen,
     * this does not hide the keyboard first.
     */
    fun finishWithResult(code: Int, value: String) {
        setResult(code, Intent().putExtra("result", value))
        finish()
    }

    override fun initView() {
        super.initView()
        setUpToolbar(resources.getString(R.string.lable_club_join_mode), true, simple = true)
    }

    override fun applyEvent() {
        super.applyEvent()

        viewBinding?.b?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Skips the update when c is already visible, so repeated taps on the selected
                // option change nothing.
                if (viewBinding?.c.let { it != null && it.visibility == View.VISIBLE }) {
                    return
                }

                updateJoinMode(1)
            }

        })

        viewBinding?.d?.setOnClickListener(object  : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (viewBinding?.e.let { it != null && it.visibility == View.VISIBLE }) {
                    return
                }

                updateJoinMode(0)
            }
        })
    }

    override fun initData() {
        val info = intent.getSerializableExtra(EXTRA_SOCIETY_INFO) as? SocietyInfoBean
        this.societyInfo = info

        updateJoinMode(info?.society?.joinMode)
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityClubJoinModeBinding {
        return ActivityClubJoinModeBinding.inflate(inflater, container, true)
    }

    override fun rightViewResId(): Int {
        return R.layout.toolbar_right_view_02
    }
    override fun configRightView(rightView: View?) {
        rightView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // The choice is read from view visibility rather than stored state: c visible
                // means "1", and anything else means "0".
                val isOpen = viewBinding?.c.let { it != null && it.visibility == View.VISIBLE }
                val joinMode = if (isOpen) "1" else "0"

                societyInfo?.let {
                    // The trailing -1 matches the only request id for which isLoadingEnable
                    // returns true.
                    HttpUtil.editSociety(this@ClubJoinModeActivity, intent.getIntExtra(EXTRA_RESULT_CODE, -1), joinMode, it, -1)
                }
            }

        })
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        return requestId == -1
    }

}
