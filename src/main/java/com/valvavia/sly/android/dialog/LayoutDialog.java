/*
 * Dialog with a given theme. Only a positive layout id is set as content and kept in
 * contentLayoutId, and only then do outside touches stop cancelling it.
 */
package com.valvavia.sly.android.dialog;

import android.app.Dialog;
import android.content.Context;

public class LayoutDialog extends Dialog {

    public int contentLayoutId;

    public LayoutDialog(Context context, int themeResId, int contentLayoutId) {
        super(context, themeResId);
        if (contentLayoutId > 0) {
            setContentView(contentLayoutId);
            this.contentLayoutId = contentLayoutId;
            setCanceledOnTouchOutside(false);
        }
    }
}
