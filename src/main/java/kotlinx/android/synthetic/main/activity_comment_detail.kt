// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout activity_comment_detail
// (Activity receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.activity_comment_detail

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.view.RichEditor
import com.valvavia.sly.android.view.widget.Avatar
import per.wsj.library.AndRatingBar

/**
 * Each of these accessors runs a new findViewById on every read, so it works only after
 * setContentView with a layout that holds the id.
 */
val Activity.avatar: Avatar
    get() = findViewById(R.id.avatar)

val Activity.back_img: ImageView
    get() = findViewById(R.id.back_img)

val Activity.btn_play: TextView
    get() = findViewById(R.id.btn_play)

/**
 * Typed as plain View, so only View members are reachable through it.
 */
val Activity.empty_view: View
    get() = findViewById(R.id.empty_view)

val Activity.iv_cream_tag: ImageView
    get() = findViewById(R.id.iv_cream_tag)

val Activity.iv_more_oper: ImageView
    get() = findViewById(R.id.iv_more_oper)

val Activity.iv_self: ImageView
    get() = findViewById(R.id.iv_self)

val Activity.iv_star_status: ImageView
    get() = findViewById(R.id.iv_star_status)

val Activity.iv_star_status_bottom: ImageView
    get() = findViewById(R.id.iv_star_status_bottom)

val Activity.iv_top_tag: ImageView
    get() = findViewById(R.id.iv_top_tag)

/**
 * The star animation view; vg_star and lav_star_bottom are the matching container and the lower
 * copy.
 */
val Activity.lav_star: LottieAnimationView
    get() = findViewById(R.id.lav_star)

val Activity.lav_star_bottom: LottieAnimationView
    get() = findViewById(R.id.lav_star_bottom)

val Activity.member_type_icon: ImageView
    get() = findViewById(R.id.member_type_icon)

/**
 * AndRatingBar from the per.wsj library.
 */
val Activity.ratingBar: AndRatingBar
    get() = findViewById(R.id.ratingBar)

/**
 * The bare name recycler_view can clash with same-named accessors imported from other layouts'
 * packages.
 */
val Activity.recycler_view: RecyclerView
    get() = findViewById(R.id.recycler_view)

val Activity.rich_Editor: RichEditor
    get() = findViewById(R.id.rich_Editor)

val Activity.riv_game_img: RoundedImageView
    get() = findViewById(R.id.riv_game_img)

/**
 * An accessor of the same name exists in the activity_index_operation_search package, so importing
 * both needs an alias.
 */
val Activity.swipeRefreshLayout: SmartRefreshLayout
    get() = findViewById(R.id.swipeRefreshLayout)

val Activity.tv_comment: TextView
    get() = findViewById(R.id.tv_comment)

val Activity.tv_comment_reply: TextView
    get() = findViewById(R.id.tv_comment_reply)

val Activity.tv_create_time: TextView
    get() = findViewById(R.id.tv_create_time)

val Activity.tv_game_name: TextView
    get() = findViewById(R.id.tv_game_name)

val Activity.tv_game_score: TextView
    get() = findViewById(R.id.tv_game_score)

val Activity.tv_game_score_view: TextView
    get() = findViewById(R.id.tv_game_score_view)

val Activity.tv_play_time: TextView
    get() = findViewById(R.id.tv_play_time)

val Activity.tv_reply_title: TextView
    get() = findViewById(R.id.tv_reply_title)

val Activity.tv_star_num: TextView
    get() = findViewById(R.id.tv_star_num)

val Activity.tv_star_num_bottom: TextView
    get() = findViewById(R.id.tv_star_num_bottom)

/**
 * Resolved by the id exactly as written, tv_title_111.
 */
val Activity.tv_title_111: TextView
    get() = findViewById(R.id.tv_title_111)

val Activity.tv_user_name: TextView
    get() = findViewById(R.id.tv_user_name)

/**
 * A plain View, like empty_view.
 */
val Activity.user_status: View
    get() = findViewById(R.id.user_status)

val Activity.vg_star: FrameLayout
    get() = findViewById(R.id.vg_star)

/**
 * The container for the bottom star, as vg_star is for the top one.
 */
val Activity.vg_star_bottom: FrameLayout
    get() = findViewById(R.id.vg_star_bottom)
