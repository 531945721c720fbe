/*
 * Binds each personality label bean to a one-text item row that shows only the label's name.
 */
package com.valvavia.sly.android.view.personalpage

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.splay.android.bean.personal.PersonalityLabelBean

class LabelAdapter : StBaseAdapter<PersonalityLabelBean, BaseViewHolder>(R.layout.item_personality_label) {
    override fun convert(holder: BaseViewHolder, item: PersonalityLabelBean) {
        // getViewOrNull lets a layout without label_name skip the assignment instead of throwing.
        holder.getViewOrNull<TextView>(R.id.label_name)?.text = item.name
    }
}
