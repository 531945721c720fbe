/*
 * Turns touches on a round pad into presses of the keys it holds. The list given to setWheelVkList
 * is split into equal angular sectors, and keyAt maps a point to the key of its sector.
 * onTouchEvent keeps at most one key in pressedKey, and releases it before it presses the next.
 * While the base class's intercept flag is set, touches go to BaseFloatView and no key is pressed.
 * The centered label shows the key press bean's own label, or else the labels of the list joined
 * by spaces.
 */
package com.valvavia.sly.android.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.valvavia.sly.android.sdk.bean.KeyPressBean;
import com.valvavia.sly.android.sdk.bean.VirtualKey;

import java.util.ArrayList;
import java.util.List;

/**
 * A combination wheel (key types 400..499): its keys sit round a circle. Outside edit mode the
 * finger picks the key whose sector it points to (from the center); the picked key is pressed and,
 * when the finger moves to another sector or lifts, released, through the {@link OnTouchKeyListener}.
 */
public class VirtualWheelView extends BaseFloatView {

    public interface OnTouchKeyListener {
        void onActionDown(VirtualKey vk);

        void onActionUp(VirtualKey vk);
    }

    private final int type;
    private final TextView labelView;
    /**
     * This field is never null, because setKeyPressBean swaps a null for a new bean, so bindLabel
     * can read its label without a check.
     */
    private KeyPressBean keyPressBean = new KeyPressBean();
    private List<VirtualKey> wheelVkList = new ArrayList<>();
    private OnTouchKeyListener onTouchKeyListener;
    /**
     * The key that got the last onActionDown, or null; release() sends its onActionUp and clears
     * it.
     */
    private VirtualKey pressedKey;

    public VirtualWheelView(Context context, int type) {
        super(context);
        this.type = type;
        GradientDrawable pad = new GradientDrawable();
        pad.setShape(GradientDrawable.OVAL);
        pad.setColor(0x40000000);
        pad.setStroke(2, Color.WHITE);
        setBackground(pad);
        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setGravity(Gravity.CENTER);
        // The label covers the whole wheel; setSizeGear sizes it again when the gear changes.
        addView(labelView, new LayoutParams(wheelSize(), wheelSize()));
    }

    /** Wheel diameter: 140dp, one tenth larger per size gear. */
    private int wheelSize() {
        return (int) (140 * getResources().getDisplayMetrics().density * (1 + getSizeGear() / 10f));
    }

    public int getType() {
        return type;
    }

    public KeyPressBean getKeyPressBean() {
        return keyPressBean;
    }

    public void setKeyPressBean(KeyPressBean keyPressBean) {
        this.keyPressBean = keyPressBean == null ? new KeyPressBean() : keyPressBean;
        bindLabel();
    }

    public List<VirtualKey> getWheelVkList() {
        return wheelVkList;
    }

    @SuppressWarnings("unchecked")
    public void setWheelVkList(List vkList) {
        // The list is copied, so later changes to the caller's list do not shift the sectors.
        this.wheelVkList = vkList == null ? new ArrayList<>() : new ArrayList<VirtualKey>(vkList);
        bindLabel();
    }

    public void setOnTouchKeyListener(OnTouchKeyListener onTouchKeyListener) {
        this.onTouchKeyListener = onTouchKeyListener;
    }

    @Override
    public void setSizeGear(int sizeGear) {
        super.setSizeGear(sizeGear);
        // The check skips the resize for any call made before this constructor assigns labelView,
        // such as one made during super(context).
        if (labelView != null) {
            labelView.setLayoutParams(new LayoutParams(wheelSize(), wheelSize()));
        }
    }

    private void bindLabel() {
        StringBuilder text = new StringBuilder();
        for (VirtualKey vk : wheelVkList) {
            if (vk == null || vk.getLabelOne() == null) continue;
            if (text.length() > 0) text.append(' ');
            text.append(vk.getLabelOne());
        }
        // Null keys and null labels are skipped, so keys labelled A, null and B give "A B".
        labelView.setText(keyPressBean.getLabelOne() != null ? keyPressBean.getLabelOne() : text.toString());
    }

    private VirtualKey keyAt(float x, float y) {
        if (wheelVkList.isEmpty()) return null;
        float dx = x - getWidth() / 2f;
        // Y is flipped so that angles grow counter-clockwise from 0 at the right, as on a unit
        // circle.
        float dy = getHeight() / 2f - y;
        // A touch within a sixth of the width from the center picks no key, so moving the finger
        // there releases the pressed key.
        if (Math.hypot(dx, dy) < getWidth() / 6f) return null;
        double degrees = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        // Sectors start at 0 degrees and are not centered on it. With 4 keys each sector spans 90
        // degrees, so a touch up-left at 135 degrees gives 135 / 90 = 1.5, which is index 1; the
        // modulo keeps the index below the size.
        int index = (int) (degrees / (360.0 / wheelVkList.size())) % wheelVkList.size();
        return wheelVkList.get(index);
    }

    private void release() {
        if (pressedKey != null && onTouchKeyListener != null) {
            onTouchKeyListener.onActionUp(pressedKey);
        }
        // The key is cleared even when there is no listener, so the next touch still sees a change
        // of key.
        pressedKey = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isInterceptTouchEvent()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                VirtualKey key = keyAt(event.getX(), event.getY());
                // Keys are compared by identity, so further moves inside the same sector send
                // nothing. The same object placed in two neighbouring sectors also sends no
                // release between them.
                if (key != pressedKey) {
                    release();
                    pressedKey = key;
                    if (key != null && onTouchKeyListener != null) {
                        onTouchKeyListener.onActionDown(key);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling releases the held key, if any.
                release();
                return true;
            default:
                // Other actions, such as a second pointer, are consumed without changing the
                // pressed key.
                return true;
        }
    }
}
