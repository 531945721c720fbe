/*
 * Lets a user build a new vote or change an existing one, made of a title, 2 to 10 options and a
 * time string in yyyy-MM-dd HH:mm form. With no vote id it starts from two blank options; with an
 * id it asks GameStartRequester for the vote, and onVoteLoaded fills the form when it gets data.
 * Add and remove clicks change voteItem's options first and then notify the adapter by position.
 * The toolbar's right button checks the form, turns the options into EditVoteBean JSON and submits
 * it, and onVoteSubmitted returns the new id to the caller and closes the page.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.JsonObject
import com.lxj.xpopupext.popup.TimePickerPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.community.post.VoteItemBean
import com.valvavia.sly.android.bean.community.post.VoteItemBean.DataBean
import com.valvavia.sly.android.bean.community.post.VoteItemBean.EditVoteBean
import com.valvavia.sly.android.databinding.ActivityCreateVoteBinding
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.JsonStringUtil
import callback.DebouncedClickListener
import com.lxj.xpopupext.listener.TimePickerListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import com.valvavia.sly.android.util.JsonStringUtil.firstNonBlankLine

/**
 * 创建/编辑投票
 */
class CreateVoteActivity : VbBaseActivity<ActivityCreateVoteBinding>() {

    companion object {
        /**
         * Used both to format and to parse the time text, so text written by getDefaultStartTime
         * or the picker parses back with parseDate.
         */
        const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm"
        const val EXTRA_VOTE_ID = "EXTRA_VOTE_ID"
        /**
         * Result extra key under which onVoteSubmitted hands the returned vote id back to the
         * calling activity.
         */
        const val REQUEST_VOTE_ID = "REQUEST_VOTE_ID"

        /**
         * A voteId below zero, including the default -1, opens the page in create mode; an id of
         * zero or more opens it in edit mode, and the result comes back with requestCode.
         */
        fun start(activity: Activity, voteId: Int = -1, requestCode: Int) {
            val intent = Intent(activity, CreateVoteActivity::class.java)
                .putExtra(EXTRA_VOTE_ID, voteId)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Stays -1 until initData reads the extra; its sign picks create or edit mode both here and in
     * the submit handler.
     */
    private var voteId = -1
    /**
     * Null in edit mode until onVoteLoaded receives data, so until then the add-option click finds
     * no list and adds nothing.
     */
    private var voteItem: VoteItemBean? = null
    /**
     * Kept in a field so the onTimeChanged callback can reset the popup that is built in the same
     * click.
     */
    var timePickerPopup: TimePickerPopup? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityCreateVoteBinding {
        return ActivityCreateVoteBinding.inflate(inflater, container, true)
    }

    override fun initView() {
        // Gives c a parseable starting value, because the time click parses c's text to pick the
        // picker's default.
        viewBinding?.c?.text = getDefaultStartTime()
    }

    /**
     * Supplies the layout whose item_tv gets the submit listener in configRightView.
     */
    override fun rightViewResId(): Int {
        return R.layout.toolbar_right_view_02
    }

    override fun initData() {
        voteId = intent.getIntExtra(EXTRA_VOTE_ID, -1)
        // In edit mode initRecyclerView is not called here; it runs only once onVoteLoaded gets
        // data.
        if (voteId < 0) {
            //新建投票
            setUpToolbar(
                title = resources.getString(R.string.lable_create_vote),
                showIconBack = true,
                showActionBtn = true
            )
            if (voteItem == null) {
                // Two empty DataBean entries match the minimum of two options that both removal
                // and submit enforce.
                voteItem = VoteItemBean().apply {
                    options = mutableListOf(DataBean(), DataBean())
                }
            }
            initRecyclerView()
        } else {
            //编辑投票
            setUpToolbar(
                title = "编辑投票",
                showIconBack = true,
                showActionBtn = true
            )
            //请求投票接口，获取投票详情
            GameStartRequester.getVoteItem(this@CreateVoteActivity, voteId.toLong(), 0)
        }
    }

    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.b?.setOnClickListener(
            object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    val currentSize: Int = voteItem?.options?.size ?: 0

                    // At 10 options the click only shows a toast, so this button never grows the
                    // list past 10; at 9 one more is added, making 10.
                    if (currentSize >= 10) {
                        showToast("最多可创建10个投票选项哦~")
                        return
                    }

                    voteItem?.options?.add(DataBean())
                    // Notifies only the new last position, e.g. index 2 after adding to a list of
                    // two.
                    viewBinding?.e?.adapter?.let { adapter ->
                        voteItem?.options?.let { adapter.notifyItemInserted(it.lastIndex) }
                    }
                }
            }
        )
        viewBinding?.c?.setOnClickListener(
            object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // The set call writes back the same fields it reads, so minTime stays at the
                    // current time.
                    var minTime = Calendar.getInstance()
                    minTime.set(
                        minTime.get(Calendar.YEAR),
                        minTime.get(Calendar.MONTH),
                        minTime.get(Calendar.DAY_OF_MONTH),
                        minTime.get(Calendar.HOUR_OF_DAY),
                        minTime.get(Calendar.MINUTE)
                    )

                    // The upper bound is the same moment 100 years later.
                    var maxTime = Calendar.getInstance()
                    maxTime.set(
                        minTime.get(Calendar.YEAR) + 100,
                        minTime.get(Calendar.MONTH),
                        minTime.get(Calendar.DAY_OF_MONTH),
                        minTime.get(Calendar.HOUR_OF_DAY),
                        minTime.get(Calendar.MINUTE)
                    )

                    // The picker opens at the time already shown in c; parseDate throws if that
                    // text does not match DATE_TIME_PATTERN.
                    var selectedTime = Calendar.getInstance()
                    var currentTime = Calendar.getInstance()
                    currentTime.time = parseDate(viewBinding?.c?.text.toString())
                    selectedTime.set(
                        currentTime.get(Calendar.YEAR),
                        currentTime.get(Calendar.MONTH),
                        currentTime.get(Calendar.DAY_OF_MONTH),
                        currentTime.get(Calendar.HOUR_OF_DAY),
                        currentTime.get(Calendar.MINUTE)
                    )

                    val timePickerInterface = object: TimePickerListener {
                        override fun onTimeConfirm(date: Date?, v: View?) {
                            LogUtils.d("onTimeConfirm, date1:${date}!!")
                            // Formats with the same pattern parseDate expects, so the next click
                            // can parse c's text back.
                            val datestr = TimeUtils.date2String(date, DATE_TIME_PATTERN)
                            LogUtils.d("onTimeConfirm, date2:${datestr}")
                            viewBinding?.c?.text = datestr
                        }

                        override fun onTimeChanged(date: Date?) {
                            val datestr = TimeUtils.date2String(date, DATE_TIME_PATTERN)
                            LogUtils.d("onTimeChanged, date2:${datestr}")
                            val calendar = Calendar.getInstance()
                            calendar.time = parseDate(datestr)
                            // 选中时间早于当前时间时，回到默认选中时间
                            if (calendar.compareTo(minTime) < 0) {
                                timePickerPopup?.setDefaultDate(selectedTime)
                                timePickerPopup?.setDefaultDate(selectedTime)
                            }
                        }

                        override fun onCancel() {}
                    }

                    // A new popup is built on each click, so its range and default come from the
                    // moment of that click and the current text in c.
                    timePickerPopup = TimePickerPopup(this@CreateVoteActivity)
                        .setMode(TimePickerPopup.Mode.YMDHM)
                        .setDateRange(minTime, maxTime)
                        .setDefaultDate(selectedTime)// 设置默认选中
                        .setTimePickerListener(timePickerInterface)

                    XPopup.Builder(this@CreateVoteActivity)
                        .dismissOnTouchOutside(true)
                        .dismissOnBackPressed(true)
                        .asCustom(timePickerPopup)
                        .show()
                }
            }
        )
    }

    fun getDefaultStartTime(): String {
        val currentCal = Calendar.getInstance()
        // Calendar is lenient by default, so minute plus 30 rolls over: 14:45 becomes 15:15, and
        // 23:50 becomes 00:20 on the next day.
        currentCal.set(
            currentCal.get(Calendar.YEAR),
            currentCal.get(Calendar.MONTH),
            currentCal.get(Calendar.DATE),
            currentCal.get(Calendar.HOUR_OF_DAY),
            currentCal.get(Calendar.MINUTE) + 30
        )
        return TimeUtils.date2String(currentCal.time, DATE_TIME_PATTERN)
    }

    /**
     * datestr的格式要相匹配
     */
    fun parseDate(datestr: String, pattern: String = DATE_TIME_PATTERN): Date {
        // Uses the default locale and time zone; parse throws ParseException when the text does
        // not match the pattern.
        val simpleDateFormat = SimpleDateFormat(pattern)
        return simpleDateFormat.parse(datestr)
    }

    fun initRecyclerView() {
        viewBinding?.apply {
            e.visibility = View.VISIBLE
            e.layoutManager = LinearLayoutManager(this@CreateVoteActivity, RecyclerView.VERTICAL, false)
        }
        // Built from voteItem's options as they are at this call; after onVoteLoaded replaces
        // voteItem this method runs again to make a new adapter.
        val optionAdapter = OptionAdapter(voteItem?.options)
        optionAdapter.addChildClickViewIds(R.id.iv_remove)
        optionAdapter.setOnItemChildClickListener { _, _, position ->
            val size: Int = voteItem?.options?.size ?: 0

            // Removal is refused at two options: with 3 a remove leaves 2, with 2 it only shows a
            // toast.
            if (size > 2) {
                voteItem?.options?.removeAt(position)
                // notifyItemRemoved at the same position keeps the adapter in step with removeAt
                // without redrawing the whole list.
                optionAdapter.notifyItemRemoved(position)
            } else {
                showToast("至少需创建2个投票选项哦~")
            }
        }
        viewBinding?.e?.adapter = optionAdapter
    }


    fun onVoteLoaded(result: ResponseItem<VoteItemBean>?) {
        // With no data the form stays empty and the list unset; with data the title goes into d
        // and the option list is rebuilt.
        if (result?.data != null) {
            voteItem = result.data
            //更新标题
            viewBinding?.d?.setText(voteItem!!.title)
            //初始化选项列表
            initRecyclerView()
        }
    }

    /**
     * 投票提交成功后，返回投票id并关闭页面
     */
    fun onVoteSubmitted(result: ResponseItem<JsonObject>?) {
        // When data or its id field is missing nothing happens and the page stays open; otherwise
        // the id is read as an int, returned with RESULT_OK and the page closes.
        if (result?.data != null) {
            val idObj = result.data!!.get("id")
            if (idObj != null) {
                LogUtils.d("${getTAG()} -> updateVoteSubmit, id: ${result.data?.get("id")?.asInt}")

                setResult(RESULT_OK, Intent().putExtra(REQUEST_VOTE_ID, idObj.asInt))
                onBackPressed()
            }
        }
    }

    /**
     * 右侧按钮
     */
    public override fun configRightView(rightCustomView: View?) {
        // If the right view or its item_tv is absent, no listener is attached.
        rightCustomView?.findViewById<TextView>(R.id.item_tv)?.setOnClickListener(object: DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {

                // Checks run in the order title, each option, count; the first failure shows its
                // toast and stops the submit.
                if (TextUtils.isEmpty(viewBinding?.d?.text)) {
                    showToast("投票标题还未填写哦~")
                    return
                }

                voteItem?.options?.forEach {
                    // Each option is tested through firstNonBlankLine rather than its raw name,
                    // and this return inside the inline forEach leaves onDebouncedClick, so one
                    // empty option stops the submit.
                    if (TextUtils.isEmpty(it.name.firstNonBlankLine())) {
                        showToast("投票选项不能为空哦~")
                        return
                    }
                }

                val size: Int? = voteItem?.options?.size

                // If voteItem is still null while editing, size is null and the submit stops
                // here.
                if (size == null || size < 2) {
                    showToast("至少需创建2个投票选项哦~")
                    return
                }

                // Only each option's name and id are copied into EditVoteBean before the list is
                // serialised with GsonUtils.
                var editVoteBeanList = ArrayList<EditVoteBean>()
                voteItem?.options?.forEach {
                    var editVoteBean = EditVoteBean().apply {
                        name = it.name
                        id = it.id
                    }
                    editVoteBeanList.add(editVoteBean)
                }

                // The two calls differ only in the trailing voteId, passed only when editing; the
                // time is sent as c's text in DATE_TIME_PATTERN form.
                if (voteId < 0) {
                    //新建投票
                    GameStartRequester.submitVote(
                        this@CreateVoteActivity,
                        viewBinding?.d?.text.toString(),
                        GsonUtils.toJson(editVoteBeanList),
                        viewBinding?.c?.text.toString()
                    )
                } else {
                    //编辑投票
                    GameStartRequester.submitVote(
                        this@CreateVoteActivity,
                        viewBinding?.d?.text.toString(),
                        GsonUtils.toJson(editVoteBeanList),
                        viewBinding?.c?.text.toString(),
                        voteId.toLong()
                    )
                }
            }

        })
    }

}
