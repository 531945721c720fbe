/*
 * Builds a recommendation adapter for H5 games each time it is invoked. Rows use the queue item
 * layout, and item clicks go to a listener bound to this context and popup.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import com.valvavia.sly.android.R

internal class H5GameAdapterFactory(
    private val context: Context,
    private val popup: FastInBottomPopup
) : () -> FastInBottomPopup.H5GameRecommendAdapter {
    override fun invoke(): FastInBottomPopup.H5GameRecommendAdapter {
        val adapter = FastInBottomPopup.H5GameRecommendAdapter(R.layout.item_view_h5_game_queue, null)
        adapter.setOnItemClickListener(H5GameItemClickListener(adapter, context, popup))
        return adapter
    }
}
