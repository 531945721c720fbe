/*
 * Shows the user's cards in the outfit grid that BaseOutfitFragment provides, and handles giving
 * and sharing them. initData and pull-to-refresh request the card list. onCardListLoaded maps each
 * card into an OutfitBean for the outfit adapter. Sharing runs through showShareConfirmPopup,
 * which needs the verification response for the target phone; confirming sends the card id and
 * target user id to HttpUtil.shareCardToUsers. onGiveSuccess and a successful onGiveResult both
 * request the list again.
 */
package com.valvavia.sly.android.fragment.outfit.bag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.DebouncedClickListener
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.MyCardListBean
import com.valvavia.sly.android.bean.PhoneVerifyBean
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.bean.outfit.OutfitBean
import com.valvavia.sly.android.databinding.FragmentGiftSettingBinding
import com.valvavia.sly.android.dialog.ShareCardConfirmPopup
import com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast

/**
 * 卡片设置: the user's cards, which can be given or shared to other users.
 */
class CardSettingFragment : BaseOutfitFragment<FragmentGiftSettingBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentGiftSettingBinding {
        return FragmentGiftSettingBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * Null until the binding exists.
     */
    override fun getActionButtonView(): View? = binding?.outfitConfirmButton?.confirmButtonAction

    override fun initData() {
        binding?.refreshLayout?.setOnRefreshListener { requestCards() }
        requestCards()
    }

    private fun requestCards() {
        // The arguments are the same every time, PAGE_SIZE among them, so a refresh repeats one
        // request rather than paging.
        HttpUtil.loadUserCardList(this, 5, 1, PAGE_SIZE, "1")
    }

    /**
     * Each card becomes an OutfitBean that keeps the card itself in localCard.
     */
    fun onCardListLoaded(item: ResponseItem<MyCardListBean>?, requestCode: Int) {
        binding?.refreshLayout?.finishRefresh()
        // A null response or card list keeps the grid as it was, though the refresh has already
        // been finished.
        val cards = item?.data?.data ?: return
        getOutfitAdapter()?.setList(cards.map {
            OutfitBean().apply {
                id = it.id.toInt()
                name = it.goods_title
                url = it.goods_image
                introduction = it.goods_description
                localCard = it
            }
        })
    }

    /**
     * The popup opens only when the response names the card; confirming shares the card with the
     * verified user.
     */
    fun showShareConfirmPopup(data: ResponseItem<PhoneVerifyBean>?, id: String, targetUserPhone: String) {
        // With no response or no goods_title, the method returns before any popup is built, so
        // nothing is shown.
        val popup = data?.data?.goods_title?.let {
            ShareCardConfirmPopup(requireContext(), it, targetUserPhone, "取消", "确定")
        } ?: return
        popup.setOnMyClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Only the right-hand button sends the share; any other click does nothing here.
                if (view?.id == R.id.tv_right) {
                    HttpUtil.shareCardToUsers(this@CardSettingFragment, id,
                        data.data?.target_user_id?.toLongOrNull()?.let { targetId -> listOf(targetId) })
                }
            }
        })
        // Back presses and outside taps are turned off as ways to dismiss it.
        XPopup.Builder(requireContext()).dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .asCustom(popup).show()
    }

    fun onGiveSuccess(item: ResponseItem<CardGiveBean>?) {
        // The response is not checked; the toast and the reload follow any call.
        showHostToast("赠送成功")
        requestCards()
    }

    /**
     * A failed give shows the server message; a successful one reloads the cards.
     */
    fun onGiveResult(item: ResponseItem<CardGiveBean>?, ids: List<Long>?, type: Int) {
        if (item?.isSuccess == true) {
            requestCards()
        } else if (!item?.message.isNullOrEmpty()) {
            GameToast.showUnusualToast(item?.message)
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
