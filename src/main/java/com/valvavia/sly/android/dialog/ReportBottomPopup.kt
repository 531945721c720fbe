/*
 * Builds a bottom-sheet report form. On creation it inflates a dark or light layout into a
 * ViewStub and wires up a four-column grid of report categories, a reason field capped at 200
 * characters, a photo picker and two date-time pickers for a voice-violation time window. Tapping
 * a category and editing the text both call refreshState, which sets the submit button's selected
 * look and shows the time section only for the voice-violation category. beforeShow fills the form
 * from data and imageList, and the submit click is passed to the caller's listener only after
 * validation; the caller then reads the values through the public getters.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import callback.ClickListener
import callback.DebouncedClickListener
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.lxj.xpopupext.popup.TimePickerPopup
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.adapter.ReportTypeAdapter
import com.valvavia.sly.android.event.RefreshGDRecommendGameEvent
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.PhotoAddView
import com.lxj.xpopupext.listener.TimePickerListener
import com.lxj.xpopup.XPopup
import java.util.Calendar
import java.util.Date

/**
 * The popup is its own click listener for the submit button, so onClick can check the form before
 * anything reaches onMyClickListener.
 */
class ReportBottomPopup(context: Context) : BottomPopupView(context),
    View.OnClickListener {

    /**
     * These view fields stay null until the stub is inflated in onCreate. Every use goes through
     * safe calls, so before that the getters return empty values or -1.
     */
    private var reportBtn: View? = null
    private var reportRv: RecyclerView? = null
    private var reportEt: EditText? = null
    private var photoAddView: PhotoAddView? = null
    private var reportTypeAdapter: ReportTypeAdapter? = null
    private var startTimeTv: TextView? = null
    private var endTimeTv: TextView? = null
    private var onMyClickListener: ClickListener? = null
    /**
     * The order is significant: the adapter's lastPosition indexes into this list, and
     * getReportType hands that index to callers. The last entry, at index 7, is the
     * voice-violation category that switches on the time section and changes what onClick
     * requires.
     */
    private val reportTypeList: List<String> by lazy {
        listOf(
            "广告",
            "色情",
            "违法犯罪",
            "欺骗",
            "骚扰",
            "谩骂",
            "其它",
            "语音违规"
        )
    }

    /**
     * bindData reads the keys reason_type, violate_start_at, violate_end_at, reason and images
     * from this map; it must be set before the popup is shown to take effect.
     */
    var data: Map<String?,Any?>? = null
    var imageList: List<String>? = null
    /**
     * It is compared with Theme.DARK.ordinal in onCreate to pick the dark layouts for both the
     * form and the category items, so it has to be set before creation.
     */
    var darkTheme: Int = Theme.darkOrdinal

    override fun onCreate() {
        super.onCreate()
        val vs: ViewStub? = findViewById(R.id.content)
        // If the stub is missing, nothing is inflated and every view field stays null.
        if (null != vs) {
            val layoutId = if (darkTheme == Theme.DARK.ordinal) {
                R.layout.popup_report_view_include_dark
            } else {
                R.layout.popup_report_view_include
            }
            vs.layoutResource = layoutId
            // The listener is registered before vs.inflate() below, because the views are only
            // wired inside this callback.
            vs.setOnInflateListener { stub, d ->
                if (null != d) {
                    //关闭按钮
                    d.findViewById<View>(R.id.report_close)
                        .setOnClickListener { dismiss() }
                    //提交按钮
                    d.findViewById<View>(R.id.report_btn)?.let {
                        it.setOnClickListener(this)
                        // The button starts unselected. refreshState selects it once a category is
                        // chosen and the text has at least 20 characters.
                        it.isSelected = false
                    }
                    reportBtn = d.findViewById(R.id.report_btn)
                    //举报类型列表
                    d.findViewById<RecyclerView>(R.id.report_rv)?.let {
                        it.setHasFixedSize(true)
                        val layoutManager = GridLayoutManager(it.context, 4)
                        it.layoutManager = layoutManager
                        val layout = if (darkTheme == Theme.DARK.ordinal) {
                            R.layout.report_type_item_view_dark
                        } else {
                            R.layout.report_type_item_view
                        }
                        reportTypeAdapter = ReportTypeAdapter(layout, reportTypeList.toMutableList())
                        reportTypeAdapter?.themeMode = darkTheme
                        // A tap stores the position first, so refreshState sees the new category,
                        // and then redraws every item so the old selection is cleared.
                        reportTypeAdapter?.setOnItemClickListener { adapter, view, position ->
                            reportTypeAdapter?.lastPosition = position
                            refreshState()
                            reportTypeAdapter?.notifyDataSetChanged()
                        }
                        it.adapter = reportTypeAdapter
                    }
                    reportRv = d.findViewById(R.id.report_rv)
                    //剩余字数
                    val tvLeftCount = d.findViewById<TextView>(R.id.tv_left_count)
                    //举报理由
                    d.findViewById<EditText>(R.id.report_et)?.let {
                        it.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int,
                            ) {
                            }

                            override fun onTextChanged(
                                s: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int,
                            ) {
                            }

                            override fun afterTextChanged(s: Editable?) {
                                // The remaining count can go negative. For example, pasting 230
                                // characters gives -30, and the text is cut back to its first 200
                                // characters, which runs afterTextChanged again with 0 left.
                                val lefCount = 200 - (s?.length ?: 0)
                                tvLeftCount.text = lefCount.toString()
                                refreshState()
                                if (lefCount < 0) {
                                    it.setText(s?.subSequence(0, 200)?.toString())
                                    // The cursor is moved to the end of the trimmed text so typing
                                    // continues from there.
                                    it.setSelection(it.text?.length ?: 0)
                                    GameToast.showUnusualToast("最多不能超过200字哦～")
                                }
                            }

                        })
                    }
                    reportEt = d.findViewById(R.id.report_et)
                    photoAddView = d.findViewById(R.id.view_photo_add)
                    // 时间选择
                    //开始时间
                    startTimeTv = d.findViewById(R.id.start_time_tv)
                    d.findViewById<View>(R.id.start_time_ll)?.let {
                        it.setOnClickListener(object : DebouncedClickListener() {
                            override fun onDebouncedClick(view: View?) {
                                val beginDate = Calendar.getInstance()
                                val nowDate = Calendar.getInstance()
                                // The picker allows the range from 23 hours ago up to now. For
                                // example, opening it at 15:00 allows starts back to 16:00 on the
                                // previous day, with now as the default.
                                nowDate.add(Calendar.HOUR_OF_DAY, -23)
                                val startTimeSelect = StartTimeSelectListener(this@ReportBottomPopup)
                                val startTimePickerPopup = TimePickerPopup(d.context)
                                    .setDefaultDate(beginDate)
                                    .setMode(TimePickerPopup.Mode.YMDHM)
                                    .setDateRange(nowDate, beginDate)
                                    .setTimePickerListener(startTimeSelect)
                                val builder = XPopup.Builder(d.context).asCustom(startTimePickerPopup)
                                builder.show()
                            }
                        })
                    }
                    //结束时间
                    endTimeTv = d.findViewById(R.id.end_time_tv)
                    d.findViewById<View>(R.id.end_time_ll)?.let {
                        it.setOnClickListener(object : DebouncedClickListener() {
                            override fun onDebouncedClick(view: View?) {
                                // A start time is required first because the lower bound of the
                                // end picker is parsed from the start text.
                                if (TextUtils.isEmpty(getStartTimeStr())) {
                                    GameToast.showUnusualToast("请输入与语音违规开始时间")
                                    return
                                }
                                val beginDate = Calendar.getInstance()
                                val nowDate = Calendar.getInstance()
                                // The start text is parsed with the same TimeUtils default pattern
                                // that date2String used to write it, so the end range runs from
                                // the chosen start up to now.
                                nowDate.time = TimeUtils.string2Date(startTimeTv?.text?.toString() ?: "")
                                val endTimeSelect = EndTimeSelectListener(this@ReportBottomPopup)
                                val endTimePickerPopup = TimePickerPopup(d.context)
                                    .setDefaultDate(beginDate)
                                    .setMode(TimePickerPopup.Mode.YMDHM)
                                    .setDateRange(nowDate, beginDate)
                                    .setTimePickerListener(endTimeSelect)
                                val builder = XPopup.Builder(d.context).asCustom(endTimePickerPopup)
                                builder.show()
                            }
                        })
                    }
                }
            }
            vs.inflate()
        }
    }

    /**
     * This runs on every close path, including the close button. It hides the keyboard and posts
     * an event that carries GameDetailActivity's class.
     */
    override fun dismiss() {
        super.dismiss()
        KeyboardUtils.hideSoftInput(this)
        EventBus.getDefault().post(RefreshGDRecommendGameEvent(GameDetailActivity::class.java))
    }

    fun getReportTypeStr(): String {
        // A position of -1, or a missing adapter, means nothing is selected and gives an empty
        // string.
        val select = reportTypeAdapter?.lastPosition ?: -1
        if (select == -1) return ""
        return reportTypeList[select]
    }

    fun getReportType(): Int {
        return reportTypeAdapter?.lastPosition ?: -1
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_report_view_portrait
    }

    override fun getPopupHeight(): Int {
        // The height is 88% of the app height; for example, 2000 px gives 1760 px.
        return (XPopupUtils.getAppHeight(getContext()) * .88).toInt()
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        onMyClickListener = onClickListener
    }

    override fun beforeShow() {
        // The form is filled from data and imageList just before display.
        bindData()
    }

    override fun onClick(v: View?) {
        val count = reportEt?.text?.length ?: 0
        // The checks run in order: a category, then at least 20 characters, then both times for a
        // voice violation or at least one image for any other category. The first failure shows a
        // toast and returns without forwarding the click.
        val tip = count < 20
        when (v?.id) {
            R.id.report_btn -> {
                if (getReportType() == -1 || getReportTypeStr().isNullOrEmpty()) {
                    GameToast.showUnusualToast("请选择举报分类哦～")
                    return
                }
                if (tip) {
                    GameToast.showUnusualToast("举报内容不少于20字哦～")
                    return
                }
                if (getReportTypeStr() == "语音违规") {
                    if (TextUtils.isEmpty(getStartTimeStr()) || TextUtils.isEmpty(getEndTimeStr())) {
                        GameToast.showUnusualToast("请填写语音违规时间哦～")
                        return
                    }
                } else {
                    if (getUploadImages().isEmpty()) {
                        GameToast.showUnusualToast("请上传举报图片哦～")
                        return
                    }
                }
            }
        }
        // Clicks on other ids are forwarded as well; report_btn reaches this line only after
        // passing every check.
        onMyClickListener?.onClick(v)
    }

    private fun refreshState() {
        val count = reportEt?.text?.length ?: 0
        val tip = count < 20
        // The selected state only changes the button's look and does not block clicks. For
        // example, 19 characters with a category chosen leaves it unselected, but onClick still
        // runs its own checks.
        reportBtn?.isSelected = !(tip || getReportType() == -1 || getReportTypeStr().isNullOrEmpty())
        if (getReportTypeStr() == "语音违规") {
            // The divider, label and time row are shown or hidden together, so a category other
            // than voice violation hides any times already entered, and getStartTimeStr still
            // returns them.
            findViewById<View>(R.id.line_view).visibility = View.VISIBLE
            findViewById<View>(R.id.voice_time_tv).visibility = View.VISIBLE
            findViewById<View>(R.id.voice_time_ll).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.line_view).visibility = View.GONE
            findViewById<View>(R.id.voice_time_tv).visibility = View.GONE
            findViewById<View>(R.id.voice_time_ll).visibility = View.GONE
        }
    }

    private fun bindData() {

        data?.let { item->
            val reasonType = (item["reason_type"] as Double).toInt()
            reportTypeAdapter?.lastPosition = reasonType
            refreshState()
            reportTypeAdapter?.notifyDataSetChanged()

            // A missing or non-string value becomes null through the as? cast and leaves the field
            // empty.
            startTimeTv?.let { time ->
                time.text = item["violate_start_at"] as? String
            }
            endTimeTv?.let { time ->
                time.text = item["violate_end_at"] as? String
            }
            reportEt?.let { reason ->
                reason.setText(item["reason"] as? String)
            }

            // images holds a JSON array of strings, which Gson decodes into a list before it goes
            // to the photo view.
            val imagesJson = item["images"] as? String
            if(!imagesJson.isNullOrEmpty()) {
                val imageJson = GsonUtils.fromJson<List<String>>(
                    imagesJson,
                    object : TypeToken<List<String>>() {}.type
                )
                photoAddView?.setUploadImages(imageJson)
            }
        }

        // imageList is applied after any images decoded from data, so when both are set it is the
        // last one passed to the photo view.
        imageList?.let { images->
            photoAddView?.setUploadImages(images)
        }
    }

    fun getStartTimeStr(): String {
        return startTimeTv?.text?.toString() ?: ""
    }

    fun getEndTimeStr(): String {
        return endTimeTv?.text?.toString() ?: ""
    }

    fun getReportContent(): String {
        return reportEt?.text?.toString() ?: ""
    }


    fun getUploadImages(): List<String> {
        // If the photo view is missing, an empty list is returned, so onClick asks for images.
        return photoAddView?.getUploadImages() ?: ArrayList()
    }

    /**
     * The listener holds the popup so it can read the end text and write startTimeTv directly.
     */
    class StartTimeSelectListener(pop: ReportBottomPopup) : TimePickerListener {
        private val popup: ReportBottomPopup = pop
        override fun onTimeConfirm(date: Date?, v: View?) {
            // A start later than now is rejected, and so is a start later than an end already
            // chosen. When no end is set, string2Date gives no date and the second check is
            // skipped.
            if ((date?.time ?: 0L) > System.currentTimeMillis()) {
                GameToast.showUnusualToast("开始时间不能大于当前时间")
                return
            }
            val endDate = TimeUtils.string2Date(popup.getEndTimeStr())
            if (endDate != null && (date?.time ?: 0L) > endDate.time) {
                GameToast.showUnusualToast("开始时间不能大于结束时间")
                return
            }
            popup.startTimeTv?.let {
                it.text = TimeUtils.date2String(date)
            }
        }

        override fun onTimeChanged(date: Date?) {}

        override fun onCancel() {}

    }

    /**
     * This mirrors StartTimeSelectListener but writes endTimeTv and checks against the start text
     * instead.
     */
    class EndTimeSelectListener(pop: ReportBottomPopup) : TimePickerListener {
        private val popup: ReportBottomPopup = pop
        override fun onTimeConfirm(date: Date?, v: View?) {
            if ((date?.time ?: 0L) > System.currentTimeMillis()) {
                GameToast.showUnusualToast("结束时间不能大于当前时间")
                return
            }
            // An empty start parses to no date and falls back to 0, so any end passes this check;
            // an end equal to the start is accepted.
            if ((date?.time ?: 0L) < (TimeUtils.string2Date(popup.getStartTimeStr())?.time ?: 0L)) {
                GameToast.showUnusualToast("结束时间不能小于开始时间")
                return
            }
            popup.endTimeTv?.let {
                it.text = TimeUtils.date2String(date)
            }
        }

        override fun onTimeChanged(date: Date?) {}

        override fun onCancel() {}
    }
}
