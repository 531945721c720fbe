// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** The menu XPopup.Builder.asAttachList shows next to atView; picking a row reports it and dismisses. */
public class AttachListPopupView extends AttachPopupView {
    private final int bindLayoutId;
    private final int bindItemLayoutId;
    private String[] data;
    private int[] iconIds;
    private OnSelectListener selectListener;

    public AttachListPopupView(Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    public AttachListPopupView setStringData(String[] data, int[] iconIds) {
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public AttachListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // The rows go into a plain vertical LinearLayout, which does not scroll. The library's
        // list popups lay their items out in a RecyclerView. A custom bindLayoutId here just gets
        // the rows appended to its root view.
        LinearLayout rows = ListItems.build(getContext(), data, iconIds, bindItemLayoutId, -1, Gravity.START,
                new ListItems.OnRowClick() {
                    @Override
                    public void onRowClick(int position, String text) {
                        if (selectListener != null) {
                            selectListener.onSelect(position, text);
                        }
                        if (popupInfo.autoDismiss) {
                            dismiss();
                        }
                    }
                });
        View frame = bindLayoutId == 0 ? null : LayoutInflater.from(getContext()).inflate(bindLayoutId, attachPopupContainer, false);
        if (frame instanceof ViewGroup) {
            ((ViewGroup) frame).addView(rows);
            attachPopupContainer.addView(frame);
        } else {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
            rows.setBackground(background);
            rows.setElevation(4 * getResources().getDisplayMetrics().density);
            attachPopupContainer.addView(rows);
        }
    }
}
