/*
 * Wraps the room_adapter_index layout, a ConstraintLayout root with two text views, in an object
 * that exposes each view as a final field. Both inflate overloads inflate the layout and hand the
 * result to bind, which can also be used on its own for a view inflated elsewhere. bind checks
 * every child before constructing, so a returned binding never holds a null view.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

public final class RoomAdapterIndexBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvBig;

    @NonNull
    public final TextView tvIndex;

    private RoomAdapterIndexBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBig,
            @NonNull TextView tvIndex) {
        this.rootView = rootView;
        this.tvBig = tvBig;
        this.tvIndex = tvIndex;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomAdapterIndexBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomAdapterIndexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.room_adapter_index, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomAdapterIndexBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.tvBig;
            TextView tvBig = ViewBindings.findChildViewById(rootView, id);
            if (tvBig == null) {
                break missingId;
            }

            id = R.id.tvIndex;
            TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvIndex == null) {
                break missingId;
            }

            return new RoomAdapterIndexBinding((ConstraintLayout) rootView, tvBig, tvIndex);
        }
        // Reached only through a break, so id still holds the lookup that failed; getResourceName
        // turns it into a package:type/name string for the message, so a missing tvIndex yields a
        // name ending in id/tvIndex.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
