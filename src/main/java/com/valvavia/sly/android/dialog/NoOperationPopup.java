/*
 * Centered XPopup that shows a countdown and closes itself after two minutes. onCreate wires the
 * buttons and starts a CountDownTimer that rewrites timeText every second. A tick that finds the
 * popup no longer showing cancels the timer. A click on iv_i_know calls onContinue, and any click
 * dismisses. Reaching zero while still shown calls onDismiss and then dismisses. inRoom picks the
 * button label and countdown string and adds a second button that only dismisses.
 */
package com.valvavia.sly.android.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.valvavia.sly.android.R;

public class NoOperationPopup extends CenterPopupView implements View.OnClickListener {

    public ContinueListener continueListener;
    public boolean inRoom = false;
    public TextView timeText;

    public NoOperationPopup(@NonNull Context context) {
        this(context, false);
    }

    public NoOperationPopup(@NonNull Context context, boolean inRoom) {
        super(context);
        this.inRoom = inRoom;
    }

    public void setOnContinueListener(ContinueListener listener) {
        this.continueListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only this button counts as continuing; tv_i_know, shown when inRoom, just dismisses.
        if (view.getId() == R.id.iv_i_know) {
            if (continueListener != null) {
                continueListener.onContinue();
            }
        }
        dismiss();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_no_operation_view;
    }

    @Override
    public int getMaxWidth() {
        return getResources().getDimensionPixelSize(R.dimen.game_popup_width);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView textView = findViewById(R.id.iv_i_know);
        textView.setOnClickListener(this);
        if (inRoom) {
            TextView earn = findViewById(R.id.tv_i_know);
            earn.setText(getResources().getString(R.string.i_know));
            earn.setVisibility(VISIBLE);
            earn.setOnClickListener(this);
            textView.setText("回收控制");
        } else {
            textView.setText("继续游戏");
        }
        timeText = findViewById(R.id.timeText);
        // 120000 ms in 1000 ms steps, so about 120 ticks.
        new CountDownTimer(120000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (isShow()) {
                    // Integer division floors, so the + 1 rounds the shown seconds up: 119500 ms
                    // shows 120, and 500 ms shows 1.
                    timeText.setText(String.format(getContext().getResources().getString(inRoom ? R.string.room_standby_toast : R.string.standby_toast), (millisUntilFinished / 1000) + 1));
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Skipped when the popup was already closed, so onDismiss fires only when the
                // countdown ends with the popup on screen.
                if (isShow()) {
                    if (continueListener != null) {
                        continueListener.onDismiss();
                    }
                    dismiss();
                }
            }
        }.start();
    }

    public interface ContinueListener {
        void onContinue();

        void onDismiss();
    }
}
