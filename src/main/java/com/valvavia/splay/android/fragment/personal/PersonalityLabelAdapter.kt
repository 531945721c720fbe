/*
 * List adapter for personality labels that binds each label's name into the dark label item
 * layout.
 */
package com.valvavia.splay.android.fragment.personal

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.splay.android.bean.personal.PersonalityLabelBean

// 个性标签列表 Adapter
class PersonalityLabelAdapter(data: MutableList<PersonalityLabelBean>?) :
    StBaseAdapter<PersonalityLabelBean, BaseViewHolder>(R.layout.item_personality_label_dark, data) {

    override fun convert(holder: BaseViewHolder, item: PersonalityLabelBean) {
        // getViewOrNull skips binding when the layout has no label_name view, instead of failing.
        holder.getViewOrNull<TextView>(R.id.label_name)?.apply {
            text = item.name
        }
    }
}
