// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout fragment_my
// (Fragment receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.fragment_my

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.view.widget.Avatar

/**
 * Every property here performs a fresh findViewById search from the fragment's root view on each
 * read, so a method that updates one view several times does several searches.
 */
val Fragment.avatar: Avatar
    get() = requireView().findViewById(R.id.avatar)

val Fragment.fans_group: LinearLayout
    get() = requireView().findViewById(R.id.fans_group)

val Fragment.hsv_member_day_night_play: HorizontalScrollView
    get() = requireView().findViewById(R.id.hsv_member_day_night_play)

val Fragment.item_collect: View
    get() = requireView().findViewById(R.id.item_collect)

/**
 * The *_text accessors are nullable and read through view?., while the item_* containers beside
 * them use requireView(). After onDestroyView, an item_* read throws IllegalStateException, but
 * the matching *_text read just returns null.
 */
val Fragment.item_collect_text: TextView?
    get() = view?.findViewById(R.id.item_collect_text)

val Fragment.item_fans: View
    get() = requireView().findViewById(R.id.item_fans)

val Fragment.item_fans_text: TextView?
    get() = view?.findViewById(R.id.item_fans_text)

val Fragment.item_friends: View
    get() = requireView().findViewById(R.id.item_friends)

val Fragment.item_friends_text: TextView?
    get() = view?.findViewById(R.id.item_friends_text)

val Fragment.item_like: View
    get() = requireView().findViewById(R.id.item_like)

val Fragment.item_like_text: TextView?
    get() = view?.findViewById(R.id.item_like_text)

val Fragment.iv_ad: ImageView
    get() = requireView().findViewById(R.id.iv_ad)

val Fragment.iv_home_scan: ImageView
    get() = requireView().findViewById(R.id.iv_home_scan)

/**
 * The long and short member-level images are two separate views under distinct ids, and nothing in
 * these accessors keeps their visibility in step.
 */
val Fragment.iv_member_level_identify_long: ImageView
    get() = requireView().findViewById(R.id.iv_member_level_identify_long)

val Fragment.iv_member_level_identify_short: ImageView
    get() = requireView().findViewById(R.id.iv_member_level_identify_short)

val Fragment.iv_new_setting: ImageView
    get() = requireView().findViewById(R.id.iv_new_setting)

val Fragment.iv_userid_copy_tag: ImageView
    get() = requireView().findViewById(R.id.iv_userid_copy_tag)

/**
 * lele_0 is returned as a nullable plain View, so callers get only View methods from it and must
 * handle null when the fragment has no view.
 */
val Fragment.lele_0: View?
    get() = view?.findViewById(R.id.lele_0)

val Fragment.ll_growth_value: LinearLayout
    get() = requireView().findViewById(R.id.ll_growth_value)

val Fragment.ll_head: LinearLayout
    get() = requireView().findViewById(R.id.ll_head)

val Fragment.ll_need_login_in: LinearLayout
    get() = requireView().findViewById(R.id.ll_need_login_in)

val Fragment.ll_personal_assets: LinearLayout
    get() = requireView().findViewById(R.id.ll_personal_assets)

val Fragment.ll_recent_play_list: LinearLayout
    get() = requireView().findViewById(R.id.ll_recent_play_list)

val Fragment.my_bottom_view: TextView
    get() = requireView().findViewById(R.id.my_bottom_view)

/**
 * my_coin_tv, my_integral_count and my_yd_tv are nullable, whereas my_wallet_count and
 * my_recharge_tv are non-null. Code that sets text on all of these together can fail on the
 * non-null ones after the view is gone, even though the nullable ones were skipped.
 */
val Fragment.my_coin_tv: TextView?
    get() = view?.findViewById(R.id.my_coin_tv)

/**
 * The hour and minute values and their unit labels are four independent lookups. The unit
 * accessors are typed as View, so they can be shown or hidden but expose no TextView API here.
 */
val Fragment.my_game_hour: TextView
    get() = requireView().findViewById(R.id.my_game_hour)

val Fragment.my_game_hour_unit: View
    get() = requireView().findViewById(R.id.my_game_hour_unit)

val Fragment.my_game_minute: TextView
    get() = requireView().findViewById(R.id.my_game_minute)

val Fragment.my_game_minute_unit: View
    get() = requireView().findViewById(R.id.my_game_minute_unit)

val Fragment.my_integral_count: TextView?
    get() = view?.findViewById(R.id.my_integral_count)

val Fragment.my_money: View
    get() = requireView().findViewById(R.id.my_money)

val Fragment.my_outfit: View
    get() = requireView().findViewById(R.id.my_outfit)

val Fragment.my_outfit_des: View?
    get() = view?.findViewById(R.id.my_outfit_des)

val Fragment.my_recharge_tv: TextView
    get() = requireView().findViewById(R.id.my_recharge_tv)

val Fragment.my_wallet_count: TextView
    get() = requireView().findViewById(R.id.my_wallet_count)

val Fragment.my_wallet_rl: View
    get() = requireView().findViewById(R.id.my_wallet_rl)

val Fragment.my_welfare: View
    get() = requireView().findViewById(R.id.my_welfare)

val Fragment.my_yd_tv: TextView?
    get() = view?.findViewById(R.id.my_yd_tv)

val Fragment.name_tv: TextView?
    get() = view?.findViewById(R.id.name_tv)

val Fragment.person_main_press: View
    get() = requireView().findViewById(R.id.person_main_press)

/**
 * person_medal_my and its container are nullable, while the three person_medal_0 to person_medal_2
 * image accessors at the end of the file are non-null and throw when there is no view.
 */
