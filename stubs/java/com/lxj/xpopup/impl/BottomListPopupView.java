// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** The sheet XPopup.Builder.asBottomList shows: an optional title and one row per item; picking a row reports it and dismisses. */
public class BottomListPopupView extends BottomPopupView {
    private final int bindLayoutId;
    private final int bindItemLayoutId;
    private CharSequence title;
    private String[] data;
    private int[] iconIds;
    private int checkedPosition = -1;
    private OnSelectListener selectListener;

    public BottomListPopupView(Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    public BottomListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public BottomListPopupView setCheckedPosition(int position) {
        this.checkedPosition = position;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        LinearLayout rows = ListItems.build(getContext(), data, iconIds, bindItemLayoutId, checkedPosition,
                Gravity.CENTER_HORIZONTAL, new ListItems.OnRowClick() {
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
        if (title != null && title.length() > 0) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int pad = (int) (14 * getResources().getDisplayMetrics().density);
            titleView.setPadding(pad, pad, pad, pad);
            rows.addView(titleView, 0);
        }
        ViewGroup holder = (ViewGroup) bottomPopupContainer.getChildAt(0);
        View frame = bindLayoutId == 0 ? null : LayoutInflater.from(getContext()).inflate(bindLayoutId, holder, false);
        if (frame instanceof ViewGroup) {
            ((ViewGroup) frame).addView(rows);
            holder.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            rows.setBackgroundColor(Color.WHITE);
            holder.addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected int getMaxWidth() {
        return popupInfo == null || popupInfo.maxWidth == 0 ? getResources().getDisplayMetrics().widthPixels
                : popupInfo.maxWidth;
    }
}
