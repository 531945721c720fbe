package com.valvavia.sly.android.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * One horizontal row of society play tags that cannot be scrolled (as in SocietySquareAdapter).
 */
class SocietyPlayTagLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    // 标签不可滑动
    override fun canScrollHorizontally() = false
}
