/*
 * Shows a bottom popup about removing an inactive society leader, in one of three modes chosen by
 * `type`. In mode 0 it shows a send button and a message naming the leader. In modes 1 and 2 it
 * shows a two-sided vote bar instead of the button, and mode 2 shows a closing-date message in
 * place of the leader text. `onCreate` binds the static views and then hands the bean to
 * `setupImpeachProgress`, which sizes and labels the bars from the vote counts. `show5` wraps the
 * popup in an XPopup builder and displays it.
 */
package com.valvavia.sly.android.dialog.society

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.SocietyImpeachBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.extend.getScreenWidth
import com.valvavia.sly.android.util.JsonStringUtil
import com.lxj.xpopup.interfaces.XPopupCallback
import callback.ChatListListener
import kotlin.math.roundToInt
import java.text.SimpleDateFormat
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class SocietyImpeachPopup(
    val hostActivity: Activity,
    var societyImpeach: SocietyImpeachBean?,
    var type: Int = 2,
    val args: Bundle? = null
) : BaseBottomPopupView(hostActivity, false) {
    val TAG: String = "SocietyImpeachPopup"
    /**
     * One pattern formats both the vote deadline and the closing-date message, so both dates read
     * as year.month.day.
     */
    val mDateFormat = SimpleDateFormat("yyyy.MM.dd")
    /**
     * Only ever cleared here, by `beforeDismiss` and `onDetachedFromWindow`; `isShow` reports true
     * while either this flag or the base state says the popup is shown.
     */
    var mShowing = false

    override fun beforeDismiss() {
        this.mShowing = false
        super.beforeDismiss()
    }

    override fun onDetachedFromWindow() {
        mShowing = false
        super.onDetachedFromWindow()
    }

    override fun isShow(): Boolean {
        return super.isShow() || mShowing
    }

    override fun getPopupHeight(): Int {
        // Height follows width, so the popup keeps its shape on any screen. With width 336, mode 0
        // gives 336 × 0.54761904 = 184 px and other modes give 336 × 0.6339286 = 213 px.
        return (popupWidth * if (this.type == 0) 0.54761904F else 0.6339286F).roundToInt()
    }

    override fun getPopupWidth(): Int {
        // scaled from a 336 wide design on a 360 wide screen
        return (getScreenWidth() / 360F * 336F).roundToInt()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_society_impeach
    }

    override fun onCreate() {
        super.onCreate()
        // Moves the popup container to bottom-centre with a 12 dp gap below it. The `as?` cast
        // means this only works when the container sits in a FrameLayout.
        val layoutParams = bottomPopupContainer?.layoutParams as? FrameLayout.LayoutParams
        layoutParams?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        layoutParams?.bottomMargin = SizeUtils.dp2px(12F)
        bottomPopupContainer?.layoutParams = layoutParams

        findViewById<ImageView>(R.id.society_icon)?.run {
            GlideImageLoader.instance.displayPlaceholder(
                context,
                args?.getString("societyAvatar"),
                this,
            )
        }

        findViewById<TextView>(R.id.user_name)?.run {
            // The greeting is "hi~" followed by the current user's display name.
            text = StringBuilder().run {
                append("hi~")
                append(AppUtil.getCurrentUser()?.display_name)
                toString()
            }
        }

        findViewById<TextView>(R.id.content)?.run {
            when (type) {
                0, 1 -> {
                    // A bean field takes priority over the bundle. `Bundle.getLong` returns 0 for
                    // a missing key, so this is null only when the bean's value is null and there
                    // is no bundle at all.
                    val societyCreateUser = societyImpeach?.createUser ?: args?.getLong("societyCreateUser")
                    if (societyCreateUser != null) {
                        bindLeaderName(societyCreateUser, this)
                    }
                }
                else -> {
                    // The message is written only when a positive time is present. Otherwise the
                    // layout's own text stays.
                    val timeMills = societyImpeach?.latencyClosingTime ?: 0L
                    if (timeMills > 0) {
                        text = StringBuilder().run {
                            append("弹劾已生效，团长如在 ")
                            append(TimeUtils.millis2String(timeMills, mDateFormat))
                            append(" 前还未上线，则系统会自动为社团重新分配团长")
                            toString()
                        }
                    }
                }
            }
        }

        // The send button is visible only in mode 0. The vote area on the next block is visible
        // only in modes 1 and 2, so any other mode hides both.
        findViewById<View>(R.id.society_impeach_send)?.run {
            visibility = if (this@SocietyImpeachPopup.type == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener(this@SocietyImpeachPopup)
        }

        findViewById<ConstraintLayout>(R.id.society_impeach_progress)?.run {
            visibility = if (this@SocietyImpeachPopup.type == 1 || this@SocietyImpeachPopup.type == 2) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        findViewById<View>(R.id.society_impeach_progress_red)?.run {
            setOnClickListener(this@SocietyImpeachPopup)
        }
        findViewById<View>(R.id.society_impeach_progress_blue)?.run {
            setOnClickListener(this@SocietyImpeachPopup)
        }

        findViewById<View>(R.id.society_impeach_close)?.run {
            setOnClickListener {
                onDismiss2()
            }
        }

        // Runs last, after the click listeners are set, because it uses the same views and decides
        // their final visibility and alpha.
        setupImpeachProgress(type, societyImpeach)
    }

    private fun setupImpeachProgress(type: Int, societyImpeach: SocietyImpeachBean?) {
        Log.i(TAG, "setupImpeachProgress $type, $societyImpeach")
        // The arguments are written back into the fields first, and every later read goes through
        // the fields.
        this@SocietyImpeachPopup.type = type
        this@SocietyImpeachPopup.societyImpeach = societyImpeach
        // Missing counts count as 0. `myHaveVoted` is true only for option 1, which the red side
        // marks, or option 0, which the blue side marks.
        val up = this@SocietyImpeachPopup.societyImpeach?.voteAgreeCount ?: 0
        val down = this@SocietyImpeachPopup.societyImpeach?.voteDisagreeCount ?: 0
        val total = up + down
        val myHaveVoted = this@SocietyImpeachPopup.societyImpeach?.myVoteOption == 0
                || this@SocietyImpeachPopup.societyImpeach?.myVoteOption == 1

        // Alpha is reset to 1 on every call, so dimming from an earlier render is cleared before
        // it is decided again below.
        val redProgress = findViewById<View>(R.id.society_impeach_progress_red)?.apply { alpha = 1F }
        val redText = findViewById<View>(android.R.id.text1).apply { alpha = 1F }
        val redDes = findViewById<TextView>(R.id.society_impeach_progress_red_des)?.apply { alpha = 1F }
        val redSelected = findViewById<View>(R.id.society_impeach_red_selected)
        val blueProgress = findViewById<View>(R.id.society_impeach_progress_blue)?.apply { alpha = 1F }
        val blueText = findViewById<View>(android.R.id.text2)?.apply { alpha = 1F }
        val blueDes = findViewById<TextView>(R.id.society_impeach_progress_blue_des)?.apply { alpha = 1F }
        val blueSelected = findViewById<View>(R.id.society_impeach_blue_selected)

        findViewById<TextView>(R.id.society_impeach_member)?.run {
            visibility = if (this@SocietyImpeachPopup.type == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
            text = "${total}人已参与投票"
        }

        // Voting counts as open while the closing time is now or later. A null closing time
        // becomes 0, so it reads as closed and the deadline view shows the ended text.
        val clickable = (this@SocietyImpeachPopup.societyImpeach?.voteClosingTime ?: 0L) >= System.currentTimeMillis()
        findViewById<TextView>(R.id.society_impeach_deadline)?.run {
            visibility = if (this@SocietyImpeachPopup.type == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (clickable) {
                text = StringBuilder().run {
                    append(TimeUtils.millis2String(this@SocietyImpeachPopup.societyImpeach?.voteClosingTime!!, mDateFormat))
                    append(" 截止")
                    toString()
                }
            } else {
                text = "投票已结束"
            }
        }

        // results stay hidden until the user has voted or voting has closed
        if ((!myHaveVoted && clickable) || total <= 0) {
            // When the results are hidden or nobody has voted, both bars are split 50/50 and the
            // count labels and selection marks are hidden.
            val redParams = redProgress?.layoutParams as? ConstraintLayout.LayoutParams
            redParams?.matchConstraintPercentWidth = 0.5F
            redProgress?.layoutParams = redParams
            redSelected?.visibility = View.GONE
            redDes?.visibility = View.GONE
            val blueParams = blueProgress?.layoutParams as? ConstraintLayout.LayoutParams
            blueParams?.matchConstraintPercentWidth = 0.5F
            blueProgress?.layoutParams = blueParams
            blueSelected?.visibility = View.GONE
            blueDes?.visibility = View.GONE
        } else {
            // The agree share is clamped to between 0.30 and 0.70 for the bar widths only, so
            // neither bar gets too small. For example, 1 agree and 9 disagree give a share of 0.1:
            // the red bar takes 30% and the blue bar 70%, but the labels still read 10% and 90%.
            val percent = this@SocietyImpeachPopup.societyImpeach?.voteAgreeCount?.times(1F)?.div(total.toFloat()) ?: 0F
            val min = Math.min(1F - 0.30F, Math.max(0.30F, percent))
            // The blue label shows 100 minus the rounded red figure, so the two percentages always
            // add up to 100.
            val redPercent = (percent * 100).roundToInt()
            val redParams = redProgress?.layoutParams as? ConstraintLayout.LayoutParams
            redParams?.matchConstraintPercentWidth = min
            redProgress?.layoutParams = redParams

            redDes?.run {
                visibility = View.VISIBLE
                text = StringBuilder().run {
                    append(this@SocietyImpeachPopup.societyImpeach?.voteAgreeCount ?: 0)
                    append("人（")
                    append(redPercent)
                    append("%）")
                    toString()
                }
            }

            redSelected?.run {
                visibility = if (this@SocietyImpeachPopup.societyImpeach?.myVoteOption == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            val blueParams = blueProgress?.layoutParams as? ConstraintLayout.LayoutParams
            blueParams?.matchConstraintPercentWidth = 1F - min
            blueProgress?.layoutParams = blueParams

            blueDes?.run {
                visibility = View.VISIBLE
                text = StringBuilder().run {
                    append(this@SocietyImpeachPopup.societyImpeach?.voteDisagreeCount ?: 0)
                    append("人（")
                    append(100 - redPercent)
                    append("%）")
                    toString()
                }
            }

            blueSelected?.run {
                visibility = if (this@SocietyImpeachPopup.societyImpeach?.myVoteOption == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        // Whichever side the user picked stays at full opacity and the other side is dimmed to
        // half. If no mark is visible, both stay at 1.
        if (redSelected != null && redSelected.visibility == View.VISIBLE) {
            blueProgress?.alpha = 0.5F
            blueText?.alpha = 0.5F
            blueDes?.alpha = 0.5F
        } else if (blueSelected != null && blueSelected.visibility == View.VISIBLE) {
            redProgress?.alpha = 0.5F
            redText.alpha = 0.5F
            redDes?.alpha = 0.5F
        }
    }

    /**
     * With `onlyFetch` false, a cache miss starts one fetch and the callback rebinds with
     * `onlyFetch` true, so a second miss cannot start another fetch. A cached profile binds
     * straight away.
     */
    private fun bindLeaderName(
        createUser: Long, vLeaderName: TextView, onlyFetch: Boolean = false
    ) {
        val userInfoLoader = UserInfoLoader.getInstance()
        val userProfile = userInfoLoader.getCachedUser(createUser)
        if (userProfile == null && !onlyFetch) {
            // not cached yet: fetch it, then bind once more without fetching again
            UserInfoLoader.getInstance().fetchUsers(
                arrayListOf(createUser.toString()),
                object : ChatListListener {
                    override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                        bindLeaderName(createUser, vLeaderName, true)
                    }
                }
            )
        } else {
            var leaderName: String? = userProfile?.displayName
            // A non-blank remark stored for the leader's user id replaces the display name. With
            // no profile, the lookup uses id 0.
            val remark = RemarkDBManager.getInstance()?.findByUserId(userProfile?.userid ?: 0L)
            if (!remark?.remark.isBlankOrNull()) {
                leaderName = remark?.remark
            }
            // In SpanUtils a style applies to the text appended just before it, so only the
            // leader's name gets the accent colour.
            SpanUtils.with(vLeaderName)
                .append("团长 ")
                .append("${leaderName}")
                .setForegroundColor(resources.getColor(R.color.colorAccent))
                .append(" 久未上线~邀你参与弹劾，为社团重新分配团长~")
                .create()
        }
    }

    /**
     * Builds the XPopup host with a 200 ms animation and the optional callback, shows this
     * instance, and returns it so calls can be chained.
     */
    fun show5(popupCallback: XPopupCallback? = null): SocietyImpeachPopup {
        XPopup.Builder(hostActivity)
            .animationDuration(200)
            .setPopupCallback(popupCallback)
            .asCustom(this)
            .show()
        return this
    }
}
