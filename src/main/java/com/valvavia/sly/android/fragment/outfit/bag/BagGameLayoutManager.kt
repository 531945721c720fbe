package com.valvavia.sly.android.fragment.outfit.bag

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * The bag's game grid: as many columns as the item grid (BagItemFragment.SPAN_COUNT).
 */
class BagGameLayoutManager(context: Context) : GridLayoutManager(context, BagItemFragment.SPAN_COUNT)
