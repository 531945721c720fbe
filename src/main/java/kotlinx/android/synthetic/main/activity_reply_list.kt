// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout activity_reply_list
// (Activity receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.activity_reply_list

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.view.widget.Avatar

/**
 * Each accessor here runs findViewById on the activity's window every time it is read and caches
 * nothing. Code that touches the same view many times, for example in a loop, pays a tree search
 * on each read, so keep the result in a local when that matters.
 */
val Activity.author_tv: TextView
    get() = findViewById(R.id.author_tv)

/**
 * The generic findViewById result is cast to the declared type as it is returned, so if the view
 * under this id is not an Avatar, the read fails with a ClassCastException at the caller.
 */
val Activity.avatar: Avatar
    get() = findViewById(R.id.avatar)

val Activity.back_img: ImageView
    get() = findViewById(R.id.back_img)

/**
 * If this id is missing from the layout passed to setContentView, the lookup comes back null, and
 * because the property type is non-null the read then throws instead of returning null.
 */
val Activity.empty_view: View
    get() = findViewById(R.id.empty_view)

val Activity.first_review_img: ImageView
    get() = findViewById(R.id.first_review_img)

val Activity.iv_comment_image: ImageView
    get() = findViewById(R.id.iv_comment_image)

val Activity.iv_flag: ImageView
    get() = findViewById(R.id.iv_flag)

val Activity.iv_more_oper: ImageView
    get() = findViewById(R.id.iv_more_oper)

val Activity.iv_self: ImageView
    get() = findViewById(R.id.iv_self)

val Activity.iv_star_status: ImageView
    get() = findViewById(R.id.iv_star_status)

val Activity.iv_top_tag: ImageView
    get() = findViewById(R.id.iv_top_tag)

val Activity.lav_star: LottieAnimationView
    get() = findViewById(R.id.lav_star)

/**
 * Other layout packages also declare an Activity recycler_view looking up the same
 * R.id.recycler_view, and the import at the call site decides which accessor is used.
 */
val Activity.recycler_view: RecyclerView
    get() = findViewById(R.id.recycler_view)

val Activity.swipeRefreshLayout: SmartRefreshLayout
    get() = findViewById(R.id.swipeRefreshLayout)

val Activity.tv_check_detail: TextView
    get() = findViewById(R.id.tv_check_detail)

val Activity.tv_comment: TextView
    get() = findViewById(R.id.tv_comment)

val Activity.tv_create_time: TextView
    get() = findViewById(R.id.tv_create_time)

val Activity.tv_reply_hint: TextView
    get() = findViewById(R.id.tv_reply_hint)

val Activity.tv_star_num: TextView
    get() = findViewById(R.id.tv_star_num)

val Activity.tv_title_main: TextView
    get() = findViewById(R.id.tv_title_main)

val Activity.tv_user_name: TextView
    get() = findViewById(R.id.tv_user_name)

val Activity.user_status: View
    get() = findViewById(R.id.user_status)

val Activity.vg_star: FrameLayout
    get() = findViewById(R.id.vg_star)
