/*
 * Lets the user write a new society announcement or edit an existing one: text up to 200
 * characters, one optional image, and four switches. initData reads the intent extras, fills the
 * form from a passed NoticeBean and requests the society info. onSocietyInfoResult then limits the
 * popup switch by society level and by the popups left this month. The switch listeners keep
 * integer 0/1 flags in step with the switches. The toolbar action checks the text and hands the
 * image to submitNotice either as a URL or as compressed files.
 */
package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.bean.society.NoticeBean
import com.valvavia.sly.android.bean.society.SocietyInfoBean
import com.valvavia.sly.android.databinding.ActivityClubNewEditBinding
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.ImagesUtil

import java.io.File

import com.valvavia.sly.android.eventbus.EventBusUtil
import callback.DebouncedClickListener

/**
 * 编辑社团公告
 */
class ClubNewEditActivity : VbBaseActivity<ActivityClubNewEditBinding>() {

    /**
     * Holds the request code from the intent and is later passed to setResult as the result code.
     * It is 0 when the screen was opened through start(), and in that case finishWithResult posts
     * refresh events.
     */
    private var resultCode: Int = 0
    /**
     * These four flags are 0 or 1 and are sent unchanged to saveAnnouncement.
     */
    private var confirmFlag = 0
    private var topFlag = 0
    private var popupFlag = 0
    private var sendNewcomerFlag = 0
    private var notice: NoticeBean? = null
    private var societyNo = ""
    /**
     * Stays -1 until society info arrives. onPopupChecked only blocks at exactly 0, so before the
     * response the popup switch can be turned on freely. A response with no data sets this to 0.
     */
    private var popupRemain = -1
    private var societyInfo: SocietyInfoBean? = null

    companion object {
        const val SOCIETY_NO_KEY = "SOCIETY_NO"
        const val RESULT_CODE_KEY = "RESULT_CODE"
        const val NOTICE_INFO_KEY = "NOTICE_INFO"
        const val MAX_LENGTH = 200

        private fun onConfirmChecked(activity: ClubNewEditActivity, buttonView: CompoundButton, isChecked: Boolean) {
            activity.confirmFlag = if (isChecked) 1 else 0
        }

        private fun onTopChecked(activity: ClubNewEditActivity, buttonView: CompoundButton, isChecked: Boolean) {
            activity.topFlag = if (isChecked) 1 else 0
        }

        private fun onPopupChecked(activity: ClubNewEditActivity, buttonView: CompoundButton, isChecked: Boolean) {
            // Turning the switch back off fires this listener again with isChecked false. That
            // call takes the else branch and leaves the flag at 0, so it does not loop.
            if (activity.popupRemain == 0 && isChecked) {
                activity.popupFlag = 0
                activity.viewBinding?.switchPopup?.setChecked(activity.popupFlag == 1)
                activity.showToast("你本月的次数已用完哦～")
            } else {
                activity.popupFlag = if (isChecked) 1 else 0
            }
        }

        private fun onNewcomerChecked(activity: ClubNewEditActivity, buttonView: CompoundButton, isChecked: Boolean) {
            activity.sendNewcomerFlag = if (isChecked) 1 else 0
        }

        private fun onExpandToggle(activity: ClubNewEditActivity, view: View) {
            // The arrow follows the state before the toggle: collapsing rotates it back to 0°,
            // expanding rotates it to 180°.
            val isExpanded = activity.viewBinding?.expandableLayout?.isExpanded() ?: false
            if (isExpanded) {
                activity.viewBinding?.ivArrow?.animate()?.rotation(0f)?.setDuration(300)?.start()
            } else {
                activity.viewBinding?.ivArrow?.animate()?.rotation(180f)?.setDuration(300)?.start()
            }
            activity.viewBinding?.expandableLayout?.toggle()
        }

        /**
         * Carries no notice extra, so the screen opened this way always creates a new notice. A
         * non-zero requestCode suppresses the refresh events in finishWithResult.
         */
        fun createIntent(activity: Activity, societyNo: String? = "", requestCode: Int = 0): Intent {
            val intent = Intent(activity, ClubNewEditActivity::class.java)
            intent.putExtra(SOCIETY_NO_KEY, societyNo)
            intent.putExtra(RESULT_CODE_KEY, requestCode)
            return intent
        }

        /**
         * Passes no request code, so resultCode reads 0 and finishing posts the notice refresh
         * events.
         */
        fun start(context: Context, societyNo: String, bean: NoticeBean? = null) {
            val intent = Intent(context, ClubNewEditActivity::class.java)
            intent.putExtra(SOCIETY_NO_KEY, societyNo)
            intent.putExtra(NOTICE_INFO_KEY, bean)
            context.startActivity(intent)
        }
    }

