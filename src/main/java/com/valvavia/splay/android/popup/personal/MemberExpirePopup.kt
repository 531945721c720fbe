/*
 * Shows a centred membership-renewal prompt with the user's level badge, up to four unlocked
 * privileges, the privilege count and the days left before expiry. onCreate makes sure privilege
 * config has been requested when the disk cache holds none, then binds everything from cached JSON
 * lists, the current user and the cached member info. Days left come from the start of the cached
 * expiry date minus the server time, rounded up to whole days unless the remainder is under a
 * second: 1.5 days shows 2 and exactly 1 day shows 1. beforeShow records the display time per user
 * and logs an open event. showPopup shows the popup with dismissal by an outside touch turned off.
 */
package com.valvavia.splay.android.popup.personal

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.splay.android.bean.MemberPrivilegeInfoBeanItem
import com.lxj.xpopup.interfaces.XPopupCallback
import com.lxj.xpopup.XPopup
import org.json.JSONObject
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class MemberExpirePopup(val hostAty: SlyActivity) : BaseCenterPopupView(hostAty), RequestLoadingCallback {
    private fun bindPopupData() {
        // 会员等级
        val level: Int = AppUtil.getCurrentUser()?.mty_member_info?.level ?: 0

        // 特权信息
        val privilegeBeans: List<MemberPrivilegeInfoBeanItem>? = try {
            // Any exception while parsing the cached JSON yields null instead of failing the
            // popup, and a null list later means no privileges are shown and the count is 0.
            val list: Any? = GsonUtils.fromJson(CacheDiskUtils.getInstance().getString("member_privilege_info"), object : TypeToken<List<MemberPrivilegeInfoBeanItem>>() {}.type)
            list as MutableList<MemberPrivilegeInfoBeanItem>?
        } catch (e: Exception) {
            null
        }
        // A privilege is available once its unlockLevel is at most the user's level. With level 0
        // (no user or no member info), only items with unlockLevel 0 or below pass.
        val availablePrivileges = privilegeBeans?.filter { it.unlockLevel <= level }

        // 等级
        findViewById<ImageView>(R.id.iv_level)?.let { iv ->
            val levelIconUrl = try {
                val list: Any? = GsonUtils.fromJson(CacheDiskUtils.getInstance().getString("member_level_icons"), object : TypeToken<List<String>>() {}.type)
                list as MutableList<String>?
            } catch (e: Exception) {
                null
            }?.getOrNull(level - 1)
            GlideImageLoader.instance.displayPlaceholder(iv.context, levelIconUrl, iv)
        }

        // 特权
        findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)?.let { rv ->
            rv.setHasFixedSize(true)
            rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                val offset = SizeUtils.dp2px(12f)

                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Every item gets a 12dp right gap except the last: with four items, the first
                    // three are spaced and the fourth sits flush.
                    outRect.set(0, 0, if (rv.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1) 0 else offset, 0)
                }
            })
            rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
            // Only the first four available privileges are listed, while privilege_count shows how
            // many are available in total.
            rv.adapter = object : StBaseAdapter<MemberPrivilegeInfoBeanItem, BaseViewHolder>(R.layout.item_view_popup_member_expire, availablePrivileges?.take(4)?.toMutableList()) {
                override fun convert(holder: BaseViewHolder, item: MemberPrivilegeInfoBeanItem) {
                    holder.getViewOrNull<ImageView>(com.valvavia.sly.android.R.id.icon)?.also {
                        GlideImageLoader.instance.displayPlaceholder(it.context, item.iconList?.firstOrNull(), it)
                    }
                    holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.title)?.text = item.title
                }
            }
        }

        // 剩余天数
        findViewById<TextView>(R.id.remain_day)?.also { remainDay ->
            AppUtil.getCachedMemberInfo()?.expiredAt
                ?.let { date ->
                    TimeUtils.string2Millis(date, "yyyy-MM-dd")
                }
                ?.also { targetTime ->
                    GameStartRequester.getServerTime(this) { currentTimeMillis ->
                        remainDay.text = ((targetTime - currentTimeMillis + 86400000L - 1000) / 86400000L).toString()
                    }
                }
        }

        // 特权个数
        findViewById<TextView>(R.id.privilege_count)?.also {
            it.text = (availablePrivileges?.size ?: 0).toString()
        }
    }

    /**
     * Opens the renewal page through jumpTo with a bundle giving the page, recharge type and page
     * height. It then dismisses the popup and reports the click with the user's level as a string.
     */
    private fun onRenewClick(v: View) {
        val e = hostAty
        val p = Bundle().also {
            it.putString("page", "/fastPayMemberLianhu?key=SG_member_shop_card")
            it.putInt("rechargeType", 2)
            it.putString("pageHeight", "1.17")
        }
        e.jumpTo(9, p)
        onDismiss2()
        val e1 = hostAty
        val p1 = JSONObject().also { p ->
            p.put("vip_level", (AppUtil.getCurrentUser()?.mty_member_info?.level ?: 0).toString())
        }
        EventReporter.trackClick(e1, v, "\u7eed\u8d39\u9875\u9762", "\u7acb\u5373\u7eed\u8d39", p1.toString())
    }

    override fun beforeShow() {
        super.beforeShow()
        // The key includes the user's uid, or 0 when there is no user, so each account keeps its
        // own last-shown time in milliseconds.
        CacheDiskUtils.getInstance().also { store ->
            store.put("last_show_member_expire_popup_${AppUtil.getCurrentUser()?.uid ?: 0}", System.currentTimeMillis().toString())
        }
        val p = JSONObject().also { p ->
            p.put("vip_level", (AppUtil.getCurrentUser()?.mty_member_info?.level ?: 0).toString())
        }
        EventReporter.logEvent("renew_open", params = p)
    }

    fun showPopup(popupCallback: XPopupCallback? = null) {
        XPopup.Builder(hostAty)
            .setPopupCallback(popupCallback).dismissOnTouchOutside(false).asCustom(this).show()
    }

    override fun onCreate() {
        super.onCreate()
        // Binding is wrapped in a Runnable so it runs at once when cached privilege info exists.
        // Otherwise it runs only from the SG_privilegeConfig request's callback, with this popup
        // as the loading-callback owner.
        Runnable {
            bindPopupData()
        }.also { onFinish ->
            if (CacheDiskUtils.getInstance().getString("member_privilege_info").isBlankOrNull()) {
                HttpUtil.forwardStringCallbackWithDefault(this, "SG_privilegeConfig") { onFinish.run() }
            } else {
                onFinish.run()
            }
        }
        findViewById<TextView>(R.id.action)?.setOnClickListener { onRenewClick(it) }
        findViewById<ImageView>(R.id.close)?.setOnClickListener(this)
    }

    override fun getImplLayoutId() = R.layout.popup_member_expire
}
