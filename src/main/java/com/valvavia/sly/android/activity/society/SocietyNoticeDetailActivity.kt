/*
 * Shows one society notice: the author, the content, status badges and, when the notice needs
 * confirmation and the viewer can modify it, two tabs that list unconfirmed and confirmed users.
 * initData creates the tab fragments and tab views, then calls loadData, which requests the detail
 * and sends a read mark. bindNoticeDetail fills the screen from a ResponseItem and stores the
 * notice in the shared `notice` field, which the edit, avatar and expand handlers read. Dragging
 * the app bar stays off until adjustExpandLayout turns it on. The public refresh methods post
 * EVENT_UPDATE_NOTICE_LIST, and an incoming EVENT_UPDATE_NOTICE_DETAIL reloads this screen.
 */
package com.valvavia.sly.android.activity.society

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.lxj.xpopup.XPopup

import callback.ClickListener

import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.society.NoticeBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.common.AnimatedImageLoader
import com.valvavia.sly.android.databinding.ActivitySocietyNoticeDetailBinding
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.fragment.society.NoticeConfirmUserFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.DateUtil

import com.valvavia.sly.android.eventbus.EventBusUtil

//公告详情

class SocietyNoticeDetailActivity :
    VbBaseActivity<ActivitySocietyNoticeDetailBinding>() {

    companion object {
        const val EXTRA_NOTICE_ID = "NOTICE_ID"
        /**
         * Passes the notice id as an Int extra under EXTRA_NOTICE_ID, which is the key noticeId
         * reads back.
         */
        fun start(context: Context, noticeId: Int) {
            val intent = Intent(context, SocietyNoticeDetailActivity::class.java)
            intent.putExtra(EXTRA_NOTICE_ID, noticeId)
            context.startActivity(intent)
        }
    }

    /**
     * Read once, on first use. If the extra is missing the id is 0, and every request and delete
     * call then uses 0.
     */
    private val noticeId: Int by lazy {
        intent.getIntExtra(EXTRA_NOTICE_ID, 0)
    }

    /**
     * Stays null until bindNoticeDetail runs, so the edit and avatar clicks do nothing before data
     * arrives.
     */
    private var notice: NoticeBean? = null

    private var confirmedFragment: NoticeConfirmUserFragment? = null
    private var unconfirmedFragment: NoticeConfirmUserFragment? = null

    /**
     * Index 0 is the unconfirmed tab and index 1 the confirmed tab. This must match the fragment
     * order in initData and the positions passed to updateTabCount.
     */
    private val tabTexts: Array<String> by lazy {
        arrayOf(
            "未确认",
            "已确认"
        )
    }


    private val adapter by lazy {
        MyViewPager2Adapter(this)
    }

    override fun onEventMessage(eventMessage: EventMessage) {
        when (eventMessage.code) {
            "EVENT_UPDATE_NOTICE_DETAIL" -> {
                loadData()
            }
        }
    }

    /**
     * Dragging starts off and is enabled only after adjustExpandLayout has run.
     */
    override fun initView() {
        viewBinding?.appBarLayout?.let {
            setAppBarDragEnabled(it, false)
        }
    }

    override fun initData() {
        unconfirmedFragment = NoticeConfirmUserFragment.newInstance(1)
        confirmedFragment = NoticeConfirmUserFragment.newInstance(0)
        // The unconfirmed fragment goes first so the pages line up with tabTexts.
        adapter.addFragmentArray(arrayOf<Fragment>(unconfirmedFragment!!, confirmedFragment!!))
        viewBinding?.viewPage2?.adapter = adapter
        // Each tab gets a custom TextView from configureTab, which the selection listener and
        // updateTabCount later rely on.
        viewBinding?.tabLayout?.let { tab ->
            viewBinding?.viewPage2?.let { vp ->
                TabLayoutMediator(tab, vp) { tab, position ->
                    configureTab(tab, position)
                }.attach()
            }
        }
        loadData()
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivitySocietyNoticeDetailBinding {
        // The binding attaches itself to container, since attachToParent is true.
        return ActivitySocietyNoticeDetailBinding.inflate(inflater, container, true)
    }

    override fun applyEvent() {
        viewBinding?.ivBack?.setOnClickListener {
            onBackClick(it)
        }
        viewBinding?.ivDelete?.setOnClickListener {
            onDeleteClick(it)
        }
        viewBinding?.ivEdit?.setOnClickListener {
            onEditClick(it)
        }
        viewBinding?.avatar?.setOnClickListener {
            onAvatarClick(it)
        }
        viewBinding?.expandLayout?.setOnClickListener {
            onExpandClick(it)
        }
        viewBinding?.tvConfirm?.setOnClickListener {
            onConfirmClick(it)
        }
        // The casts assume configureTab set a TextView on every tab, and any other custom view
        // would throw here. Reselecting a tab leaves its style unchanged.
        viewBinding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val textView = tab.customView as TextView
                applyTabStyle(textView, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val textView = tab.customView as TextView
                applyTabStyle(textView, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Acts only when the layout params carry an AppBarLayout.Behavior. Each call installs a new
     * callback that replaces the previous one, and that callback returns the captured enable
     * value.
     */
    private fun setAppBarDragEnabled(appBarLayout: AppBarLayout?, enable: Boolean = true) {
        (appBarLayout?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior?.let {
            if (it is AppBarLayout.Behavior) {
                it.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                        return enable
                    }
                })
            }
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * The delete request is sent only when the dialog's OK view is clicked.
     */
    private fun onDeleteClick(v: View) {
        showConfirmDialog("删除公告", "确认要删除公告吗？") {
            HttpUtil.deleteNotice(
                this,
                noticeId
            )
        }
    }

    private fun onEditClick(v: View) {
        // Editing needs both a loaded notice and a non-null societyNo; otherwise the click is
        // ignored.
        notice?.societyNo?.let {
            ClubNewEditActivity.start(this, it, notice)
        }
    }

    private fun onAvatarClick(v: View) {
        notice?.createUser?.let {
            PersonalPageActivity.start(
                this,
                it.id.toString()
            )
        }
    }

    private fun onExpandClick(v: View) {
        adjustExpandLayout()
    }

    /**
     * Removes the fixed content height so all of the text shows, then hides the expand control.
     * When the confirmation tabs are not shown, it also pins the header's minimum height to the
     * content height, measured after layout by post, so the content stays within the minimum
     * header height.
     */
    private fun adjustExpandLayout() {
        viewBinding?.run {
            contentContainer.layoutParams?.let {
                it.height = LinearLayout.LayoutParams.WRAP_CONTENT
            }
            contentContainer.requestLayout()
            expandGroup.visibility = View.GONE
            // `== false` sends a null notice to the else branch, where canModify?.let also skips,
            // so nothing is pinned.
            if (this@SocietyNoticeDetailActivity.notice?.needConfirm() == false) {
                contentLayout.post { headerLayout.minimumHeight = contentLayout.height }
            } else {
                this@SocietyNoticeDetailActivity.notice?.canModify()?.let {
                    if (!it) {
                        contentLayout.post { headerLayout.minimumHeight = contentLayout.height }
                    }
                }
            }
            // Dragging is enabled only once the content is fully expanded.
            setAppBarDragEnabled(appBarLayout, true)
        }
    }

    /**
     * Sends true here, while loadData sends false for the same id.
     */
    private fun onConfirmClick(v: View) {
        HttpUtil.markAnnouncementRead(
            this,
            noticeId, true
        )
    }

    /**
     * Only a click on R.id.ok_tv runs onConfirm; any other view id passed to the listener is
     * ignored.
     */
    private fun showConfirmDialog(title: String?, content: String, onConfirm: () -> Unit) {
        val popupView = CommonPopupV2(
            this, title, content,
            "取消", "确定"
        )
        popupView.setClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                if (view?.id == R.id.ok_tv) {
                    onConfirm.invoke()
                }
            }
        })
        XPopup.Builder(this)
            .asCustom(popupView)
            .show()
    }


    /**
     * Each load makes two requests: one for the detail and one read mark with false.
     */
    private fun loadData() {
        HttpUtil.getNoticeDetail(this, noticeId)
        HttpUtil.markAnnouncementRead(
            this,
            noticeId, false
        )
    }

    fun bindNoticeDetail(response: ResponseItem<NoticeBean>) {
        // The field is assigned before the null check, so a response with null data clears the
        // previous notice but leaves the views unchanged.
        notice = response.data
        val notice = response.data ?: return
        confirmedFragment?.setUsers(notice.confirmedUsers)
        unconfirmedFragment?.setUsers(notice.unconfirmedUsers)
        viewBinding?.let {
            // Counts follow the tab order, for example 3 unconfirmed users gives tab 0 the title
            // "未确认（3）".
            updateTabCount(0, notice.unconfirmedUsers?.size ?: 0)
            updateTabCount(1, notice.confirmedUsers?.size ?: 0)
            GlideImageLoader.instance.displayPlaceholder(
                this,
                notice.createUser?.avatar,
                it.avatar.getChildView(256) as ImageView,
                R.drawable.place_holder_avatar
            )
            it.avatar.setAvatarFrame(notice.createUser?.avatarFrame)
            it.tvName.text = notice.createUser?.displayName
            it.tvContent.text = notice.content
            it.tvUpdateUser.text = notice.updateUserName
            it.tvUpdateTime.text =
                String.format("编辑于%s", DateUtil.formatDate(notice.updateTime))
            it.tvView.text = notice.viewNum.toString()
            it.run {
                tvView.visibility = View.VISIBLE
                actionGroup.visibility =
                    if (notice.canModify()) View.VISIBLE else View.GONE
                ivPinned.visibility =
                    if (notice.isTop) View.VISIBLE else View.GONE
                ivSendNew.visibility =
                    if (notice.isSendNewcomer) View.VISIBLE else View.GONE
                ivAudit.visibility =
                    if (notice.reviewPass()) View.GONE else View.VISIBLE
                // The tabs, lines and pager all share one rule: they show only when needConfirm()
                // and canModify() are both true.
                tabLayout.visibility =
                    if (notice.needConfirm() && notice.canModify()) View.VISIBLE else View.GONE
                tabLine.visibility =
                    if (notice.needConfirm() && notice.canModify()) View.VISIBLE else View.GONE
                viewListLine.visibility =
                    if (notice.needConfirm() && notice.canModify()) View.VISIBLE else View.GONE
                viewPage2.visibility =
                    if (notice.needConfirm() && notice.canModify()) View.VISIBLE else View.GONE
                // If the notice is sent to newcomers, only a newcomer sees the confirm button, and
                // only when confirmation is needed. Otherwise it shows whenever confirmation is
                // needed. For example, isSendNewcomer=true and isNewcomer=false hides it even when
                // needConfirm() is true.
                confirmGroup.visibility = if (notice.isSendNewcomer) {
                    if (notice.needConfirm() && notice.isNewcomer) View.VISIBLE else View.GONE
                } else {
                    if (notice.needConfirm()) View.VISIBLE else View.GONE
                }
                // Once the notice is confirmed, the button is disabled and reads "已确认".
                tvConfirm.isEnabled =
                    !notice.isConfirmed
                tvConfirm.text =
                    if (notice.isConfirmed) "已确认" else "确认收到"
                // With tabs, the header keeps a 50dp minimum, and the expand control is decided
                // after tvContent has been laid out, because its height is still unknown before
                // that. Without tabs, the image loads through Glide and the content expands right
                // away.
                if (notice.needConfirm() && notice.canModify()) {
                    headerLayout.minimumHeight = SizeUtils.dp2px(50f)
                    it.tvContent.post {
                        updateNoticeDetail(it, notice)
                    }
                } else {
                    GlideImageLoader.instance.displayPlaceholder(this@SocietyNoticeDetailActivity, notice.image, ivImage)
                    headerLayout.minimumHeight = 0
                    adjustExpandLayout()
                }
            }
        }
    }

    /**
     * Shows the expand control when the text is taller than 96dp. If there is an image, the
     * callback checks again and adds the drawable's intrinsic height. For example, text 80dp tall
     * plus a 40dp-tall image is over 96dp, so the control becomes visible even though the text
     * alone was not. The callback may run later and overwrite the first result.
     */
    private fun updateNoticeDetail(
        it: ActivitySocietyNoticeDetailBinding?,
        notice: NoticeBean
    ) {
        it?.run {
            expandGroup.visibility = if (tvContent.height > SizeUtils.dp2px(96f)) View.VISIBLE else View.GONE
            notice.image?.let { image ->
                AnimatedImageLoader
                    .loadDrawable(this@SocietyNoticeDetailActivity, image) { drawable ->
                        ivImage.setImageDrawable(drawable)
                        val imageHeight = drawable?.intrinsicHeight ?: 0
                        expandGroup.visibility =
                            if (tvContent.height + imageHeight > SizeUtils.dp2px(96f)) View.VISIBLE else View.GONE
                    }
            }
        }
    }

    /**
     * Reloads this screen and posts EVENT_UPDATE_NOTICE_LIST for listeners of the notice list.
     */
    fun refreshAndNotify() {
        loadData()
        EventBusUtil.post(EventMessage("EVENT_UPDATE_NOTICE_LIST"))
    }

    /**
     * Posts the list update before closing.
     */
    fun notifyUpdateAndFinish() {
        EventBusUtil.post(EventMessage("EVENT_UPDATE_NOTICE_LIST"))
        finish()
    }

    /**
     * Every title starts at count 0 and is rewritten by updateTabCount. Position 0 is styled as
     * selected, which matches the pager's first page.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val tabView = TextView(
            this@SocietyNoticeDetailActivity
        )
        val title = String.format("%s（%d）", tabTexts[position], 0)
        tabView.text = title
        tabView.gravity = Gravity.CENTER
        applyTabStyle(tabView, position == 0)
        tab.customView = tabView
    }

    /**
     * Both states use 16dp text, so only the colour and the bold weight change.
     */
    private fun applyTabStyle(tabView: TextView, selected: Boolean) {
        if (selected) {
            tabView.setTextColor(
                ContextCompat.getColor(
                    this, R.color.color_333333
                )
            )
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            tabView.typeface = Typeface.DEFAULT_BOLD
        } else {
            tabView.setTextColor(
                ContextCompat.getColor(
                    this, R.color.color_666666
                )
            )
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            tabView.typeface = Typeface.DEFAULT
        }
    }

    /**
     * Does nothing when the tab is missing or has no TextView, so the counts are dropped if they
     * arrive before the tabs exist.
     */
    private fun updateTabCount(pos: Int, num: Int) {
        viewBinding?.tabLayout?.getTabAt(pos)?.customView?.let {
            if (it is TextView) {
                val title = String.format("%s（%d）", tabTexts[pos], num)
                it.text = title
            }
        }
    }
}
