// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout fragment_game_detail_ranking
// (Fragment receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.fragment_game_detail_ranking

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.view.widget.Avatar

/**
 * Each read searches the fragment's view tree from its root with findViewById and returns the
 * first descendant carrying that id. Nothing is cached, and requireView() makes the read throw
 * IllegalStateException outside the span in which the fragment's view exists.
 */
val Fragment.btn_create_society: TextView
    get() = requireView().findViewById(R.id.btn_create_society)

val Fragment.btn_start_game: TextView
    get() = requireView().findViewById(R.id.btn_start_game)

val Fragment.ll_dashen: LinearLayout
    get() = requireView().findViewById(R.id.ll_dashen)

val Fragment.ll_my_ranking: LinearLayout
    get() = requireView().findViewById(R.id.ll_my_ranking)

/**
 * ll_my_society is the only accessor in this file read through view?., so it is also the only one
 * that yields null when the fragment has no view. Because it is typed as a plain View, callers get
 * no LinearLayout or other subtype API from it.
 */
val Fragment.ll_my_society: View?
    get() = view?.findViewById(R.id.ll_my_society)

val Fragment.ll_society: LinearLayout
    get() = requireView().findViewById(R.id.ll_society)

val Fragment.my_avatar: Avatar
    get() = requireView().findViewById(R.id.my_avatar)

val Fragment.no_data_view_dashen: View
    get() = requireView().findViewById(R.id.no_data_view_dashen)

val Fragment.no_data_view_society: View
    get() = requireView().findViewById(R.id.no_data_view_society)

val Fragment.recycler_view_dashen: RecyclerView
    get() = requireView().findViewById(R.id.recycler_view_dashen)

val Fragment.recycler_view_society: RecyclerView
    get() = requireView().findViewById(R.id.recycler_view_society)

/**
 * rg_type here is non-null and throws when there is no view, while the rg_type declared for the
 * comment-test layout is nullable, so the behaviour a caller gets depends on which package it
 * imports.
 */
val Fragment.rg_type: RadioGroup
    get() = requireView().findViewById(R.id.rg_type)

val Fragment.society_ranking_sort: TextView
    get() = requireView().findViewById(R.id.society_ranking_sort)

val Fragment.tv_content: TextView
    get() = requireView().findViewById(R.id.tv_content)

val Fragment.tv_my_ranking: TextView
    get() = requireView().findViewById(R.id.tv_my_ranking)

val Fragment.tv_user_name: TextView
    get() = requireView().findViewById(R.id.tv_user_name)

val Fragment.user_society: FrameLayout
    get() = requireView().findViewById(R.id.user_society)

val Fragment.user_society_level: ImageView
    get() = requireView().findViewById(R.id.user_society_level)

val Fragment.user_society_nameplate: TextView
    get() = requireView().findViewById(R.id.user_society_nameplate)

val Fragment.user_status: View
    get() = requireView().findViewById(R.id.user_status)

/**
 * The cast to RoundedImageView happens as the value is returned, so if the view under this id is
 * some other ImageView, the read fails with a ClassCastException.
 */
val Fragment.society_ic_mysociety: RoundedImageView
    get() = requireView().findViewById(R.id.society_ic_mysociety)
