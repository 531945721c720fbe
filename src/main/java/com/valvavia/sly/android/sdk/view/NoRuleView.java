package com.valvavia.sly.android.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.valvavia.sly.android.sdk.bean.KeyPressBean;

/**
 * A game-pad key without layout rules (types 500-503: LT, left stick press, RT, right stick
 * press): a round label that sends press and release to the {@link OnTouchKeyListener}, the flag
 * telling whether the press is held (down) or released.
 */
public class NoRuleView extends BaseFloatView {

    public interface OnTouchKeyListener {
        void onActionDown(boolean isDown);

        void onActionUp(boolean isDown);
    }

    private final int type;
    private final TextView labelView;
    private final GradientDrawable background = new GradientDrawable();
    private final KeyPressBean keyPressBean = new KeyPressBean();
    private int keyMode;
    private int frequencyValue;
    private int keyId;
    private int scanCode;
    private OnTouchKeyListener onTouchKeyListener;

    public NoRuleView(Context context, int type) {
        super(context);
        this.type = type;
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextColor(Color.WHITE);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0x80000000);
        labelView.setBackground(background);
        addView(labelView, new LayoutParams(keySize(), keySize()));
    }

    /** Key diameter: 48dp, one tenth larger per size gear. */
    private int keySize() {
        return (int) (48 * getResources().getDisplayMetrics().density * (1 + getSizeGear() / 10f));
    }

    /**
     * Sets the labels (keyName over keyText) and what the key sends: the key mode is 1 for a
     * repeating key and 2 for a mixed key (0 otherwise), with its key id and scan code.
     */
    public void setText(String keyName, String keyText, boolean isAllowRepeat, boolean isMixKey, int keyIdVal,
                        int scanCodeVal) {
        keyPressBean.setLabelOne(keyName);
        keyPressBean.setLabelTwo(keyText);
        keyMode = isAllowRepeat ? 1 : (isMixKey ? 2 : 0);
        keyId = keyIdVal;
        scanCode = scanCodeVal;
        labelView.setText(keyText == null || keyText.isEmpty() ? keyName : keyName + "\n" + keyText);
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

    public void setOnTouchKeyListener(OnTouchKeyListener onTouchKeyListener) {
        this.onTouchKeyListener = onTouchKeyListener;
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
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (onTouchKeyListener != null) onTouchKeyListener.onActionDown(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (onTouchKeyListener != null) onTouchKeyListener.onActionUp(false);
                return true;
            default:
                return true;
        }
    }
}
