/*
 * Listens to an EditText and keeps the mention blocks in its AitBlockManager in step with edits.
 * Insertions shift later blocks forward and deletions shift them back, while a one-character
 * delete at a block's end asks the listener to delete the whole block. Typing '@' alone notifies
 * the listener, and insertAit registers a block at the cursor and asks the listener to insert its
 * text. afterTextChanged relies on values stored by the two earlier TextWatcher callbacks, and
 * isSuppressed is raised while the listener edits the text so those nested changes are not handled
 * again.
 */
package com.valvavia.sly.android.ait

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 处理@提及的文本变化监听器，负责接收输入框的变化，维护光标位置
 * 根据是否是删除，决定是否移除@
 */
class AitWatcher(private var editText: EditText) : TextWatcher {

    /**
     * These three fields hold the arguments of the last onTextChanged call for use in
     * afterTextChanged.
     */
    private var changeStart = 0
    private var changeCount = 0
    private var previousCount = 0
    private var isDeleting = false
    private var isSuppressed = false // 防止递归触发监听

    var listener: AitCallback? = null

    val aitBlockManager: AitBlockManager by lazy { AitBlockManager() }

    /**
     * When false, the next insertion other than a lone '@' leaves block positions unchanged; it
     * becomes true again after that insertion or after any deletion.
     */
    var shouldShiftBlocks = true

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        isDeleting = count > after // 确保已经感知到是否是删除
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        changeStart = start
        changeCount = count
        previousCount = before
    }

    override fun afterTextChanged(s: Editable) {
        // isDeleting在beforeTextChanged方法中已经赋值
        val start = if (isDeleting) changeStart + changeCount else changeStart + previousCount
        // For a deletion, the net removed length is used. Example: backspace at index 5 gives start 5
        // and count 1, so end is 6.
        val count = if (isDeleting) previousCount - changeCount else changeCount - previousCount
        // A replacement that grows the text is handled as an insertion after the replaced part.
        // Example: 2 characters replaced by 5 at index 3 give start 5 and count 3.
        handleTextChange(s, start, count, isDeleting)
    }

    private fun handleTextChange(editable: Editable, start: Int, count: Int, deleting: Boolean) {
        if (isSuppressed) return // 防止递归更新时进行处理

        if (deleting) {
            shouldShiftBlocks = true
            val end = start + count
            // removeAitOnDelete has already shifted the remaining blocks, so returning here keeps
            // them from being shifted twice.
            if (removeAitOnDelete(end, count)) return // 删除@块，直接返回
            aitBlockManager.shiftBlocksBack(end, count) // 删除文字已经让end向前走动，直接使用end既可以
        } else {
            // Guards against a range that would run past the current text.
            if (count > 0 && editable.length >= start + count) {
                val inserted = editable.subSequence(start, start + count).toString()
                // Only an insertion that is exactly '@' triggers onAtInput; pasted text that
                // contains '@' goes to the else branch.
                when (inserted) {
                    "@" -> {
                        if (shouldShiftBlocks) {
                            // This branch leaves shouldShiftBlocks as it was.
                            aitBlockManager.shiftBlocksForward(start, count)
                        }
                        listener?.onAtInput()
                    }

                    else -> {
                        // shouldShiftBlocks 为 false 时跳过本次位移，之后恢复为 true
                        if (shouldShiftBlocks) {
                            aitBlockManager.shiftBlocksForward(start, count)
                        }
                        shouldShiftBlocks = true
                    }
                }
            }
        }
    }

    /**
     * Drops all blocks and clears suppression.
     */
    fun releaseBlockManager() {
        aitBlockManager.clear2()
        isSuppressed = false
    }

    private fun removeAitOnDelete(end: Int, count: Int): Boolean {
        if (count != 1) return false // 只有一次性删除的是1才会考虑这个，因为软键盘的删除是一次一次执行的
        val aitRangeAtEnd = aitBlockManager.findBlockAtEnd(end)
        if (aitRangeAtEnd != null) {
            // deleteCount runs from the block's start to the end of the deleted character.
            // Example: block 4..8 and a backspace removing index 7 give end 8 and deleteCount 4.
            val deleteCount = end - aitRangeAtEnd.start
            // Suppression keeps the edit made by onAitDelete from being processed as a new change.
            isSuppressed = true
            listener?.onAitDelete(aitRangeAtEnd.start, deleteCount)
            isSuppressed = false

            aitBlockManager.removeBlock(aitRangeAtEnd)
            aitBlockManager.shiftBlocksBack(aitRangeAtEnd.start, deleteCount)

            return true
        }
        return false
    }

    /**
     * The current selection start is used as the insertion point.
     */
    fun insertAit(account: String, nickname: String, now2Start: Boolean = false) {
        insertAitAt(
            account,
            nickname,
            editText.selectionStart,
            now2Start
        )
    }

    private fun insertAitAt(
        userId: String,
        aitText: String,
        insertPos: Int,
        now2Start: Boolean = false
    ) {
        val aitTargetText = "$aitText "
        // With now2Start the '@' is part of the inserted text and the block starts at the cursor;
        // otherwise the block starts one position earlier, on the '@' already typed.
        val finalAitText = if (now2Start) "@$aitTargetText" else aitTargetText

        var lengthInsert = finalAitText.length
        // Without now2Start, the "@" already before the cursor becomes part of the block; the blocks
        // were shifted for it when it was typed. Example: cursor 5, "Bob " gives start 4 and length 4.
        if (!now2Start) { // 针对!now2Start，光标前可能存在@，输入@时已经位移过
            lengthInsert = aitTargetText.length
        }
        val start = if (now2Start) insertPos else insertPos - 1
        // Existing blocks are shifted before the new block is added, so the new block itself is
        // not moved.
        aitBlockManager.shiftBlocksForward(start, lengthInsert)
        aitBlockManager.addBlock(userId, aitTargetText, start)

        // Suppression keeps the text inserted by onAitInsert from shifting the blocks a second
        // time.
        isSuppressed = true
        listener?.onAitInsert(insertPos, finalAitText)
        isSuppressed = false
    }
}
