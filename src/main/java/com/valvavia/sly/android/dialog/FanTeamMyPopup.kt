/*
 * Shows a bottom sheet for the owner's own fan team: a header with avatar, member count, badge
 * name and review tag, plus a one-page ViewPager2 listing members. onCreate wires up the pager and
 * then the header. Tapping a member forwards that member's user id to the listener given to
 * setOnMyClickListener. Renaming the badge opens a CommonInputPopup and validates its text with
 * checkNickname. The name is then sent through HttpUtil.updateFansCard with this popup as
 * callback, and onUpdateFansCard writes a successful result back into fanTeamInfo and the header.
 */
package com.valvavia.sly.android.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.FanTeamInfoBean
import com.valvavia.sly.android.bean.FanTeamMemberBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.fragment.room.FanTeamMemberFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import callback.ClickListener
import callback.DataClickListener
import callback.DebouncedClickListener
import callback.TimedActionListener

/**
 * 我的粉丝团
 */
class FanTeamMyPopup(
    private val hostActivity: BaseActivity,
    private val fanTeamInfo: FanTeamInfoBean,
    private val ownerId: Long,
    private val ownerAvatar: String? = null
) : BottomPopupView(hostActivity), View.OnClickListener, RequestLoadingCallback {

    /**
     * Null until setOnMyClickListener is called, and while it is null every member tap is ignored.
     */
    private var onMyClickListener: TimedActionListener? = null

    /**
     * Holds the most recent rename editor, so its click handler, checkNickname and submitNickname
     * all read the same text.
     */
    private var inputPopup: CommonInputPopup? = null

    override fun getImplLayoutId() = R.layout.popup_fan_team_my

    override fun onClick(v: View?) {
    }

    /**
     * Built on first access, which happens in initPager during onCreate. It holds a single
     * member-list fragment, flagged with "isMySelf" set to true.
     */
    private val mAdapter by lazy {
        MyViewPager2Adapter(hostActivity).apply {
            addFragmentArray(
                arrayOf<Fragment>(
                    FanTeamMemberFragment.newInstance(ownerId, Bundle().apply {
                        putBoolean("isMySelf", true)
                    }).apply {
                        setOnMemberClickListener(object : DataClickListener<FanTeamMemberBean.MemberBean> {
                            override fun onDataClick(v: View?, data: FanTeamMemberBean.MemberBean) {
                                if (onMyClickListener != null) {
                                    // Members without a userProfile are skipped, so the listener
                                    // only receives ids from present profiles.
                                    data.userProfile?.let { onMyClickListener?.onTimedStart(it.id) }
                                }
                            }
                        })
                    }
                )
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        initPager()
        bindHeader()
    }

    private fun initPager() {
        findViewById<ViewPager2>(R.id.fan_view_pager)?.adapter = mAdapter
    }

    private fun bindHeader() {
        GlideImageLoader.instance.displayPlaceholder(hostActivity, ownerAvatar, findViewById(R.id.fan_avatar))
        // The raw fansCnt goes through AppUtil.formatLargeCount before being wrapped in the
        // member-count label text.
        findViewById<TextView>(R.id.fan_count).text =
            "团成员：" + AppUtil.formatLargeCount(fanTeamInfo.fansCnt) + " 人"
        findViewById<TextView>(R.id.fan_name_plate).text = fanTeamInfo.fansCard
        // Only isReviewing == 1 shows the under-review tag; any other value hides it.
        findViewById<TextView>(R.id.fan_name_plate_review).visibility =
            if (fanTeamInfo.isReviewing == 1) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_fan_team_help).setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                WebViewActivity.start(
                    hostActivity,
                    HttpUtil.buildCommonH5Url("/rules?key=rules_fans"),
                    resources.getString(R.string.fan_team_rule)
                )
            }
        })
        findViewById<LinearLayout>(R.id.fan_change_plate).setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                showNameEditor()
            }
        })

    }

    /**
     * Each call builds a fresh editor prefilled with the current badge name and replaces
     * inputPopup.
     */
    private fun showNameEditor() {
        inputPopup = CommonInputPopup(
            hostActivity,
            "修改粉丝团徽章",
            fanTeamInfo.fansCard,
            true,
            "粉丝徽章每7天可修改1次"
        ).apply {
            setOnMyClickListener(object : ClickListener {
                override fun onClick(v: View?) {
                    // Only the confirm button triggers validation, and other clicks leave
                    // shouldDismiss untouched.
                    if (v?.id != R.id.ok_tv) return
                    if (checkNickname()) {
                        // When validation passes, shouldDismiss is set to true before the name is
                        // submitted. When it fails, shouldDismiss is set to false so the editor
                        // can stay open for correction.
                        inputPopup?.shouldDismiss = true
                        submitNickname()
                    } else {
                        inputPopup?.shouldDismiss = false
                    }
                }
            })
        }
        // Outside taps and back presses are disabled, so the editor can only be closed through its
        // own views.
        XPopup.Builder(hostActivity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(inputPopup)
            .show()
    }

    private fun submitNickname() {
        // Nothing is sent if no editor exists. The trailing 0 is passed to updateFansCard as is.
        val name = inputPopup?.messagetext ?: return
        HttpUtil.updateFansCard(this, name, 0)
    }

    private fun showRulePopup() {
        // Presents this popup through XPopup with drag and keyboard lift turned off, and destroys
        // it on dismiss.
        XPopup.Builder(hostActivity)
            .isLightStatusBar(false)
            .enableDrag(false)
            .moveUpToKeyboard(false)
            .isDestroyOnDismiss(true)
            .asCustom(this)
            .show()
    }

    /**
     * On success, the local bean and the badge label take the new name, and the review tag follows
     * the response data; it is hidden when data is null. On failure, a toast shows only when the
     * message is non-empty; otherwise nothing changes.
     */
    fun onUpdateFansCard(item: ResponseItem<FanTeamInfoBean>?, fansCard: String) {
        if (item?.isSuccess == true) {
            fanTeamInfo.fansCard = fansCard
            findViewById<TextView>(R.id.fan_name_plate).text = fansCard
            findViewById<TextView>(R.id.fan_name_plate_review).visibility =
                if (item.data?.isReviewing == 1) View.VISIBLE else View.GONE
        } else if (!TextUtils.isEmpty(item?.message)) {
            hostActivity.showToast(item?.message)
        }
    }

    /**
     * 回调被点击成员的用户 id
     */
    fun setOnMyClickListener(onClickListener: TimedActionListener) {
        onMyClickListener = onClickListener
    }

    private fun checkNickname(): Boolean {
        val nickname = inputPopup?.messagetext
        // Null input, empty input and whitespace-only input such as "  " all trim to empty and are
        // rejected here.
        if (TextUtils.isEmpty(nickname?.trim())) {
            hostActivity.showToast("请输入昵称")
            return false
        }
        // If StringUtil.filterText returns anything other than the exact input, the name is
        // refused; only an unchanged string passes.
        val ret = StringUtil.filterText(nickname)
        return if (!TextUtils.equals(nickname, ret)) {
            hostActivity.showToast("昵称包含无效字符")
            return false
        } else true
    }

}
