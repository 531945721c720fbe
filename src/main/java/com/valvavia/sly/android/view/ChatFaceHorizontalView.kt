/*
 * Shows emoji faces in a single row sized to fit exactly its items, loads them through
 * GameStartRequester when attached, and passes choices to a listener. The load passes this view as
 * the request callback, along with a code read once from the disk cache. setFaces sets the column
 * count and the view width from the item count, then installs a ChatFaceAdapter. Taps and long
 * presses both read that adapter, so they depend on setFaces having received non-empty data.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.ChatFaceAdapter
import com.valvavia.sly.android.bean.ChatFaceBean
import com.valvavia.sly.android.dialog.FacePreviewPopup
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.ViewUtils

class ChatFaceHorizontalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridView(context, attrs, defStyleAttr),
    RequestLoadingCallback {
    // 每栏宽
    private val mColumnWidth: Int by lazy { SizeUtils.dp2px(48f) }

    // 栏之间宽度
    private val mHorizontalSpacing: Int by lazy { SizeUtils.dp2px(8f) }

    /**
     * Read from the disk cache on first use and then kept for this view's lifetime; if there is no
     * entry, the empty default is used.
     */
    private val mCode: String by lazy { CacheDiskUtils.getInstance().getString("face_recommend_code", "") }

    /**
     * Assigned only when setFaces gets a non-empty list, and the item handlers read it.
     */
    lateinit var mChatFaceAdapter: ChatFaceAdapter

    // 重试次数
    private var retryCount = 0

    var mFaceItemViewContact: WebEventListener? = null

    init {
        setSelector(R.color.transparent)
        columnWidth = mColumnWidth
        horizontalSpacing = mHorizontalSpacing
        stretchMode = STRETCH_COLUMN_WIDTH
        clipToPadding = false

        bindListeners()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadFaces()
    }

    fun setFaces(data: List<ChatFaceBean>?) {
        // A null list gives -1, which GridView treats as AUTO_FIT, and the width formula below
        // then goes negative and is clamped to 0.
        val count = data?.size ?: -1
        numColumns = count
        // Uses horizontalSpacing, which init set to mHorizontalSpacing; for example, 5 faces give
        // 5×48dp + 4×8dp = 272dp, converted to pixels.
        val allWidth = (mColumnWidth * count + (count - 1) * horizontalSpacing).coerceAtLeast(0)
        ViewUtils.setWidth(this, allWidth)
        if (!data.isNullOrEmpty()) {
            mChatFaceAdapter = ChatFaceAdapter(context, data)
            mChatFaceAdapter.isShowNames = false
            adapter = mChatFaceAdapter
        }
    }


    /**
     * 绑定事件
     */
    fun bindListeners() {
        onItemLongClickListener =
            AdapterView.OnItemLongClickListener { parent, view, position, id ->
                onFaceLongClick(parent, view, position, id)
            }

        onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                this@ChatFaceHorizontalView.onFaceClick(parent, view, position, id)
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
        // If dycImg has no dot, substringAfterLast returns the whole string.
        val suffix: String = chatFaceModel.dycImg.substringAfterLast(".")
        // For example, name smile with image path x/y.gif becomes [smile.gif].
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
