/*
 * Centered XPopup that shows a message. The constructor stores content, and onCreate writes it
 * into the content TextView and makes the iv_i_know view dismiss the popup. Nothing else in the
 * class uses the message.
 */
package com.valvavia.sly.android.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.valvavia.sly.android.R;

public class NoticePopup extends CenterPopupView {

    public String content;

    public NoticePopup(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_notice;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_i_know).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView textView = findViewById(R.id.content);
        textView.setText(content);
    }
}
