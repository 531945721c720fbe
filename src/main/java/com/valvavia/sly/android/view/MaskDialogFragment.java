/*
 * Base class for dialogs that show a subclass layout in a frameless window over a dark translucent
 * background. `onCreateView` inflates `getLayoutId()`, stores it in `contentView`, then calls
 * `bindViews` and `initViews` in that order, so `findView` works from `bindViews` onward. `show`
 * and `dismissDialog` commit while allowing state loss.
 */
package com.valvavia.sly.android.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvavia.sly.android.R;

public abstract class MaskDialogFragment extends DialogFragment {
    public View contentView;

    abstract public void bindViews(View view);
    abstract public void initViews();
    abstract public int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `STYLE_NO_FRAME` removes the dialog frame, so the layout and mask fill the window.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window background is translucent black and forms the mask behind the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xE6000000));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.maskDialogAnim;
        contentView = inflater.inflate(getLayoutId(), container);
        float scale = getResources().getDisplayMetrics().density;
        // Scaling the camera distance by density keeps the perspective of 3D rotations on the
        // content alike across screen densities.
        contentView.setCameraDistance(16000 * scale);
        bindViews(contentView);
        initViews();
        return contentView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adding through a transaction with `commitAllowingStateLoss` avoids an exception when
        // shown after state is saved, but the dialog may be lost on restore.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void dismissDialog(){
        this.dismissAllowingStateLoss();
    }

    /**
     * The cast is unchecked, so a wrong target type fails at the caller; calling before
     * `onCreateView` throws because `contentView` is still null.
     */
    public <T> T findView(int id){
        return (T) contentView.findViewById(id);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
}
