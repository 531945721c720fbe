/*
 * Fetches the current user's society membership and fans the result out to the many screens that
 * need it. On success it first records in shared preferences whether the user belongs to a
 * society. It then picks a receiver by the target's runtime type and calls that receiver's own
 * handler, most of them with the request id so one screen can tell several requests apart. On
 * failure only a few receivers are told, with null data, and they are matched against the view
 * given at construction.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MessageCenterSocietyActivity
import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.activity.RouterActivity
import com.valvavia.sly.android.activity.SelectVkActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.activity.society.SocietyPersonalHonorActivity
import com.valvavia.sly.android.activity.society.SocietyRecruitActivity
import com.valvavia.sly.android.activity.society.SocietySquareActivity
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.common.game.GameHelp
import com.valvavia.sly.android.dialog.AdImagePopup
import com.valvavia.sly.android.fragment.GameDetailRankingFragment
import com.valvavia.sly.android.fragment.MessageCenterFragment
import com.valvavia.sly.android.fragment.MyFragment
import com.valvavia.sly.android.fragment.PostDetailFragment
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.home.AlWallDetailFragment
import com.valvavia.sly.android.fragment.home.YsGameFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.fragment.society.SocietyPersonalRankingFragment
import com.valvavia.sly.android.fragment.society.SocietyRankingFragment
import com.valvavia.sly.android.thirdgame.valvavia.BubbleGameActivity
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.fragment.im.P2PChatFragment
import base.BaseView
import com.valvavia.sly.android.util.DataRefreshable
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * view and requestId are kept as properties because onFailure needs both and gets neither as a
 * parameter.
 */
class MySocietyCallback(private val view: BaseView, private val requestId: Int) :
    ApiCallback<ResponseItem<MySocietyBean?>>(view, requestId) {


    override fun onSuccess(
        response: ResponseItem<MySocietyBean?>?, target: BaseView?
    ) {
        // This runs on every success before any dispatch, even when no receiver matches. A null
        // response, null data or a null existSociety all store false.
        SharedPreferenceUtil.setMySociety(response?.data?.existSociety == true)

        // Branches are tried top to bottom and the first matching type wins. The broad types near
        // the end (VbBaseFragment, SlyActivity, DataRefreshable) therefore catch only targets that
        // no specific branch above claimed, and moving them up would divert any target that is
        // also one of those types.
        when (target) {
            is BaseSearchFragment<*> -> {
                // These casts drop the nullable element type to fit each receiver's signature;
                // they are unchecked and leave a null data field in place.
                target.updateMySociety(response as ResponseItem<MySocietyBean>?, requestId)
            }

            is SocietyRankingFragment -> {
                target.onMySocietyLoaded(response as ResponseItem<MySocietyBean>?, requestId)
            }

            is SocietyPersonalRankingFragment -> {
                target.onMySocietyLoaded(response as ResponseItem<MySocietyBean>?, requestId)
            }

            is P2PChatFragment -> {
                // Here the request id selects the action: 0 opens the society, and any other value
                // sends an invite, so requestId 1 sends an invite.
                if (requestId == 0)
                    target.jumpToSociety(response as ResponseItem<MySocietyBean>?)
                else
                    target.sendSocietyInvite(response as ResponseItem<MySocietyBean>?)
            }

            is BaseStartGameActivity -> {
                // Some receivers, like this one, accept the nullable type directly and need no
                // cast.
                target.onMySocietyLoaded(response, requestId)
            }

            is GameDetailRankingFragment -> {
                target.onMySocietyResult(response as ResponseItem<MySocietyBean>?, requestId)
            }

            is MessageCenterSocietyActivity -> {
                target.onMySocietyLoaded(response as ResponseItem<MySocietyBean>?);
            }

            is PostDetailActivity -> {
                target.onSocietyShareLoaded(response as ResponseItem<MySocietyBean>?, requestId)
            }

            is CommunityGroupActivity -> {
                target.bindSocietyInfo(response, requestId);
            }

            is WebViewActivity -> {
                target.handleMySocietyResponse(response as ResponseItem<MySocietyBean>?, requestId)
            }

            is RouterActivity -> {
                target.updateMySociety(response as ResponseItem<MySocietyBean>?, requestId);
            }

            is MainActivity -> {
                target.handleMySociety(response as ResponseItem<MySocietyBean>?, requestId);
            }

            is SocietySquareActivity -> {
                target.updateSocietyButton(response as ResponseItem<MySocietyBean>?);
            }

            is SocietyRecruitActivity -> {
                target.onMySocietyResponse(response as ResponseItem<MySocietyBean>?);
            }

            is AlWallDetailFragment -> {
                target.onSocietyResponse(response as ResponseItem<MySocietyBean>?, requestId);
            }

            is MyFragment -> {
                target.updateSociety(response, requestId);
            }

            is PublishDiscussActivity -> {
                target.onMySocietyResult(response);
            }

            is SocietyPersonalHonorActivity -> {
                target.onSocietyInfoLoaded(response as ResponseItem<MySocietyBean>?, requestId);
            }

            is YsGameFragment -> {
                target.updateMySociety(response as ResponseItem<MySocietyBean>?, requestId);
            }

            is PostDetailFragment -> {
                target.onSocietyChecked(response as ResponseItem<MySocietyBean>?, requestId);
            }

            is MessageCenterFragment -> {
                target.updateMessageList(response, requestId);
            }

            is VbBaseFragment<*> -> {
                // This is reached only by fragments that none of the specific fragment branches
                // above matched.
                target.updateData(response, requestId);
            }

            is SelectVkActivity -> {
                target.onMySocietyLoaded(response);
            }

            is AdImagePopup -> {
                target.setSocietyBeanFromResponse(response as ResponseItem<MySocietyBean>?);
            }

            is GameHelp -> {
                target.onMySocietyResponse(response as ResponseItem<MySocietyBean>?, requestId);
            }

            is GameDetailActivity -> {
                target.updateSociety(response as ResponseItem<MySocietyBean>?);
            }

            is BubbleGameActivity -> {
                target.onMySocietyResponse(response);
            }

            is SlyActivity -> {
                // SlyActivity comes after the specific activities, so it receives only targets
                // that no earlier branch claimed.
                target.updateMySocietyAndAction(response, requestId);
            }

            is DataRefreshable -> {
                // This is the last resort: a target that matches no branch receives nothing,
                // though the preference above has still been written.
                target.updateData(response, requestId)
            }


        }

    }

    /**
     * This method does not write the preference, and super.onFailure runs before any receiver is
     * notified.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        // Only these five types hear about a failure; the other receivers matched in onSuccess get
        // no call here.
        when (view) {
            is BaseSearchFragment<*> -> {
                view.updateMySociety(null, requestId)
            }

            is SocietyRankingFragment -> {
                // On failure SocietyRankingFragment is sent the generic updateData with a null
                // payload, not the onMySocietyLoaded it gets on success; the type argument Any
                // only fills the generic parameter.
                view.updateData<Any>(null, requestId)
            }

            is SocietyPersonalHonorActivity -> {
                view.onSocietyInfoLoaded(null, requestId)
            }

            is SlyActivity -> {
                view.updateMySocietyAndAction(null, requestId)
            }

            is DataRefreshable -> {
                view.updateData<Any>(null, requestId)
            }


        }
    }
}
