/*
 * Decides whether to show a membership-expiry popup and shows it. showExpirePopup tries each
 * configured MemberExpireBean through shouldShowPopup and builds a MemberExpirePopup for the first
 * match, typed by applyMemberFlags. A closed-today timestamp kept in CacheDiskUtils under the
 * user's uid ties them together: the popup callback writes it, and shouldShowPopup reads it to
 * hold the popup back for that day. MainActDialogEvent(3) is posted on dismissal or directly when
 * nothing matches.
 */
package com.valvavia.sly.android.work.workers

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.bean.MemberExpireBean
import com.valvavia.sly.android.bean.MemberInfoBean
import com.valvavia.sly.android.dialog.MemberExpirePopup
import com.valvavia.sly.android.event.MainActDialogEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.DateUtil
import com.lxj.xpopup.interfaces.SimpleCallback
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max

class MemberExpireWork(c: Context, wp: WorkerParameters) :
    Worker(c, wp), RequestLoadingCallback {
    override fun doWork(): Result {
        // Success is returned without checking any outcome of the request.
        HttpUtil.forwardIntSixWithDefault(this)
        return Result.success()
    }

    /**
     * Sets bit 1 for vip, else bit 2 for vvip or hvip, matched case-insensitively against the
     * current or previous type. For example, source 4 with vvip gives 6, and a null bean leaves
     * source unchanged.
     */
    fun applyMemberFlags(source: Int, liveHomeMemberBean: MemberInfoBean?): Int {
        var value = source
        if ("vip".equals(liveHomeMemberBean?.member_info?.using, true) ||
            "vip".equals(liveHomeMemberBean?.previous_info?.type, true)
        ) {
            value = value or 1
        } else if ("vvip".equals(liveHomeMemberBean?.member_info?.using, true) ||
            "vvip".equals(liveHomeMemberBean?.previous_info?.type, true)
        ) {
            value = value or 2
        } else if ("hvip".equals(liveHomeMemberBean?.member_info?.using, true) ||
            "hvip".equals(liveHomeMemberBean?.previous_info?.type, true)
        ) {
            value = value or 2
        }
        return value
    }

    class DismissListener : SimpleCallback() {
        override fun onDismiss(popupView: BasePopupView?) {
            val dialog = popupView as? MemberExpirePopup
            EventBus.getDefault().post(MainActDialogEvent(3, dialog?.mDismissType ?: 0))
        }
    }

    /**
     * 判断是否符合弹窗条件
     */
    fun shouldShowPopup(
        memberExpire: MemberExpireBean? = null,
        liveHomeMemberBean: MemberInfoBean? = null
    ): Pair<Boolean, Long> {
        val preferenceHelper = CacheDiskUtils.getInstance()
        // A missing or non-numeric stored value counts as time 0.
        val isCloseToday = preferenceHelper.getString(
            "${AppUtil.getCurrentUser()?.uid}_me_closedToday", null
        )?.toLongOrNull() ?: 0
        //是否不是当天关闭的弹窗
        val f1 = !DateUtil.isSameDay(
            isCloseToday, liveHomeMemberBean?.ts?.let { it * 1000 } ?: System.currentTimeMillis()
        )
        val usingIsVip = AppUtil.isVipUsing(liveHomeMemberBean?.member_info?.using)
        // Stays -1 if no item is inspected; otherwise it keeps the last inspected item's value,
        // since any() stops at the first match.
        var expireDays: Long = -1L

        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE)
        var gotOnSameDay = false
        // Server ts is in seconds, so it is scaled to ms; the device clock is the fallback.
        val now = liveHomeMemberBean?.ts?.let { it * 1000 } ?: System.currentTimeMillis()
        val f21 = try {
            liveHomeMemberBean?.member_info?.items?.any {
                // One day is added before truncating: expiry at midnight tomorrow with now at noon
                // gives 36h, so 1 day.
                sdf.parse(it?.expired_at ?: "").let { date ->
                    expireDays = TimeUnit.MILLISECONDS.toDays(date.time - now + 24 * 60 * 60 * 1000)
                    gotOnSameDay = DateUtil.isSameDay(
                        liveHomeMemberBean.ts?.let { it * 1000 } ?: 0,
                        sdf.parse(liveHomeMemberBean.member_info?.join_at ?: "").time
                    )
                    Log.i("Work_MemberExpire", "got on same day = $gotOnSameDay")
                    // toDays truncates toward zero, so expireDays >= 0 holds while expiry is under
                    // two days past. Any parse failure or a null memberExpire reaches the catch,
                    // making f21 false.
                    expireDays >= 0 && date.before(Date(now + memberExpire!!.daySize * 24 * 60 * 60 * 1000L)) && !gotOnSameDay
                }
            } ?: false
        } catch (e: Exception) {
            Log.e("Work_MemberExpire", "parse")
            false
        }
        //是否到期
        var expiredDays = -1L
        val f2 = try {
            sdf.parse(liveHomeMemberBean?.previous_info?.expired_at!!).let {
                //居然出现负数
                expiredDays = max(
                    0,
                    TimeUnit.MILLISECONDS.toDays(now - (it?.time ?: System.currentTimeMillis()))
                )
                // Whole days since expiry, clamped at 0, must equal a dayStep entry or daySize.
                // For example, expiry 2.5 days ago gives 2. Elvis binds tighter than ||, so
                // daySize is checked even when dayStep is null.
                memberExpire?.dayStep?.any { d ->
                    expiredDays == d.toLong()
                } ?: false || memberExpire?.daySize?.toLong() == expiredDays
            }
        } catch (e: Exception) {
            Log.e("Work_MemberExpire", "parse_expired")
            false
        }
        //场景一：已经是会员用户且快要到期，则弹框提示会员即将到期
        //      取当天日期
        //      符合当前条件的会员配置
        //      是否是同一天
        //      与当前日期的天数
        //      距离到期时间是否达到提示区间
        val c1 = (memberExpire?.expireType == 4
                && usingIsVip
                && f21)

        // 场景二： 非会员用户但在过往的某一期间是会员（会员到期后）
        //      取当天日期
        //      与到期时间的天数
        //      是否达到提示区间
        val c2 = (memberExpire?.expireType == 8
                && f2)
        val result = f1 && (c1 || c2)
        Log.i(
            "Work_MemberExpire",
            "result=$result. f1=$f1, f2=$usingIsVip, f21=$f21, f3=$f2。expireType=${memberExpire?.expireType}, expireDays=$expireDays, expiredDays=$expiredDays"
        )

        // Days left is used only when a current vip item matched; otherwise it is days since
        // expiry, or -1 if that date failed to parse.
        return Pair(result, if (!usingIsVip || !f21) expiredDays else expireDays)
    }

    /**
     * @param liveHomeMemberBean  会员信息
     */
    fun showExpirePopup(liveHomeMemberBean: ResponseItem<MemberInfoBean>?) {
        val act = ActivityUtils.getTopActivity()
        //没有 memberExpireBean 可以用来展示
        var result = Pair(false, 0L)
        // any() stops at the first passing config, so list order sets priority and at most one
        // popup is built.
        AppUtil.getMemberExpireList()?.any { memberExpireBean ->
            result = shouldShowPopup(memberExpireBean, liveHomeMemberBean?.data)
            if (result.first) {
                MemberExpirePopup(
                    act, applyMemberFlags(memberExpireBean.expireType, liveHomeMemberBean?.data)
                ).apply {
                    this.mLastDays = result.second
                    this.mCallback = androidx.core.util.Consumer<Any> callback@{
                        // Storing the close time here makes f1 false in shouldShowPopup for the
                        // rest of that day.
                        if (it == false) {
                            //记录当天关闭弹窗的时间
                            val preferenceHelper = CacheDiskUtils.getInstance()
                            preferenceHelper.put(
                                "${AppUtil.getCurrentUser()?.uid}_me_closedToday",
                                "${liveHomeMemberBean?.data?.ts?.let { it * 1000 } ?: System.currentTimeMillis()}"
                            )
                        }
                    }
                    showMemberDialog(DismissListener())
                }
                true
            } else false
        }
        // This is false when the list is null, empty or unmatched; no DismissListener will run, so
        // the event is posted here.
        if (!result.first) {
            EventBus.getDefault().post(MainActDialogEvent(3))
        }
    }
}
