/*
 * Holds typed references to the RelativeLayout root of the room_adapter_1 layout and to its image
 * and two text children, so callers reach them without repeated lookups. An instance comes either
 * from one of the inflate methods, which both end in bind, or from passing an already inflated
 * view straight to bind. bind resolves each child id under the root and throws for the first
 * missing id rather than returning a partly filled object.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

public final class RoomAdapter1Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView img;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvRoom;

    /**
     * Only bind calls this, so every field is set once, from views already checked to be non-null.
     */
    private RoomAdapter1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView img,
            @NonNull TextView tvNum, @NonNull TextView tvRoom) {
        this.rootView = rootView;
        this.img = img;
        this.tvNum = tvNum;
        this.tvRoom = tvRoom;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomAdapter1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomAdapter1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so layout params are built for it, but attaching is left to the
        // next step; if attachToParent is true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.room_adapter_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomAdapter1Binding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.tvNum;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tvRoom;
            TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
            if (tvRoom == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a RelativeLayout causes a
            // ClassCastException here.
            return new RoomAdapter1Binding((RelativeLayout) rootView, img, tvNum, tvRoom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
