/*
 * Shows a paged four-column grid of games and, when one is tapped, fetches its levels and detail
 * and passes the result to onGameSendListener. Attaching resets page to 1 and requests the first
 * page, load-more asks for the next, and onGamesLoaded merges each reply and decides whether
 * paging has ended. A tap stores the item in game and requests its cart, after which
 * updatePartyGameLevels either requests the detail at once or lets the user pick a level first.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.PartyGamePanelAdapter
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import com.valvavia.sly.android.databinding.ViewChatPartyGamePanelBinding
import com.valvavia.sly.android.dialog.SelectGameLevelPopup
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback

class ChatPartyGamePanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RequestLoadingCallback {
    private val binding = ViewChatPartyGamePanelBinding.inflate(LayoutInflater.from(context), this)
    private val mAdapter by lazy { PartyGamePanelAdapter() }
    /**
     * Item from the latest tap whose pre-check callback ran; its id, name and logo are read when
     * later replies arrive, so a newer tap replaces it for those replies.
     */
    private var game: SectionGameBean.Game? = null
    /**
     * Page of the latest section-game request: reset to 1 on attach and raised by one for each
     * load-more.
     */
    private var page = 1
    var onGameSendListener: ((PartyGameDetailBean?, PartyGameLevelBean?) -> Unit)? =
        null

    private fun initAdapter() {
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(context, 4)
            // The two spacings come to 8dp and 16dp, converted to pixels.
            addItemDecoration(
                SpacingDecoration(
                    SizeUtils.dp2px(0.5f * 16),
                    SizeUtils.dp2px(1.0f * 16),
                    false
                )
            )
            // The item is stored and its cart requested inside the pre-check callback, not at tap
            // time.
            mAdapter.setOnItemClickListener { _, _, position ->
                GameStartRequester.preCheckAuth(
                    this@ChatPartyGamePanelView,
                    279
                ) {
                    game = mAdapter.getItem(position)
                    requestInfo(game?.id ?: 0L)
                }
            }
            adapter = mAdapter
            mAdapter.loadMoreModule.setOnLoadMoreListener {
                // The counter rises before the request, so each load-more asks for the page after
                // the last one requested.
                page++
                HttpUtil.requestSectionGame(
                    this@ChatPartyGamePanelView,
                    "SG_game_invite_play",
                    tagsNum = 0, requestCode = 0, field = 0,
                    page = page,
                    pageSize = 20
                )
            }
        }
    }

    fun onGamesLoaded(result: ResponseItem<SectionGameBean>?) {
        // A reply whose perPage is 1 replaces the list; any other reply appends its games, and
        // null games add nothing.
        if (result?.data?.perPage == 1) {
            mAdapter.setList(result?.data?.games)
        } else {
            result?.data?.games?.let {
                mAdapter.addData(it)
            }
        }
        var end = false
        // Paging ends when the adapter holds total items or a page brings no games, which includes
        // a null reply; e.g. with total 45 and pages of 20, it ends after the third page, when the
        // adapter reaches 45.
        if (result?.data != null && (mAdapter.data.size == result?.data?.total)) {
            end = true
        } else {
            if (result?.data?.games.isNullOrEmpty()) {
                end = true
            }
        }
        if (end) {
            mAdapter.loadMoreModule.loadMoreEnd(true)
        } else {
            mAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    private fun requestInfo(cartId: Long) {
        HttpUtil.requestGameCart(
            this@ChatPartyGamePanelView,
            cartId.toString()
        )
    }

    fun onDetailLoaded(
        result: ResponseItem<PartyGameDetailBean>?,
        data: Bundle? = null
    ) {
        // The key must match the one written in updatePartyGameLevels; a missing Bundle or key
        // gives a null level.
        val levelBean = data?.getSerializable("levelBean") as? PartyGameLevelBean
        val body = result?.data
        // The detail takes the stored game's logo, or an empty string when no game is stored.
        body?.gameLogo = game?.logo ?: ""
        onGameSendListener?.invoke(
            body,
            levelBean
        )
    }

    private fun requestDetail(cartId: Long, data: Bundle? = null) {
        HttpUtil.requestGame(
            this,
            cartId.toString(),
            data = data
        )
    }

    fun updatePartyGameLevels(body: ResponseItem<List<PartyGameLevelBean>>?) {
        // A null reply counts as no levels.
        val levels = body?.data ?: arrayListOf()
        // With no levels, the detail is requested at once without a level; if no game is stored,
        // nothing is requested.
        if (levels.isNullOrEmpty()) {
            game?.also {
                requestDetail(it.id)
            }
            return
        }
        // The popup is destroyed on dismiss; picking a level requests the stored game's detail,
        // with that level put in the Bundle.
        XPopup.Builder(context).isDestroyOnDismiss(true).enableDrag(true).asCustom(
            SelectGameLevelPopup(
                context,
                game?.name ?: "",
                levels
            ) { info ->
                game?.also {
                    val cartId = it.id
                    val data = Bundle().apply {
                        putSerializable("levelBean", info)
                    }
                    requestDetail(cartId, data)
                }
            }
        ).show()
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundResource(
            if (Theme.darkOrdinal == Theme.DARK.ordinal) {
                R.color.colorTheme
            } else {
                R.color.my_fragment_bg
            }
        )
        // This runs after binding is set, because binding is declared above the init block.
        initAdapter()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach starts paging again from the first page.
        page = 1
        HttpUtil.requestSectionGame(
            this,
            "SG_game_invite_play",
            tagsNum = 0, requestCode = 0, field = 0,
            page = page,
            pageSize = 20
        )
    }
}
