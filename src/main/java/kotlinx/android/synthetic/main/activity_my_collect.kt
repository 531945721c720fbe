// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout activity_my_collect
// (Activity receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.activity_my_collect

import android.app.Activity
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.valvavia.sly.android.R

val Activity.back_img: ImageView
    get() = findViewById(R.id.back_img)

val Activity.view_pager_collection: ViewPager2
    get() = findViewById(R.id.view_pager_collection)

val Activity.tab_collection: TabLayout
    get() = findViewById(R.id.tab_collection)
