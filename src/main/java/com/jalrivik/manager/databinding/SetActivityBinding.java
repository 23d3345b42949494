/*
 * Collects the views of the set_activity layout, a LinearLayout root holding a scroll view, a
 * TopTitleBar and four text views, into one object with a final field per view. inflate produces
 * the view tree and calls bind, and bind can also be given an existing root. bind searches the six
 * ids in declaration order and constructs the object only once every one is found, so code reading
 * these fields need not null-check them.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class SetActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ScrollView scrollviewOrdersDetails;

    @NonNull
    public final TopTitleBar topBar;

    @NonNull
    public final TextView tvDelBatch;

    @NonNull
    public final TextView tvSafe;

    @NonNull
    public final TextView tvSet;

    @NonNull
    public final TextView tvSync;

    /**
     * Every argument comes from bind after a successful lookup; nothing else can call this private
     * constructor.
     */
    private SetActivityBinding(@NonNull LinearLayout rootView,
            @NonNull ScrollView scrollviewOrdersDetails, @NonNull TopTitleBar topBar,
            @NonNull TextView tvDelBatch, @NonNull TextView tvSafe, @NonNull TextView tvSet,
            @NonNull TextView tvSync) {
        this.rootView = rootView;
        this.scrollviewOrdersDetails = scrollviewOrdersDetails;
        this.topBar = topBar;
        this.tvDelBatch = tvDelBatch;
        this.tvSafe = tvSafe;
        this.tvSet = tvSet;
        this.tvSync = tvSync;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SetActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SetActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the root use the parent's layout
        // params, while the actual add is left to an explicit addView below.
        View root = inflater.inflate(R.layout.set_activity, parent, false);
        // Requires a non-null parent whenever attachToParent is true; the one-argument inflate
        // avoids this by passing false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetActivityBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // The resource id scrollview_orders_details, not the camel-case field name, is what
            // the lookup and the error message use.
            id = R.id.scrollview_orders_details;
            ScrollView scrollviewOrdersDetails = ViewBindings.findChildViewById(rootView, id);
            if (scrollviewOrdersDetails == null) {
                break missingId;
            }

            id = R.id.topBar;
            TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tvDelBatch;
            TextView tvDelBatch = ViewBindings.findChildViewById(rootView, id);
            if (tvDelBatch == null) {
                break missingId;
            }

            id = R.id.tvSafe;
            TextView tvSafe = ViewBindings.findChildViewById(rootView, id);
            if (tvSafe == null) {
                break missingId;
            }

            id = R.id.tvSet;
            TextView tvSet = ViewBindings.findChildViewById(rootView, id);
            if (tvSet == null) {
                break missingId;
            }

            id = R.id.tvSync;
            TextView tvSync = ViewBindings.findChildViewById(rootView, id);
            if (tvSync == null) {
                break missingId;
            }

            return new SetActivityBinding((LinearLayout) rootView, scrollviewOrdersDetails, topBar,
                    tvDelBatch, tvSafe, tvSet, tvSync);
        }
        // Example: with topBar absent, the scroll view lookup passed, id was then set to
        // R.id.topBar, and the exception names topBar while the four text views are never looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
