/*
 * Wraps an inflated activity_red_packets_detail tree, whose root is a LinearLayout, and holds
 * sixteen of its descendant views as final fields. Both inflate overloads inflate the layout and
 * pass its root to bind. bind resolves each id in field order and either calls the constructor
 * with every view found or throws, naming the first id that was absent. Each instance is tied to
 * the one tree it was bound from.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_red_packets_detail.
 */
public final class ActivityRedPacketsDetailBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind casts its argument to LinearLayout before storing it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvGoodsDetail;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final LinearLayout llValue;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvReceiveSummary;

  @NonNull
  public final TextView tvReceiveLabel;

  @NonNull
  public final LinearLayout llOwnerInfo;

  @NonNull
  public final LinearLayout llExpiredTip;

  @NonNull
  public final RecyclerView rvGiftDetails;

  @NonNull
  public final TextView tvExpiredTip;

  @NonNull
  public final TextView tvTotalValue;

  /**
   * Stores the references without checks; bind calls this only after all sixteen lookups returned
   * non-null.
   */
  public ActivityRedPacketsDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRecords, @NonNull ImageView ivBack, @NonNull ImageView ivMore, @NonNull TextView tvGoodsDetail, @NonNull ImageView ivAvatar, @NonNull TextView tvSenderName, @NonNull ImageView ivGift, @NonNull LinearLayout llValue, @NonNull TextView tvValue, @NonNull TextView tvReceiveSummary, @NonNull TextView tvReceiveLabel, @NonNull LinearLayout llOwnerInfo, @NonNull LinearLayout llExpiredTip, @NonNull RecyclerView rvGiftDetails, @NonNull TextView tvExpiredTip, @NonNull TextView tvTotalValue) {
    this.rootView = rootView;
    this.rvRecords = rvRecords;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.tvGoodsDetail = tvGoodsDetail;
    this.ivAvatar = ivAvatar;
    this.tvSenderName = tvSenderName;
    this.ivGift = ivGift;
    this.llValue = llValue;
    this.tvValue = tvValue;
    this.tvReceiveSummary = tvReceiveSummary;
    this.tvReceiveLabel = tvReceiveLabel;
    this.llOwnerInfo = llOwnerInfo;
    this.llExpiredTip = llExpiredTip;
    this.rvGiftDetails = rvGiftDetails;
    this.tvExpiredTip = tvExpiredTip;
    this.tvTotalValue = tvTotalValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedPacketsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root must be added to a hierarchy by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedPacketsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while returning the root itself.
    View root = inflater.inflate(R.layout.activity_red_packets_detail, parent, false);
    // A true attachToParent requires a non-null parent. The root is added before bind, so it stays
    // attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedPacketsDetailBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after an early exit from the block, id names the missing
    // view.
    int id;
    // Labeled block. A null lookup breaks out to the error path, and reaching the return means
    // every id resolved.
    missingId: {
      id = R.id.rv_records;
      // The result is cast to the declared local type, so a view with this id but an unrelated
      // class raises ClassCastException rather than returning null.
      RecyclerView rvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      // Lookups stop at the first gap: with iv_back and tv_total_value both absent, rv_records
      // resolves, this lookup returns null, and only iv_back is reported.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_goods_detail;
      TextView tvGoodsDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsDetail == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_sender_name;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.ll_value;
      LinearLayout llValue = ViewBindings.findChildViewById(rootView, id);
      if (llValue == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tv_receive_summary;
      TextView tvReceiveSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveSummary == null) {
        break missingId;
      }

      id = R.id.tv_receive_label;
      TextView tvReceiveLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveLabel == null) {
        break missingId;
      }

      id = R.id.ll_owner_info;
      LinearLayout llOwnerInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOwnerInfo == null) {
        break missingId;
      }

      id = R.id.ll_expired_tip;
      LinearLayout llExpiredTip = ViewBindings.findChildViewById(rootView, id);
      if (llExpiredTip == null) {
        break missingId;
      }

      id = R.id.rv_gift_details;
      RecyclerView rvGiftDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvGiftDetails == null) {
        break missingId;
      }

      id = R.id.tv_expired_tip;
      TextView tvExpiredTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredTip == null) {
        break missingId;
      }

      id = R.id.tv_total_value;
      TextView tvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new ActivityRedPacketsDetailBinding((LinearLayout) rootView, rvRecords, ivBack, ivMore, tvGoodsDetail, ivAvatar, tvSenderName, ivGift, llValue, tvValue, tvReceiveSummary, tvReceiveLabel, llOwnerInfo, llExpiredTip, rvGiftDetails, tvExpiredTip, tvTotalValue);
    }
    // getResourceName yields the package:type/entry form, for example "<package>:id/iv_back",
    // which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
