/*
 * Shows the explanation for one party game. The PartyGameDetailBean passed in the arguments drives
 * a resource download through PartyGameResController, and a toast appears instead when that bean
 * has no resource URL.
 */
package com.valvavia.sly.android.fragment.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.controller.PartyGameResController
import com.valvavia.sly.android.databinding.FragmentRoomPartyGameExplanationBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil

class RoomPartyGameExplanationFragment: VbBaseFragment<FragmentRoomPartyGameExplanationBinding>() {

    companion object {
        fun newInstance(
            bundle: Bundle? = null
        ): RoomPartyGameExplanationFragment = RoomPartyGameExplanationFragment().apply {
            // A null bundle leaves arguments unset, so gameDetail is never filled.
            bundle?.let {
                arguments = it
            }
        }
    }

    /**
     * Assigned only in onViewReady, so initData sees it only if the base class calls onViewReady
     * first; otherwise it is null and the toast path runs.
     */
    private var gameDetail: PartyGameDetailBean? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRoomPartyGameExplanationBinding {
        return FragmentRoomPartyGameExplanationBinding.inflate(inflater, container, attachToRoot)
    }

    override fun initData() {
        // isEmpty is true for a null or empty URL, so the !! below is reached only with a non-null
        // value.
        if (android.text.TextUtils.isEmpty(gameDetail?.resourceUrl)) {
            GameToast.showUnusualToast("资源不存在")
        } else {
            PartyGameResController.downloadResource(
                this@RoomPartyGameExplanationFragment.view,
                gameDetail?.gameId?.toString(),
                gameDetail?.resourceUrl!!,
                null
            )
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // The key must be "partyGameDetail" and the value a PartyGameDetailBean; any other type
        // casts to null rather than throwing.
        gameDetail =
            arguments?.getSerializable("partyGameDetail") as? PartyGameDetailBean
    }
}
