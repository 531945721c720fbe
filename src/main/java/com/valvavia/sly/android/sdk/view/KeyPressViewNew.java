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
import com.valvavia.sly.android.sdk.bean.VirtualKey;

import java.util.ArrayList;
import java.util.List;

/**
 * One virtual key (key type {@link #getType()}): a round label that sends its press and release to
 * the {@link OnTouchKeyListener}. Type 105 is a combination key whose keys are {@link #getZhjList()}.
 * In merge mode the key can be selected; {@link #getSelectKeyNum()} is its place in the selection.
 */
public class KeyPressViewNew extends BaseFloatView {

    public interface OnTouchKeyListener {
        void onActionDown(boolean hasConfirmedInput, boolean needVibrator);

        void onActionUp(boolean hasConfirmedInput);
    }

    public interface OnMyTouchListener {
        void onTouch(View view, MotionEvent event);
    }

    private final int type;
    private final TextView labelView;
    private final GradientDrawable background = new GradientDrawable();
    private KeyPressBean text = new KeyPressBean();
    private int primaryCode;
    private List<VirtualKey> zhjList = new ArrayList<>();
    private int keyMode;
    private int frequencyValue;
    private int combinationKeyMode;
    private int combinationKeyTimeInterval;
    private int selectKeyNum;
    private OnTouchKeyListener onTouchKeyListener;
    private OnMyTouchListener onMyTouchListener;

    public KeyPressViewNew(Context context, int type) {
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

    public int getType() {
        return type;
    }

    public int getPrimaryCode() {
        return primaryCode;
    }

    public KeyPressBean getText() {
        return text;
    }

    public List<VirtualKey> getZhjList() {
        return zhjList;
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

    public int getCombinationKeyMode() {
        return combinationKeyMode;
    }

    public void setCombinationKeyMode(int combinationKeyMode) {
        this.combinationKeyMode = combinationKeyMode;
    }

    public int getCombinationKeyTimeInterval() {
        return combinationKeyTimeInterval;
    }

    public void setCombinationKeyTimeInterval(int combinationKeyTimeInterval) {
        this.combinationKeyTimeInterval = combinationKeyTimeInterval;
    }

    public int getSelectKeyNum() {
        return selectKeyNum;
    }

    /** Sets what the key sends and shows: labelOne over labelTwo. */
    public void setText(int primaryCode, String labelOne, String labelTwo, boolean openRightHalfScreenRocker,
                        boolean openLeftHalfScreenRocker, List<VirtualKey> combinationWheel, int mode) {
        this.primaryCode = primaryCode;
        this.keyMode = mode;
        this.zhjList = combinationWheel == null ? new ArrayList<>() : combinationWheel;
        text = new KeyPressBean(openRightHalfScreenRocker, openLeftHalfScreenRocker);
        text.setLabelOne(labelOne);
        text.setLabelTwo(labelTwo);
        labelView.setText(labelTwo == null || labelTwo.isEmpty() ? labelOne : labelOne + "\n" + labelTwo);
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
                if (onTouchKeyListener != null) onTouchKeyListener.onActionDown(true, true);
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
