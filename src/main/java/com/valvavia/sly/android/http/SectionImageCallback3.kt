package com.valvavia.sly.android.http

import android.content.Context
import base.BaseView
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.PartyGameListActivity
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.activity.search.SearchActivity
import com.valvavia.sly.android.activity.society.SocietyRecruitActivity
import com.valvavia.sly.android.adapter.community.CommunityPostBase
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.common.NativePayHelper
import com.valvavia.sly.android.dialog.ExitPopup
import com.valvavia.sly.android.dialog.MemberExpirePopup
import com.valvavia.sly.android.fragment.HomeFragment
import com.valvavia.sly.android.fragment.MyFragment
import com.valvavia.sly.android.fragment.RecommendFragmentV2
import com.valvavia.sly.android.fragment.RelayRoomFragment
import com.valvavia.sly.android.fragment.community.CommunityRecommendFragment
import com.valvavia.sly.android.thirdgame.view.ViewRoomDrawerMenu
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.TopBannerView
import com.valvavia.sly.android.view.homerecommend.BannerTwoView
import com.valvavia.sly.android.view.homerecommend.BannerView
import com.valvavia.sly.android.view.homerecommend.CardActivityView
import com.valvavia.sly.android.view.homerecommend.H5HotView
import com.valvavia.sly.android.view.homerecommend.TopBannerView2
import com.valvavia.splay.android.fragment.shop.ShopHotFragment
import com.valvavia.splay.android.view.main.PartyGameListView
import com.valvavia.splay.android.view.main.PartyGameListViewV2

