/*
 * A bottom sheet that shows a game's name and its levels in a two-column grid, passing the tapped
 * level to onLevelSelected before closing. onCreate runs initView and then bindListeners. The
 * views are lazy lookups resolved on first use there, after super.onCreate has inflated
 * popup_select_game_level. gameName and gameLevels are read only in initView, so later changes to
 * them are not shown unless it runs again.
 */
package com.valvavia.sly.android.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.SelectGameLevelAdapter
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import com.valvavia.sly.android.view.SpacingDecoration

@SuppressLint("ViewConstructor")
class SelectGameLevelPopup(
    context: Context,
    var gameName: String,
    var gameLevels: List<PartyGameLevelBean>,
    var onLevelSelected: (level: PartyGameLevelBean) -> Unit
) : BottomPopupView(context) {

    private val ivBack: ImageView by lazy { findViewById(R.id.iv_back) }
    private val tvGameName: TextView by lazy { findViewById(R.id.tv_game_name) }
    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recycler_view) }
    private val mAdapter: SelectGameLevelAdapter by lazy { SelectGameLevelAdapter() }

    fun initView() {
        tvGameName.text = gameName
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        // Item spacing is given in dp and converted to pixels for the device density.
        recyclerView.addItemDecoration(
            SpacingDecoration(
                SizeUtils.dp2px(10f),
                SizeUtils.dp2px(11f),
                false
            )
        )
        mAdapter.setList(gameLevels)
        recyclerView.adapter = mAdapter

    }

    fun bindListeners() {

        ivBack.setOnClickListener { dismiss() }

        // The item comes from the adapter's list at that grid index, and the callback runs before
        // dismiss.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            onLevelSelected(item)
            dismiss()
        }

    }

    override fun onCreate() {
        super.onCreate()
        initView()
        bindListeners()
    }

    override fun getImplLayoutId(): Int {

        return R.layout.popup_select_game_level

    }

    /**
     * The sheet's height is capped at 560dp, converted to pixels.
     */
    override fun getMaxHeight(): Int {
        return SizeUtils.dp2px(560F)
    }
}
