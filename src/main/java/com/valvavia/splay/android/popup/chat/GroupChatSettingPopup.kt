/*
 * Builds a centred popup for editing a group chat's settings. The constructor's type selects the
 * mode: 2 is a multi-line note box, 3 is a grid of categories fetched over HTTP, and any other
 * value is a short single-line input with a description. onCreate wires the views once for that
 * mode. The text watcher caps input by display width. Confirm checks the text through
 * JsonStringUtil.replaceRegex before it hands the click to mClickFastListener. Callers read the
 * typed text through getEditText() and the chosen category ids through categories.
 */
package com.valvavia.splay.android.popup.chat

import android.graphics.Rect
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.Space
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.TextWidthUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.bean.im.GroupChatCategoryBean

import kotlin.math.roundToInt
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class GroupChatSettingPopup(
    val hostActivity: SlyActivity,
    var groupChatNo: String,
    var type: Int,
    var title: String? = null,
    var remark: String? = null,
    var des: String? = null
) : BaseCenterPopupView(hostActivity), RequestLoadingCallback {

    private val mItemDecoration by lazy {
        // Spaces each cell so that the first column sits flush left and the last flush right, with
        // equal gaps between columns.
        object : RecyclerView.ItemDecoration() {
            // Shifts each column so the fixed-width items are spread evenly across the row.
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
                val spanCount = layoutManager.spanCount
                val containerWidth =
                    parent.measuredWidth - parent.paddingStart - parent.paddingEnd
                val itemWidth = resources.getDimensionPixelSize(R.dimen.group_chat_category_width3)
                // Each span cell starts at column × averageItemSpace, so subtracting that start
                // turns the wanted item position into an offset inside the cell.
                val averageItemSpace = containerWidth / spanCount
                // A single column has no gap to share, and the (spanCount - 1) divisor below would
                // be zero.
                if (spanCount == 1) return
                val remainSpace = containerWidth - itemWidth * spanCount
                val space = remainSpace / (spanCount - 1)
                val position = parent.getChildAdapterPosition(view)
                val column = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
                // Example: width 300, 3 spans, item 80 gives averageItemSpace 100 and space 30, so
                // the offsets are 0, 10 and 20. Items then start at 0, 110 and 220, and the last
                // one ends at 300.
                outRect.left = (space + itemWidth) * column - averageItemSpace * column
            }
        }
    }

    private val mAdapter by lazy {
        object : StBaseAdapter<GroupChatCategoryBean, BaseViewHolder>(
            R.layout.item_view_group_chat_category3, null
        ) {
            override fun convert(holder: BaseViewHolder, item: GroupChatCategoryBean) {
                holder.getViewOrNull<TextView>(R.id.name)?.let { text ->
                    text.isSelected = item.localSelected == true
                    text.text = item.name
                    text.typeface =
                        if (text.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                }
            }

            /**
             * Returns the selected ids both as a list and comma-joined, e.g. [3, 7] and "3,7", in
             * adapter order.
             */
            fun getSelectedCategoryIds(): Pair<List<Int>, String> {
                val ids = data.filter { it.localSelected == true }.map { it.id }
                return Pair(ids, ids.joinToString(","))
            }
        }.apply {
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItemOrNull(position) as? GroupChatCategoryBean ?: return@setOnItemClickListener
                // At most two categories may be selected. A third selection is refused, but an
                // already selected item can always be deselected.
                if (getSelectedCategoryIds().first.size >= 2 && item.localSelected != true) {
                    GameToast.showUnusualToast("最多选择2个")
                    return@setOnItemClickListener
                }
                item.localSelected = item.localSelected != true
                // Adapter positions exclude the header, so the header count is added to reach the
                // view's real layout position.
                notifyItemChanged(headerLayoutCount + position)
                updateSubmitButton()
            }
            setFooterView(Space(this@GroupChatSettingPopup.context).apply {
                minimumHeight = SizeUtils.dp2px(12f)
            })
        }
    }

    /**
     * Recomputed on each read from the adapter's current selection flags.
     */
    val categories: Pair<List<Int>, String> get() = mAdapter.getSelectedCategoryIds()

    override fun beforeDismiss() {
        super.beforeDismiss()
        // Hides the soft keyboard before the popup closes so it doesn't stay over the activity.
        editText?.let { KeyboardUtils.hideSoftInput(it) }
    }

    fun showPopup() {
        // The popup is destroyed on dismiss, so each show needs a new instance.
        XPopup.Builder(hostActivity)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .asCustom(this)
            .show()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.container)?.apply {
            if (type == 3) {
                setPadding(0, 0, 0, SizeUtils.dp2px(12f))
            }
        }
        findViewById<TextView>(R.id.tv_title)?.let {
            if (!title.isBlankOrNull()) {
                it.text = title
            }
        }
        val clearInput = findViewById<View>(R.id.clearInput)?.apply {
            // The clear button starts visible only when there is prefilled text and the popup is
            // not in type 2 mode. The watcher keeps it in step afterwards.
            visibility = if (!remark.isNullOrEmpty() && type != 2) View.VISIBLE else View.GONE
            setOnClickListener { editText?.setText("") }
        }
        editText = findViewById<EditText>(R.id.et_input)?.apply {
            // Captured by the watcher below, so the type 2 override to 200 must happen before the
            // watcher is added.
            var maxLength = 20
            // INVISIBLE, not GONE, so in type 3 the field still takes its 242dp of layout space.
            visibility = if (type == 3) View.INVISIBLE else View.VISIBLE
            remark?.let {
                setText(it)
                setSelection(it.length)
            }
            if (type == 2) {
                maxLength = 200
                setBackgroundResource(R.drawable.shape_msg_12_dark)
                gravity = Gravity.TOP or Gravity.START
                val padding = SizeUtils.dp2px(12f)
                setPadding(padding, padding, padding, padding)
                ViewUtils.setHeight(this, SizeUtils.dp2px(82f))
                hint = "选填（最多100个字）"
            }
            if (type == 3) {
                setPadding(0, 0, 0, 0)
                ViewUtils.setHeight(this, SizeUtils.dp2px(242f))
                // Passes this popup as the loading callback with tag 1. The result comes back
                // through updateData, which fills the grid.
                HttpUtil.getGroupChatChannels(this@GroupChatSettingPopup, 1)
            }
            addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        clearInput?.visibility =
                            if (it.isNotEmpty() && type != 2) View.VISIBLE else View.GONE
                        try {
                            // The limit is measured with TextWidthUtil.displayWidth rather than
                            // the character count.
                            if (TextWidthUtil.displayWidth(it.toString()) > maxLength) {
                                // Removes the text's final character, not necessarily the one just
                                // typed. setText fires this watcher again, so trimming repeats one
                                // character at a time until the width fits.
                                this@apply.setText(it.subSequence(0, it.length - 1).toString())
                                this@apply.setSelection(this@apply.text?.length ?: 0)
                                //调用吐司
                                GameToast.showUnusualToast("长度超过最大限制了哦～")
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            })
        }
        findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            visibility = if (type == 3) View.VISIBLE else View.GONE
            setHasFixedSize(true)
            addItemDecoration(mItemDecoration)
            // Three columns, which the item decoration above uses as spanCount.
            layoutManager = GridLayoutManager(hostActivity, 3)
            adapter = mAdapter
        }
        findViewById<TextView>(R.id.des)?.let {
            it.text = des
            // The description shows only in the plain single-line mode.
            it.visibility = if (type != 2 && type != 3) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.tv_cancel)?.let {
            if (type == 3) {
                ViewUtils.setMargins(it, start = SizeUtils.dp2px(24f))
            }
            it.setOnClickListener(this@GroupChatSettingPopup)
        }
        findViewById<TextView>(R.id.tv_confirm)?.let {
            if (type == 2 || type == 3) {
                it.text = "完成"
            }
            if (type == 3) {
                ViewUtils.setMargins(it, end = SizeUtils.dp2px(24f))
            }
            it.setOnClickListener { view ->
                if (!TextUtils.equals(
                        getEditText(),
                        JsonStringUtil.replaceRegex(getEditText())
                    )
                ) {
                    GameToast.showUnusualToast("备注包含无效字符")
                    return@setOnClickListener
                }
                // Only validated input reaches the listener set through the base class.
                mClickFastListener?.onClick(view)
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.popup_group_chat_setting

    override fun getPopupHeight(): Int {
        return SizeUtils.dp2px(
            when (type) {
                2 -> 240f
                3 -> 400f
                else -> 234f
            }
        )
    }

    override fun getPopupWidth(): Int {
        // Scales the width to 320/360 of the screen's shorter edge, e.g. 1080px gives 960px.
        return ViewUtils.minScreenEdge.div(360f).times(320f)
            .roundToInt()
    }

    override fun <T> updateData(item: ResponseItem<T>?, tag: Int) {
        super.updateData(item, tag)
        // Replaces the grid's data with the response payload. The value passed is null when the
        // payload isn't a MutableList.
        mAdapter.setList(item?.data as? MutableList<GroupChatCategoryBean>)
    }

    /**
     * Assigned in onCreate. Until then it is null, so getEditText() returns null.
     */
    var editText: EditText? = null

    fun getEditText() = editText?.text?.toString()

    private fun updateSubmitButton() {
        // Confirm is enabled only while at least one category is selected. It is refreshed after
        // each grid toggle.
        findViewById<View>(R.id.tv_confirm)?.isEnabled = mAdapter.getSelectedCategoryIds().first.isNotEmpty()
    }
}
