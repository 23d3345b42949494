/*
 * Binds the roomdetail_adapter_header layout, a LinearLayout root holding one date text view, to a
 * small object with a typed field for each view. inflate and bind share one path, inflating first
 * when asked and then resolving tvDate under the root, so any instance has both views present.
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

public final class RoomdetailAdapterHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDate;

    /**
     * Private, so instances only come from bind after tvDate has been found.
     */
    private RoomdetailAdapterHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvDate) {
        this.rootView = rootView;
        this.tvDate = tvDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomdetailAdapterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomdetailAdapterHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.roomdetail_adapter_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomdetailAdapterHeaderBinding bind(@NonNull View rootView) {
        // A missing required child is reported by its id.
        int id;
        missingId: {
            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            return new RoomdetailAdapterHeaderBinding((LinearLayout) rootView, tvDate);
        }
        // If tvDate is missing, id equals R.id.tvDate at this point, and the thrown
        // NullPointerException names that resource instead of leaving a null field for later code
        // to trip over.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
