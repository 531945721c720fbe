/*
 * An EditText with @-mentions. It attaches an AitWatcher when it is built and acts on the
 * watcher's callbacks: it inserts mention text, deletes ranges and raises onAitTriggerListener
 * when an @ is typed. The watcher's block manager is the shared state. getAitList and
 * getAitUserList read its pairs, updateText may clear it before replacing the text, and
 * onSelectionChanged uses it to move a collapsed cursor to the edge that snapToBlockEdge returns.
 * A chosen user is added through onChooseCallback.
 */
package com.valvavia.sly.android.ait

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.AitUser

/**
 * 支持@功能的EditText
 */
open class AitWatcherEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * This is null until initWatcher runs from init, and overrides reached during the superclass
     * constructor see it as null, hence the safe calls.
     */
    private var watcher: AitWatcher? = null

    /**
     * @功能的触发事件监听器
     */
    var onAitTriggerListener: (() -> Unit)? = null
    /**
     * Gates only onAitTriggerListener; insertion, deletion and block tracking still run when it is
     * false.
     */
    var enableWatcher: Boolean = true


    private fun setCurrentSelection(position: Int) {
        val maxLength = editableText?.length ?: 0
        // Positions outside 0..length are ignored instead of being passed to setSelection, which
        // throws for them.
        if (position in 0..maxLength) {
            setSelection(position)
        }
    }


    fun initWatcher() {

        val aitWatcher = AitWatcher(this)
        aitWatcher.listener = object : AitCallback {
            override fun onAitInsert(at: Int, content: String) {
                editableText?.insert(at, content)
                // Re-highlights all of the manager's blocks, then puts the cursor after the
                // insert: "@Tom " inserted at 4 leaves it at 9.
                AitSpanUtils.highlightAitBlocks(this@AitWatcherEditView, aitWatcher.aitBlockManager.blocks)
                setCurrentSelection(at + content.length)
            }

            override fun onAitDelete(i: Int, length: Int) {
                // A range inside the text is replaced with nothing; otherwise the whole text is
                // cleared.
                if (i >= 0 && i + length - 1 <= (editableText?.length ?: 0)) {
                    editableText?.replace(i, i + length - 1, "")
                } else {
                    editableText?.clear()
                }
            }

            override fun onAtInput() {
                if (enableWatcher) {
                    onAitTriggerListener?.invoke()
                }
            }
        }
        watcher = aitWatcher
        addTextChangedListener(aitWatcher)

    }

    fun getAitList(): String? {
        // Each pair gives a user id and a block whose text becomes the AitUser name; with no pairs
        // the result is null, not an empty JSON array.
        val blockList = watcher?.aitBlockManager?.pairs
        if (blockList.isNullOrEmpty()) {
            return null
        }
        val list: List<AitUser> = blockList!!.map { AitUser(it.first, it.second.text) }
        return GsonUtils.toJson(list, object : TypeToken<List<AitUser>>() {}.type)
    }

    fun getAitUserList(): List<AitUser>? {
        val blockList = watcher?.aitBlockManager?.pairs
        if (blockList.isNullOrEmpty()) {
            return null
        }
        val list: List<AitUser> = blockList!!.map { AitUser(it.first, it.second.text) }
        return list
    }

    /**
     * This runs after the property initialisers above, so the null assigned to watcher there does
     * not overwrite the watcher created here.
     */
    init {
        initWatcher()
    }


    /**
     * 更新文字，尽量避免直接调用setText方法
     *
     * @param text 更新的文字
     * @param clearAit 是否移除旧的的ait实体
     * */
    fun updateText(text: CharSequence, clearAit: Boolean = true) {
        // Both steps come before setText so the watcher sees them during the change. With clearAit
        // false, blocks are kept and shouldShiftBlocks is false.
        if (clearAit) watcher?.aitBlockManager?.clear2()
        watcher?.shouldShiftBlocks = clearAit
        setText(text)
    }


    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Only a collapsed cursor is snapped, and only when mentions exist, so range selections
        // stay as chosen.
        if (watcher?.aitBlockManager?.pairs?.isNotEmpty() == true && selStart == selEnd) {
            val snap = watcher?.aitBlockManager?.snapToBlockEdge(selStart) ?: selStart
            if (selStart != snap) {
                setCurrentSelection(snap)
            }
        }
    }


    /**
     * 重置监听
     */
    fun resetWatcher() {
        watcher?.releaseBlockManager()
    }


    /**
     * 在选择 @用户 弹出框选择后，通过此设置选择的用户信息
     * @param accountId 被@的用户id
     * @param name 昵称
     * @param allMeme 是否为@所有人 true 所有人;false 非所有人
     */
    fun onChooseCallback(accountId: Long, name: String, allMeme: Boolean = false) {
        // The id is passed on as its decimal string.
        watcher?.insertAit(accountId.toString(), name, allMeme)

    }


}
