/*
 * Binds the personal_trend_view_footer layout, which shares several ids with the trend item
 * layout, to typed final fields. inflate builds the tree and passes it to bind, which looks up ten
 * children by id in order. bind throws a NullPointerException naming the first missing child, so a
 * binding built through bind has no null field. getRoot hands back the ConstraintLayout root that
 * bind was given.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.gifview.GifTextView;

public final class PersonalTrendViewFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final TextView dateDay;

  @NonNull
  public final TextView dateMonth;

  @NonNull
  public final TextView dateYear;

  @NonNull
  public final TextView dateYearSecond;

  @NonNull
  public final LinearLayout dateYearContainer;

  /**
   * Holds the child found with R.id.header rather than a footer-specific id, so the layout's
   * container must carry the header id.
   */
  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final GifTextView sendSucMsg;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final View viewLine;

  /**
   * Assigns the references as given; only bind checks that they exist.
   */
  public PersonalTrendViewFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dateContainer, @NonNull TextView dateDay, @NonNull TextView dateMonth,
      @NonNull TextView dateYear, @NonNull TextView dateYearSecond,
      @NonNull LinearLayout dateYearContainer, @NonNull LinearLayout footer,
      @NonNull GifTextView sendSucMsg, @NonNull TextView tvBlock, @NonNull View viewLine) {
    this.rootView = rootView;
    this.dateContainer = dateContainer;
    this.dateDay = dateDay;
    this.dateMonth = dateMonth;
    this.dateYear = dateYear;
    this.dateYearSecond = dateYearSecond;
    this.dateYearContainer = dateYearContainer;
    this.footer = footer;
    this.sendSucMsg = sendSucMsg;
    this.tvBlock = tvBlock;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, which leaves the root unattached.
   */
  @NonNull
  public static PersonalTrendViewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalTrendViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches by hand below, so bind always gets the
    // layout's own root. A true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.personal_trend_view_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalTrendViewFooterBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    // Ten lookups run in order, and the first null breaks out of the block with id still set to
    // that view's id. The error therefore names the first missing child, even if later ones are
    // missing too.
    missingId: {
      id = R.id.date_container;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.date_day;
      TextView dateDay = ViewBindings.findChildViewById(rootView, id);
      if (dateDay == null) {
        break missingId;
      }

      id = R.id.date_month;
      TextView dateMonth = ViewBindings.findChildViewById(rootView, id);
      if (dateMonth == null) {
        break missingId;
      }

      id = R.id.date_year;
      TextView dateYear = ViewBindings.findChildViewById(rootView, id);
      if (dateYear == null) {
        break missingId;
      }

      // dateYearSecond is read from the date_year1 id.
      id = R.id.date_year1;
      TextView dateYearSecond = ViewBindings.findChildViewById(rootView, id);
      if (dateYearSecond == null) {
        break missingId;
      }

      id = R.id.date_year_container;
      LinearLayout dateYearContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateYearContainer == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.send_suc_msg;
      GifTextView sendSucMsg = ViewBindings.findChildViewById(rootView, id);
      if (sendSucMsg == null) {
        break missingId;
      }

      id = R.id.tv_block;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the footer layout's top-level view to be a ConstraintLayout; any other
      // type throws ClassCastException.
      return new PersonalTrendViewFooterBinding((ConstraintLayout) rootView, dateContainer, dateDay,
          dateMonth, dateYear, dateYearSecond, dateYearContainer, footer, sendSucMsg, tvBlock,
          viewLine);
    }
    // Reached only through a break. For example, if send_suc_msg is absent, id holds
    // R.id.send_suc_msg and the message ends with a name such as package:id/send_suc_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