    /**
     * A noticeId of 0 stands for a new notice. Callers pass either files or imageUrl, never both.
     */
    fun submitNotice(files: List<File>? = null, imageUrl: String? = null) {
        val noticeId = notice?.id ?: 0
        val content = viewBinding?.etContent?.text?.trim().toString()
        HttpUtil.saveAnnouncement(this, societyNo, noticeId, content, confirmFlag, popupFlag, sendNewcomerFlag, topFlag, files, imageUrl, 0)
    }

    override fun rightViewResId() = R.layout.toolbar_right_view_02

    override fun configRightView(tvRight: View?) {
        // The debounced listener keeps one tap from triggering submission more than once.
        tvRight?.findViewById<TextView?>(R.id.item_tv)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val content = viewBinding?.etContent?.text?.trim()
                // Text made only of whitespace counts as empty after trim, so nothing is sent.
                if (TextUtils.isEmpty(content)) {
                    GameToast.showUnusualToast(getString(R.string.str_input_notice_hit))
                    return
                }

                val images = viewBinding?.photoAddView?.getUploadImages() ?: ArrayList()
                if (images.isNotEmpty()) {
                    val imageUrl = images[0]
                    if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                        submitNotice(null, imageUrl)
                    } else {
                        ImagesUtil.imageCompress(this@ClubNewEditActivity, images) { files ->
                            submitNotice(files)
                        }
                    }
                } else {
                    submitNotice(null, null)
                }
            }
        })
    }

    override fun isLoadingEnable(requestId: Int): Boolean = true

    override fun initData() {
        setUpToolbar("社团公告", showIconBack = true, showActionBtn = true)

        societyNo = intent.getStringExtra(SOCIETY_NO_KEY) ?: ""
        resultCode = intent.getIntExtra(RESULT_CODE_KEY, 0)
        // If the extra is not a NoticeBean, the cast gives null and the screen acts as if it were
        // creating a new notice.
        intent.getSerializableExtra(NOTICE_INFO_KEY)?.let { notice = it as? NoticeBean }

        //设置公告弹窗次数
        HttpUtil.getSocietyInfo(this, societyNo)

        viewBinding?.etContent?.hint = getString(R.string.str_input_notice_hit)
        // The cap counts raw characters, spaces included. The counter in applyEvent shows the
        // trimmed length, so it can read below 200 while typing is blocked.
        viewBinding?.etContent?.filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH))

        notice?.let {
            viewBinding?.etContent?.setText(it.content)
            it.image?.let { image -> viewBinding?.photoAddView?.setUploadImages(listOf(image)) }

            // Each switch and its flag are set together, so the submitted values match what the
            // form shows.
            viewBinding?.switchPopup?.isChecked = it.needPopup()
            popupFlag = if (it.needPopup()) 1 else 0

            viewBinding?.switchConfirm?.isChecked = it.needConfirm()
            confirmFlag = if (it.needConfirm()) 1 else 0

            viewBinding?.switchTop?.isChecked = it.isTop
            topFlag = if (it.isTop) 1 else 0

            viewBinding?.switchNewcomer?.isChecked = it.isSendNewcomer
            sendNewcomerFlag = if (it.isSendNewcomer) 1 else 0

            // Here the untrimmed length is used. For content "hi  " this shows 4/200, while the
            // watcher would show 2/200.
            viewBinding?.tvCount?.text = String.format("%s/%s", notice?.content?.length ?: 0, MAX_LENGTH)
        }

        // Focuses the text field and opens the keyboard as soon as the form is set up.
        requestEditFocus()

    }

    /**
     * With a null item, remain, popupLevel and level all become 0. That takes the else branch and
     * shows 0 left this month. Example: level 2 with popupLevel 3 shows the LV3 hint, and the
     * switch is turned off and disabled unless the notice already pops up.
     */
    fun onSocietyInfoResult(item: ResponseItem<SocietyInfoBean>?) {
        val data = item?.data
        this.societyInfo = data
        popupRemain = data?.announcementPopupRemain ?: 0

        val popupLevel = societyInfo?.announcementPopupLevel ?: 0
        val level = societyInfo?.society?.level ?: 0
        // Below the required level, the switch is disabled for a new notice or a notice that has no
        // popup yet. It stays enabled for one that already pops up, so the existing setting can
        // still be switched off.
        if (level < popupLevel) {
            viewBinding?.tvPopupTips?.text = String.format("（社团等级需达LV%s）", popupLevel)
            if (notice == null || !notice!!.needPopup()) {
                viewBinding?.switchPopup?.isChecked = false
                popupFlag = 0
                viewBinding?.switchPopup?.isEnabled = false
            }
        } else {
            viewBinding?.tvPopupTips?.text = String.format("（本月剩余%s次）", popupRemain)
            // With enough level but none left, only an existing non-popup notice gets a disabled
            // switch. For a new notice the switch stays enabled, and onPopupChecked reverts it
            // with a toast instead.
            if (popupRemain == 0 && notice != null && !notice!!.needPopup()) {
                viewBinding?.switchPopup?.isEnabled = false
            }
        }
    }

    override fun applyEvent() {
        viewBinding?.etContent?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Counts trimmed text, so leading and trailing spaces do not show in the counter.
                viewBinding?.tvCount?.text = String.format("%s/%s", s?.trim()?.length ?: 0, MAX_LENGTH)
            }
        })
        viewBinding?.switchPopup?.setOnCheckedChangeListener { buttonView, isChecked ->
            onPopupChecked(this@ClubNewEditActivity, buttonView, isChecked)
        }
        viewBinding?.switchConfirm?.setOnCheckedChangeListener { buttonView, isChecked ->
            onConfirmChecked(this@ClubNewEditActivity, buttonView, isChecked)
        }
        viewBinding?.switchTop?.setOnCheckedChangeListener { buttonView, isChecked ->
            onTopChecked(this@ClubNewEditActivity, buttonView, isChecked)
        }
        viewBinding?.switchNewcomer?.setOnCheckedChangeListener { buttonView, isChecked ->
            onNewcomerChecked(this@ClubNewEditActivity, buttonView, isChecked)
        }
        viewBinding?.llExpand?.setOnClickListener { view ->
            onExpandToggle(this@ClubNewEditActivity, view)
        }

    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityClubNewEditBinding {
        // Inflates the layout and attaches it to the container right away.
        return ActivityClubNewEditBinding.inflate(inflater, container, true)
    }

    fun requestEditFocus() {
        viewBinding?.etContent?.setFocusable(true)
        viewBinding?.etContent?.setFocusableInTouchMode(true)
        viewBinding?.etContent?.requestFocus()
        // The keyboard is shown 200 ms after the focus request rather than in the same step.
        viewBinding?.etContent?.postDelayed({
            KeyboardUtils.showSoftInput()
        }, 200)
    }

    /**
     * A resultCode of 0 means there is no caller waiting for a result, so list and detail screens
     * are told to refresh through events. The result string is returned under the "result" key,
     * and the keyboard is hidden before the screen closes.
     */
    fun finishWithResult(result: String) {
        if (resultCode == 0) {
            EventBusUtil.post(EventMessage("EVENT_UPDATE_NOTICE_DETAIL"))
            EventBusUtil.post(EventMessage("EVENT_UPDATE_NOTICE_LIST"))
        }
        KeyboardUtils.hideSoftInput(this)
        setResult(resultCode, Intent().putExtra("result", result))
        finish()
    }

}
