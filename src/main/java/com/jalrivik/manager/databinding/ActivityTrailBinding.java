/*
 * Binds the activity_trail layout to final fields: a calendar, four image views, a year label, a
 * week row and a title bar. The inflate overloads create the tree and give its root to bind. bind
 * resolves each of the eight children by id. It builds the holder only when all are present, and
 * otherwise throws with the missing view's resource name.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.haibin.calendarview.CalendarView;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityTrailBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as CalendarView from com.haibin.calendarview, not the platform widget. The view under
   * R.id.calendar must be of that class, or the lookup's cast fails.
   */
  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final ImageView imgLastMonth;

  @NonNull
  public final ImageView imgLastYear;

  @NonNull
  public final ImageView imgNextMonth;

  @NonNull
  public final ImageView imgNextYear;

  /**
   * A LinearLayoutCompat child separate from the root. Its id in the layout is ll_week.
   */
  @NonNull
  public final LinearLayoutCompat llWeek;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvYear;

  private ActivityTrailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CalendarView calendar, @NonNull ImageView imgLastMonth,
      @NonNull ImageView imgLastYear, @NonNull ImageView imgNextMonth,
      @NonNull ImageView imgNextYear, @NonNull LinearLayoutCompat llWeek,
      @NonNull TopTitleBar topBar, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.imgLastMonth = imgLastMonth;
    this.imgLastYear = imgLastYear;
    this.imgNextMonth = imgNextMonth;
    this.imgNextYear = imgNextYear;
    this.llWeek = llWeek;
    this.topBar = topBar;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment. The caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so bind gets the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_trail, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrailBinding bind(@NonNull View rootView) {
    // Each step stores the id before its lookup. On a break, the error below can then report the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.calendar;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.imgLastMonth;
      ImageView imgLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (imgLastMonth == null) {
        break missingId;
      }

      id = R.id.imgLastYear;
      ImageView imgLastYear = ViewBindings.findChildViewById(rootView, id);
      if (imgLastYear == null) {
        break missingId;
      }

      id = R.id.imgNextMonth;
      ImageView imgNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (imgNextMonth == null) {
        break missingId;
      }

      id = R.id.imgNextYear;
      ImageView imgNextYear = ViewBindings.findChildViewById(rootView, id);
      if (imgNextYear == null) {
        break missingId;
      }

      // The id keeps its layout spelling, so R.id.ll_week fills the field llWeek.
      id = R.id.ll_week;
      LinearLayoutCompat llWeek = ViewBindings.findChildViewById(rootView, id);
      if (llWeek == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. The cast requires the layout root to be a
      // LinearLayoutCompat.
      return new ActivityTrailBinding((LinearLayoutCompat) rootView, calendar, imgLastMonth,
          imgLastYear, imgNextMonth, imgNextYear, llWeek, topBar, tvYear);
    }
    // For example, if imgNextYear is missing, id still holds R.id.imgNextYear, and the message
    // gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
