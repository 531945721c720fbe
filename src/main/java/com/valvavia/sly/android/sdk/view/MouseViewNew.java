package com.valvavia.sly.android.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valvavia.sly.android.sdk.bean.KeyPressBean;

/**
 * One mouse key (types 200-204: left, right, middle button, wheel up, wheel down): a round label
 * that sends its press and release to the {@link OnTouchKeyListener}. Like the keyboard keys it
 * can be selected in merge mode; {@link #getSelectKeyNum()} is its place in the selection.
 */
public class MouseViewNew extends BaseFloatView {

    public interface OnTouchKeyListener {
        void onActionDown(boolean hasConfirmedInput);

        void onActionUp(boolean hasConfirmedInput);
    }

    public interface OnMyTouchListener {
        void onTouch(View view, MotionEvent event);
    }

    private final int type;
    private final int keyMode;
    private final TextView labelView;
    private final GradientDrawable background = new GradientDrawable();
    private final KeyPressBean keyPressBean = new KeyPressBean();
    private int frequencyValue;
    private int selectKeyNum;
    private OnTouchKeyListener onTouchKeyListener;
    private OnMyTouchListener onMyTouchListener;

    /** The label shows labelOne over labelTwo when [isShowText]; [isShowIcon] keeps the round key background. */
    public MouseViewNew(Context context, int type, String labelOne, String labelTwo, boolean isShowIcon,
                        boolean isShowText, int keyMode) {
        super(context);
        this.type = type;
        this.keyMode = keyMode;
        keyPressBean.setLabelOne(labelOne);
        keyPressBean.setLabelTwo(labelTwo);
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextColor(Color.WHITE);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        if (isShowText) {
            labelView.setText(labelTwo == null || labelTwo.isEmpty() ? labelOne : labelOne + "\n" + labelTwo);
        }
        background.setShape(GradientDrawable.OVAL);
        background.setColor(isShowIcon ? 0x80000000 : Color.TRANSPARENT);
        labelView.setBackground(background);
        addView(labelView, new LayoutParams(keySize(), keySize()));
    }

    /** Key diameter: 48dp, one tenth larger per size gear. */
    private int keySize() {
        return (int) (48 * getResources().getDisplayMetrics().density * (1 + getSizeGear() / 10f));
    }

    public int getType() {
        return type;
    }

    public KeyPressBean getKeyPressBean() {
        return keyPressBean;
    }

    public int getKeyMode() {
        return keyMode;
    }

    public int getFrequencyValue() {
        return frequencyValue;
    }

    public void setFrequencyValue(int frequencyValue) {
        this.frequencyValue = frequencyValue;
    }

    public int getSelectKeyNum() {
        return selectKeyNum;
    }

    /**
     * Toggles the merge selection. Selecting takes place number [count] + 1 and returns true;
     * deselecting clears the number and returns false.
     */
    public boolean switchSelect(int count) {
        boolean select = !isSelected();
        setSelected(select);
        selectKeyNum = select ? count + 1 : 0;
        background.setStroke(select ? 4 : 0, Color.WHITE);
        return select;
    }

    public void setOnTouchKeyListener(OnTouchKeyListener onTouchKeyListener) {
        this.onTouchKeyListener = onTouchKeyListener;
    }

    public void setOnMyTouchListener(OnMyTouchListener onMyTouchListener) {
        this.onMyTouchListener = onMyTouchListener;
    }

    @Override
    public void setSizeGear(int sizeGear) {
        super.setSizeGear(sizeGear);
        if (labelView != null) {
            labelView.setLayoutParams(new LayoutParams(keySize(), keySize()));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isInterceptTouchEvent()) {
            return super.onTouchEvent(event);
        }
        if (onMyTouchListener != null) {
            onMyTouchListener.onTouch(this, event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (onTouchKeyListener != null) onTouchKeyListener.onActionDown(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (onTouchKeyListener != null) onTouchKeyListener.onActionUp(true);
                return true;
            default:
                return true;
        }
    }
}
