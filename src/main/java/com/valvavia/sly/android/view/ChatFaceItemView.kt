/*
 * Shows emoji faces in a multi-row grid, loads them through GameStartRequester when attached, and
 * passes choices to a listener. The column count and side padding are chosen from the screen
 * width. mCode is a plain property, so it must be set before the view is attached for the load to
 * use it. setFaces installs a ChatFaceAdapter for non-empty data, and it switches to auto-fit
 * columns when the listener reports active. Taps send a bracketed name and image path to
 * mFaceItemViewContact, while long presses open a preview popup.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.ChatFaceAdapter
import com.valvavia.sly.android.bean.ChatFaceBean
import com.valvavia.sly.android.dialog.FacePreviewPopup
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.util.RequestLoadingCallback

class ChatFaceItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridView(context, attrs, defStyleAttr),
    RequestLoadingCallback {
    // 每栏宽
    private val mColumnWidth: Int by lazy { SizeUtils.dp2px(60f) }

    // 栏之间宽度
    private val mHorizontalSpacing: Int by lazy { SizeUtils.dp2px(30f) }

    var mCode: String = ""

    lateinit var mChatFaceAdapter: ChatFaceAdapter

    // 重试次数
    private var retryCount = 0

    var mFaceItemViewContact: WebEventListener? = null

    init {
        // The dark theme gets a transparent background, and other themes use the room input color.
        setBackgroundColor(
            if (Theme.darkOrdinal == Theme.DARK.ordinal) Color.TRANSPARENT else context.resources.getColor(
                R.color.color_room_input
            )
        )
        setSelector(R.color.transparent)
        // adjustColumns, called at the end of init, replaces this with a fixed count of 4 or 5.
        numColumns = -1
        columnWidth = mColumnWidth
        horizontalSpacing = mHorizontalSpacing
        verticalSpacing = SizeUtils.dp2px(8f)
        // Leftover width goes into the gaps between columns, not into wider columns.
        stretchMode = STRETCH_SPACING
        clipToPadding = false
        bindListeners()
        adjustColumns()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadFaces()
    }

    fun adjustColumns() {

        val screenWidth = ScreenUtils.getScreenWidth()
        var maxColumn = 4
        // This is the side padding when four columns share the screen, in integer pixels; for
        // example, a 1080px screen at density 3 gives (1080 − 4×180) / 8 = 45.
        var stretch = (screenWidth - maxColumn * mColumnWidth) / (maxColumn * 2)
        // Five columns are used only when twice that padding exceeds the 30dp gap; in the 1080px
        // example, 90 is not above 90, so four columns stay with 45px padding.
        if (stretch * 2 > mHorizontalSpacing) {
            maxColumn = 5
            // Landscape uses a fixed 12dp, while portrait recomputes the padding for five columns;
            // for example, 1440px at density 3 gives (1440 − 5×180) / 10 = 54.
            stretch = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) SizeUtils.dp2px(12f) else (screenWidth - maxColumn * mColumnWidth) / (maxColumn * 2)
        }
        setPadding(stretch, SizeUtils.dp2px(7f), stretch, SizeUtils.dp2px(7f))
        numColumns = maxColumn
    }


    fun setFaces(data: List<ChatFaceBean>?) {
        mFaceItemViewContact?.run {
            if (isActive()) {
                // -1 is AUTO_FIT, which replaces the count chosen by adjustColumns.
                numColumns = -1
            }
        }
        // A null or empty list leaves any earlier adapter in place.
        if (!data.isNullOrEmpty()) {
            mChatFaceAdapter = ChatFaceAdapter(context, data)
            adapter = mChatFaceAdapter
        }
    }


    /**
     * 绑定事件
     */
    fun bindListeners() {
        onItemLongClickListener =
            AdapterView.OnItemLongClickListener { parent, view, position, id ->
                this@ChatFaceItemView.onFaceLongClick(parent, view, position, id)
            }

        onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                this@ChatFaceItemView.onFaceClick(parent, view, position, id)
            }
    }

    fun retryLoad() {
        // Each call counts toward a cap of three retries over the view's lifetime, and later calls
        // do nothing.
        if (retryCount < 3) {
            loadFaces()
            retryCount++
        }
    }

    /**
     * 显示表情
     */
    fun showFaceDialog(view: View, dycImg: String) {
        FacePreviewPopup(context).showAt(view, dycImg)
    }

    /**
     * 长按预览表情
     */
    private fun onFaceLongClick(parent: AdapterView<*>, view: View, position: Int, id: Long): Boolean {
        val chatFaceModel = mChatFaceAdapter.getItem(position) as ChatFaceBean
        showFaceDialog(view, chatFaceModel.dycImg)
        // Returning true consumes the long press, so the click handler does not also fire.
        return true
    }

    /**
     * 点击选择表情
     */
    private fun onFaceClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val chatFaceModel = mChatFaceAdapter.getItem(position) as ChatFaceBean
        val suffix: String = chatFaceModel.dycImg.substringAfterLast(".")
        // For example, name smile with image path x/y.gif becomes [smile.gif]; if the path has no
        // dot, the whole path is used as the suffix.
        val name = "[" + chatFaceModel.name + "." + suffix + "]"
        mFaceItemViewContact?.onWebEvent(name, chatFaceModel.dycImg)
    }

    /**
     * 表情加载
     */
    fun loadFaces() {
        GameStartRequester.getEmojis(this, mCode)
    }

}
