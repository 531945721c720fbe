/*
 * Keeps an ordered list of account-to-mention pairs whose ranges are mutable, and lets callers
 * find, remove, snap to and shift those ranges as the text changes. Blocks are added when mentions
 * are inserted and shifted when text before them grows or shrinks. removeBlock matches by the
 * identity of the range object, so a range returned by findBlockAtEnd must be the one later passed
 * to it.
 */
package com.valvavia.sly.android.ait

import com.valvavia.sly.android.ait.AitMention.AitRange

/**
 * 管理@提及的位置信息
 */
class AitBlockManager {

    private val aitBlocks: MutableList<Pair<String, AitMention>> by lazy { mutableListOf() }

    val pairs: List<Pair<String, AitMention>>
        get() = aitBlocks

    val blocks: List<AitMention>
        get() = aitBlocks.map { it.second }

    // 添加一个@块
    fun addBlock(account: String, nickname: String, start: Int) {
        val aitMention = AitMention(nickname, start)
        aitBlocks.add(Pair(account, aitMention))
    }

    // 删除一个@块
    fun removeBlock(segment: AitRange) {
        val iterator = aitBlocks.iterator()
        while (iterator.hasNext()) {
            // Matches by reference, not value, so only the exact range object held in this list
            // matches, and at most the first such entry is removed.
            if (iterator.next().second.range === segment) {
                iterator.remove()
                break
            }
        }
    }

    // 查找在指定结束位置的@块
    fun findBlockAtEnd(end: Int): AitRange? {
        // Returns the range of the first block in insertion order whose end equals end, or null
        // when none does.
        return aitBlocks.firstOrNull { it.second.range.end == end }?.second?.range
    }

    // 确保光标位置不在@块的中间位置
    fun snapToBlockEdge(pos: Int): Int {
        var adjustedPos = pos
        for ((_, aitMention) in aitBlocks) {
            val range = aitMention.range
            // A position equal to start or end counts as outside, so a cursor already on an edge
            // is kept. Example: range 4..10 and pos 6 give mid 7.0, so 6 snaps to 4, while pos 8
            // snaps to 10.
            if (pos > range.start && pos < range.end) {
                val mid = range.start + (range.end - range.start) / 2f
                adjustedPos = if (pos <= mid) range.start else range.end
                break
            }
        }
        return adjustedPos
    }

    // 调整@块的位置（起点不小于from的块减去delta）
    fun shiftBlocksBack(from: Int, delta: Int) {
        for ((_, aitMention) in aitBlocks) {
            val range = aitMention.range
            // A block that starts before from is left untouched even if it spans from.
            if (from <= range.start) {
                range.start -= delta
                range.end -= delta
            }
        }
    }

    // 调整@块的位置（起点不小于from的块加上delta）
    fun shiftBlocksForward(from: Int, delta: Int) {
        for ((_, aitMention) in aitBlocks) {
            val range = aitMention.range
            if (from <= range.start) {
                range.start += delta
                range.end += delta
            }
        }
    }

    // 清除所有@块
    fun clear2() {
        aitBlocks.clear()
    }
}
