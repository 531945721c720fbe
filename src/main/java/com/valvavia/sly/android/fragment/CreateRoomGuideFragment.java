/*
 * Guide dialog fragment built on MaskDialogFragment. onCreateView keeps the view from the base
 * class and sets the dialog window's background to R.color.black_50. bindViews wires iv_i_know to
 * dismiss the dialog and then store false through setFirstCreateRoomGuide.
 */
package com.valvavia.sly.android.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.util.SharedPreferenceUtil;
import com.valvavia.sly.android.view.MaskDialogFragment;

public class CreateRoomGuideFragment extends MaskDialogFragment {
    public ImageView closeButton;

    public static CreateRoomGuideFragment newInstance() {
        return new CreateRoomGuideFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // getDialog(), its window and getActivity() must all be non-null here, so the fragment
        // must be shown as a dialog while attached to an activity.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.black_50)));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialogfragment_create_room_guide_layout;
    }

    @Override
    public void bindViews(View view) {
        closeButton = view.findViewById(R.id.iv_i_know);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                // Runs right after dismissDialog on each tap of this button.
                SharedPreferenceUtil.INSTANCE.setFirstCreateRoomGuide(false);
            }
        });
    }

    @Override
    public void initViews() {

    }
}
