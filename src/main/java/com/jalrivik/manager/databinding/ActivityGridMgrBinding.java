/*
 * Binds the activity_grid_mgr layout, rooted in a LinearLayoutCompat, to twelve typed child views.
 * These include a plain RecyclerView, a GroupRecyclerview, a search view, state and date rows and
 * two CenterDrawTextView labels. inflate turns the layout into a view tree and passes its root to
 * bind. bind looks up each child by id in a fixed order and builds the binding only when every
 * lookup succeeds; otherwise it throws, naming the first missing id.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.lib.uilib.CenterDrawTextView;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;

/**
 * Every instance comes from bind via the private constructor, which guarantees that all twelve
 * public fields and the root are set.
 */
public final class ActivityGridMgrBinding implements ViewBinding {
    /**
     * Typed as LinearLayoutCompat, so getRoot returns that type, and bind casts the view it
     * receives to it.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Declared as the plain androidx RecyclerView, while rcyList uses GroupRecyclerview. bind
     * therefore requires a view of the matching type at each id, or the generic assignment throws
     * ClassCastException.
     */
    @NonNull
    public final RecyclerView indexRcyList;

    @NonNull
    public final LinearLayout llDate;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final LinearLayout llState;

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

    /**
     * tvLiveState and tvRealState use CenterDrawTextView, so views at those ids must be of that
     * type for bind to succeed.
     */
    @NonNull
    public final CenterDrawTextView tvLiveState;

    @NonNull
    public final CenterDrawTextView tvRealState;

    @NonNull
    public final TextView tvSelectCondition;

    /**
     * Parameter order matches both the field order and the argument order in bind. Several
     * parameters share a type, such as the three LinearLayouts and the TextViews, so a reordered
     * argument still compiles and binds the wrong view to a field.
     */
    private ActivityGridMgrBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull RecyclerView indexRcyList, @NonNull LinearLayout llDate,
            @NonNull LinearLayout llSearch, @NonNull LinearLayout llState,
            @NonNull GroupRecyclerview rcyList, @NonNull SearchTextView search,
            @NonNull TopTitleBar topBar, @NonNull TextView tvDate, @NonNull TextView tvDate2,
            @NonNull CenterDrawTextView tvLiveState, @NonNull CenterDrawTextView tvRealState,
            @NonNull TextView tvSelectCondition) {
        this.rootView = rootView;
        this.indexRcyList = indexRcyList;
        this.llDate = llDate;
        this.llSearch = llSearch;
        this.llState = llState;
        this.rcyList = rcyList;
        this.search = search;
        this.topBar = topBar;
        this.tvDate = tvDate;
        this.tvDate2 = tvDate2;
        this.tvLiveState = tvLiveState;
        this.tvRealState = tvRealState;
        this.tvSelectCondition = tvSelectCondition;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGridMgrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGridMgrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false to get the layout root itself. When attachToParent is
        // true, parent must be non-null for the addView call that follows.
        View root = inflater.inflate(R.layout.activity_grid_mgr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGridMgrBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // Each lookup records its id first, so a break leaves id naming the missing view. Lookups
        // stop at the first miss; if llSearch and tvLiveState are both absent, llSearch is
        // reported because it is checked earlier.
        missingId: {
            id = R.id.indexRcyList;
            // findChildViewById looks among the root's descendants and returns null when no view
            // has the id, which triggers the break.
            RecyclerView indexRcyList = ViewBindings.findChildViewById(rootView, id);
            if (indexRcyList == null) {
                break missingId;
            }

            id = R.id.llDate;
            LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
            if (llDate == null) {
                break missingId;
            }

            id = R.id.llSearch;
            LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.llState;
            LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
            if (llState == null) {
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

            // The last three lookups also need the CenterDrawTextView and TextView types. A view
            // found with the right id but another type fails with ClassCastException, not with the
            // missing-view message.
            id = R.id.tvLiveState;
            CenterDrawTextView tvLiveState = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveState == null) {
                break missingId;
            }

            id = R.id.tvRealState;
            CenterDrawTextView tvRealState = ViewBindings.findChildViewById(rootView, id);
            if (tvRealState == null) {
                break missingId;
            }

            id = R.id.tvSelectCondition;
            TextView tvSelectCondition = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectCondition == null) {
                break missingId;
            }

            // Reached only with all twelve views found. The root is cast to LinearLayoutCompat
            // here, after the lookups.
            return new ActivityGridMgrBinding((LinearLayoutCompat) rootView, indexRcyList, llDate,
                    llSearch, llState, rcyList, search, topBar, tvDate, tvDate2, tvLiveState,
                    tvRealState, tvSelectCondition);
        }
        // getResourceName converts the recorded id into its package:type/entry name, so the
        // NullPointerException message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