val Fragment.person_medal_my: TextView?
    get() = view?.findViewById(R.id.person_medal_my)

val Fragment.person_medal_my_container: LinearLayout?
    get() = view?.findViewById(R.id.person_medal_my_container)

/**
 * Each read returns the RecyclerView currently in the tree, which stays the same object, adapter
 * and all, while the view lives. A recreated fragment view yields a new instance without that
 * setup.
 */
val Fragment.recycler_recent_play_list: RecyclerView
    get() = requireView().findViewById(R.id.recycler_recent_play_list)

val Fragment.rl_customer_service: RelativeLayout
    get() = requireView().findViewById(R.id.rl_customer_service)

/**
 * The day and night content views are nullable while rl_member_content_view is non-null. The day
 * and night message and jump texts are nullable except tv_night_content_message, which uses
 * requireView().
 */
val Fragment.rl_day_content_view: RelativeLayout?
    get() = view?.findViewById(R.id.rl_day_content_view)

val Fragment.rl_member_content_message: TextView
    get() = requireView().findViewById(R.id.rl_member_content_message)

val Fragment.rl_member_content_title: TextView
    get() = requireView().findViewById(R.id.rl_member_content_title)

val Fragment.rl_member_content_view: RelativeLayout
    get() = requireView().findViewById(R.id.rl_member_content_view)

val Fragment.rl_member_jump: RelativeLayout
    get() = requireView().findViewById(R.id.rl_member_jump)

val Fragment.rl_mobile_game: RelativeLayout?
    get() = view?.findViewById(R.id.rl_mobile_game)

val Fragment.rl_night_content_view: RelativeLayout?
    get() = view?.findViewById(R.id.rl_night_content_view)

val Fragment.rl_personal_honor: RelativeLayout?
    get() = view?.findViewById(R.id.rl_personal_honor)

val Fragment.rl_personal_honor_count: TextView?
    get() = view?.findViewById(R.id.rl_personal_honor_count)

val Fragment.rl_setting: RelativeLayout
    get() = requireView().findViewById(R.id.rl_setting)

val Fragment.rl_setting_about: RelativeLayout
    get() = requireView().findViewById(R.id.rl_setting_about)

val Fragment.rl_setting_test: RelativeLayout
    get() = requireView().findViewById(R.id.rl_setting_test)

val Fragment.rl_society: RelativeLayout
    get() = requireView().findViewById(R.id.rl_society)

val Fragment.rl_third_market: RelativeLayout
    get() = requireView().findViewById(R.id.rl_third_market)

/**
 * second_line, third_line and their *_space views are all nullable, so toggling a row and its
 * spacer together through ?. silently does nothing when the fragment has no view.
 */
val Fragment.second_line: LinearLayout?
    get() = view?.findViewById(R.id.second_line)

val Fragment.second_line_space: View?
    get() = view?.findViewById(R.id.second_line_space)

val Fragment.sign_in_img: ImageView
    get() = requireView().findViewById(R.id.sign_in_img)

/**
 * The refresh layout is nullable here, so a call such as finishing a refresh from a late callback
 * becomes a no-op through ?. rather than throwing once the view is destroyed.
 */
val Fragment.swipeRefreshLayout: SmartRefreshLayout?
    get() = view?.findViewById(R.id.swipeRefreshLayout)

val Fragment.third_line: LinearLayout?
    get() = view?.findViewById(R.id.third_line)

val Fragment.third_line_space: View?
    get() = view?.findViewById(R.id.third_line_space)

val Fragment.tv_day_content_message: TextView?
    get() = view?.findViewById(R.id.tv_day_content_message)

val Fragment.tv_day_jump: TextView?
    get() = view?.findViewById(R.id.tv_day_jump)

val Fragment.tv_growth_value: TextView?
    get() = view?.findViewById(R.id.tv_growth_value)

val Fragment.tv_member_desc: TextView
    get() = requireView().findViewById(R.id.tv_member_desc)

val Fragment.tv_night_content_message: TextView
    get() = requireView().findViewById(R.id.tv_night_content_message)

val Fragment.tv_night_jump: TextView?
    get() = view?.findViewById(R.id.tv_night_jump)

val Fragment.tv_privilege_vip: TextView
    get() = requireView().findViewById(R.id.tv_privilege_vip)

val Fragment.uid_tv: TextView
    get() = requireView().findViewById(R.id.uid_tv)

/**
 * user_gender and user_society are nullable but user_status and user_member_myhead are non-null,
 * so reading them in the same block mixes null-returning and throwing behaviour when no view
 * exists.
 */
val Fragment.user_gender: ImageView?
    get() = view?.findViewById(R.id.user_gender)

val Fragment.user_member_myhead: ImageView
    get() = requireView().findViewById(R.id.user_member_myhead)

val Fragment.user_society: View?
    get() = view?.findViewById(R.id.user_society)

val Fragment.user_status: View
    get() = requireView().findViewById(R.id.user_status)

val Fragment.person_medal_0: ImageView
    get() = requireView().findViewById(R.id.person_medal_0)

val Fragment.person_medal_1: ImageView
    get() = requireView().findViewById(R.id.person_medal_1)

val Fragment.person_medal_2: ImageView
    get() = requireView().findViewById(R.id.person_medal_2)

/**
 * Like every non-null accessor here, reading content_ll before onCreateView has returned a view
 * makes requireView() throw IllegalStateException.
 */
val Fragment.content_ll: LinearLayout
    get() = requireView().findViewById(R.id.content_ll)
