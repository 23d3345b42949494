/*
 * Gives typed access to the two text views of the room_dialog layout, whose root is a
 * LinearLayout. Inflation and binding form one path: inflate builds the view tree and calls bind,
 * and bind looks up vBind, then vLook, beneath the root before building the object, throwing with
 * the id of the first child not found.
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

public final class RoomDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView vBind;

    @NonNull
    public final TextView vLook;

    private RoomDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView vBind,
            @NonNull TextView vLook) {
        this.rootView = rootView;
        this.vBind = vBind;
        this.vLook = vLook;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here; when the caller asks for attaching, the view is
        // added with addView afterwards, which throws if parent is null.
        View root = inflater.inflate(R.layout.room_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomDialogBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.vBind;
            TextView vBind = ViewBindings.findChildViewById(rootView, id);
            if (vBind == null) {
                break missingId;
            }

            id = R.id.vLook;
            TextView vLook = ViewBindings.findChildViewById(rootView, id);
            if (vLook == null) {
                break missingId;
            }

            // The root is cast without a check, so a view whose class is not LinearLayout causes a
            // ClassCastException here.
            return new RoomDialogBinding((LinearLayout) rootView, vBind, vLook);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
