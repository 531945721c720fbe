package com.valvavia.sly.android.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.community.post.VoteItemBean.DataBean

/**
 * The editable options of a vote. The list is shared with the screen, so removals there show
 * here; each typed name is written back to its option.
 */
class OptionAdapter(options: MutableList<DataBean>?) :
    BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.item_vote_option, options) {

    override fun convert(holder: BaseViewHolder, item: DataBean) {
        val editText = holder.getView<EditText>(R.id.et_option)
        // A recycled row drops the watcher of the option it showed before.
        (editText.tag as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
        editText.setText(item.name)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                item.name = s?.toString()
            }
        }
        editText.addTextChangedListener(watcher)
        editText.tag = watcher
    }
}
