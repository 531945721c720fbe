// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Builds the rows of the list popups: the given item layout when there is one (its first TextView gets the text), else a plain row. */
final class ListItems {
    private ListItems() {
    }

    interface OnRowClick {
        void onRowClick(int position, String text);
    }

    static LinearLayout build(Context context, String[] data, int[] iconIds, int itemLayoutId, int checkedPosition,
            int gravity, final OnRowClick click) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        if (data == null) {
            return list;
        }
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            final String text = data[i];
            View row = itemLayoutId == 0 ? null : LayoutInflater.from(context).inflate(itemLayoutId, list, false);
            // Text and icon go into the first TextView and the first ImageView found depth-first
            // in the item layout. The library's list popups look these up by the ids tv_text and
            // iv_image instead.
            TextView label = row == null ? null : firstOf(row, TextView.class);
            ImageView icon = row == null ? null : firstOf(row, ImageView.class);
            if (label == null) {
                LinearLayout plain = new LinearLayout(context);
                plain.setOrientation(LinearLayout.HORIZONTAL);
                plain.setGravity(Gravity.CENTER_VERTICAL | gravity);
                int pad = (int) (14 * density);
                plain.setPadding(pad, pad, pad, pad);
                icon = new ImageView(context);
                plain.addView(icon, new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density)));
                label = new TextView(context);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                label.setTextColor(Color.parseColor("#222222"));
                label.setPadding((int) (8 * density), 0, 0, 0);
                plain.addView(label);
                row = plain;
            }
            label.setText(text);
            if (icon != null) {
                if (iconIds != null && i < iconIds.length && iconIds[i] != 0) {
                    icon.setImageResource(iconIds[i]);
                    icon.setVisibility(View.VISIBLE);
                } else if (row != null && icon.getParent() == row) {
                    icon.setVisibility(View.GONE);
                }
            }
            // The checked row is only marked selected, so it looks different only if the item
            // layout has a selected-state style. The library's BottomListPopupView draws its own
            // check mark on that row.
            row.setSelected(i == checkedPosition);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onRowClick(position, text);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return list;
    }

    static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = firstOf(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
