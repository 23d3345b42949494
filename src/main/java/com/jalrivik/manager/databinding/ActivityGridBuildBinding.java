/*
 * Binds the activity_grid_build layout, rooted in a LinearLayout, to six typed child views: a
 * search view, a title bar, a grouped list and two date labels with their container. inflate
 * builds the tree and hands its root to bind. bind looks up every child by id and returns a
 * binding only when all six are present; otherwise it throws with the missing view's resource
 * name.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;

/**
 * Built only by bind through the private constructor, so each public field is non-null once a
 * caller holds an instance.
 */
public final class ActivityGridBuildBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llDate;

    @NonNull
    public final GroupRecyclerview rcyList;

    @NonNull
    public final SearchTextView search;

    @NonNull
    public final TopTitleBar topBar;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDate2;

    private ActivityGridBuildBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llDate, @NonNull GroupRecyclerview rcyList,
            @NonNull SearchTextView search, @NonNull TopTitleBar topBar, @NonNull TextView tvDate,
            @NonNull TextView tvDate2) {
        this.rootView = rootView;
        this.llDate = llDate;
        this.rcyList = rcyList;
        this.search = search;
        this.topBar = topBar;
        this.tvDate = tvDate;
        this.tvDate2 = tvDate2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGridBuildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGridBuildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attachToRoot false so the returned view is the layout root. attachToParent true
        // then needs a non-null parent, because addView is called on it before bind runs.
        View root = inflater.inflate(R.layout.activity_grid_build, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGridBuildBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // id is updated before each lookup, so after a break it holds the first id, in the order
        // llDate, rcyList, search, topBar, tvDate, tvDate2, whose view was not found. For example,
        // if only tvDate2 is absent, the first five steps pass and id ends as R.id.tvDate2.
        missingId: {
            id = R.id.llDate;
            LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
            if (llDate == null) {
                break missingId;
            }

            id = R.id.rcyList;
            GroupRecyclerview rcyList = ViewBindings.findChildViewById(rootView, id);
            if (rcyList == null) {
                break missingId;
            }

            id = R.id.search;
            SearchTextView search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.topBar;
            TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvDate2;
            TextView tvDate2 = ViewBindings.findChildViewById(rootView, id);
            if (tvDate2 == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all six lookups succeed. A root of another
            // type therefore throws ClassCastException instead of the missing-view error.
            return new ActivityGridBuildBinding((LinearLayout) rootView, llDate, rcyList, search,
                    topBar, tvDate, tvDate2);
        }
        // Runs only after a break. getResourceName gives the package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