class SectionImageCallback3(
    activity: BaseView?,
    private val type: Int,
    private val key: String
) : ApiCallback<ResponseItem<SectionImageBean>>(activity, type) {

    override fun onSuccess(result: ResponseItem<SectionImageBean>?, view: BaseView?) {

        // The three gift keys go to the popup-dialog update and return before any type-based
        // routing, so a view matching a later branch never sees these keys.
        if (key == "gift_game_dialog") {
            if (view is BaseActivity) {
                view.updateFastInPopupDialogData(result, key)
            } else if (view is BaseStartGameActivity) {
                view.updateFastInPopupDialogData(result, key)

            }
            return
        }

        // Same handling as gift_game_dialog; a view that is neither activity type drops the
        // result.
        if (key == "gift_game_countdown") {
            if (view is BaseActivity) {
                view.updateFastInPopupDialogData(result, key)
            } else if (view is BaseStartGameActivity) {
                view.updateFastInPopupDialogData(result, key)

            }
            return
        }

        // Same handling as the other gift keys; the early return keeps this key out of the routing
        // below.
        if (key == "gift_playtime_useup") {
            if (view is BaseActivity) {
                view.updateFastInPopupDialogData(result, key)
            } else if (view is BaseStartGameActivity) {
                view.updateFastInPopupDialogData(result, key)

            }
            return
        }
        // Branches are tested in order and only the first matching type runs, so a view that is
        // several of these types is handled by the earliest one.
        if (view is BaseRoomActivity) {
            // float_ad is stored before the banner refresh here and in the BaseActivity branch, so
            // both paths leave the same saved value.
            if (key == "float_ad") {
                SharedPreferenceUtil.setFloatAd(GsonUtils.toJson(result?.data))
            }
            (view as BaseRoomActivity).refreshFloatBanner(result)
        } else if (view is RelayRoomFragment) {
            view.showActivityBanner(result, key)
        } else if (view is MyFragment) {
            view.updateBanner(result as ResponseItem<SectionImageBean?>?, key)
        } else if (view is SocietyRecruitActivity) {
            view.bindBanner(result, key)
        } else if (view is SearchActivity) {
            view.showBanner(result)
        } else if (view is PartyGameListView) {
            view.updatePartyGameList(result, type)
        } else if (view is PartyGameListViewV2) {
            view.bindSectionImages(result)
        } else if (view is PartyGameListActivity) {
            view.updatePartyGameList(result)
        } else if (view is CommunityRecommendFragment) {
            view.handleSectionImage(result, key)
        } else if (view is BaseActivity) {
            // In this branch any key not listed below is ignored without error.
            if (key == "float_ad") {
                SharedPreferenceUtil.setFloatAd(GsonUtils.toJson(result?.data))
            } else if (key == "SG_app_home_dialog") {
                // The data is stored before preloading starts, so the saved copy exists even if
                // the image load fails.
                SharedPreferenceUtil.setAppHomeDialog(GsonUtils.toJson(result?.data))
                // Only the first image is preloaded; getOrNull(0) yields null on an empty or
                // missing list instead of throwing.
                GlideImageLoader.instance.preload((view as Context), result?.data?.images?.getOrNull(0)?.image,
                    ShowAppHomeDialogAction(view))
            } else if (key == "SG_app_aty_dialog") {
                SharedPreferenceUtil.setAppAtyDialog(GsonUtils.toJson(result?.data))
                // Same pattern as the home dialog: store first, then preload the first image.
                GlideImageLoader.instance.preload((view as Context), result?.data?.images?.getOrNull(0)?.image,
                    ShowAtyDialogAction(view))
            } else if (key == "SG_splash_ad") {
                // Loads the first section image before storing the data; both receive the same
                // possibly-null data.
                AppUtil.loadFirstSectionImage(result?.data, (view as Context))
                SharedPreferenceUtil.setSplashAd(GsonUtils.toJson(result?.data))
            } else if (key == "SG_app_exit") {
                // Only MainActivity shows the exit popup; other BaseActivity views drop this key.
                if (view is MainActivity) {
                    view.updateExitPopup(result, key)
                }
            } else if (key == "home_tab_h5") {
                // Only MainActivity opens the H5 entry, and the request type is passed through.
                if (view is MainActivity) {
                    view.openH5Game(result, key, type)
                }
            }
        } else if (view is TopBannerView) {
            view.bindSections(result, key)
        } else if (view is TopBannerView2) {
            // type 2 binds the whole section list; any other type takes the single-section path.
            if (type == 2) {
                view.bindSectionList(result, key)
            } else {
                (view as TopBannerView2).onSectionLoaded(result, key)
            }
        } else if (view is BannerView) {
            view.bindData(result, key)
        } else if (view is MemberExpirePopup) {
            (view as MemberExpirePopup).applySectionData(result, key)
        } else if (view is HomeFragment) {
            // Three keys get their own handlers; every other key falls through to the
            // recommend-section update.
            if (key == "home_super_market_new_top")
                (view as HomeFragment).updateThirdMarketSection(result, key, type)
            else if (key == "home_tab_mobile_game")
                (view as HomeFragment).updateMobileSections(result, key, type)
            else if (key == "Top_advertisement_banner")
                (view as HomeFragment).updateTopAd(result)
            else
                (view as HomeFragment).updateRecommendSections(result, key, type)
        } else if (view is RecommendFragmentV2) {
            view.handleSectionImageResponse(result, key, type)
        } else if (view is H5HotView) {
            view.openImageSection(result, key, type)
        } else if (view is BannerTwoView) {
            view.updateData(result, key)
        } else if (view is CardActivityView) {
            view.bindData(result, key)
        } else if (view is CommunityPostBase) {
            view.handleRecommendImage(result)
        } else if (view is ExitPopup) {
            view.updateData(result, type)
        } else if (view is NativePayHelper) {
            view.onGiveUpPayImageResult(result, type)
        } else if (view is ShopHotFragment) {
            view.onSectionLoaded(result, key, type)
        } else if (view is ViewRoomDrawerMenu) {
            view.updateRoomActivity(result)
        } else if (view is RequestLoadingCallback) {
            view.updateData(result, type)
        }
    }


}
