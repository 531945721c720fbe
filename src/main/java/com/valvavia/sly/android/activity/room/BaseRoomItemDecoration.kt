package com.valvavia.sly.android.activity.room

import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration of the room lists; ItemDecorationProvider hands out a new one per list.
 */
open class BaseRoomItemDecoration : RecyclerView.ItemDecoration()
