/*
 * Exposes the views of the select_building_dialog layout: a divider view, a RoomPickerView list,
 * and cancel and ok text views under a ConstraintLayout root. Creation runs from inflate into
 * bind, or through bind alone on a view tree built elsewhere. bind checks the four children in a
 * fixed order and constructs the object only when all are present, so each public field is
 * non-null for the life of the object.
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
import com.ixtaro.etcommon.view.picker.RoomPickerView;

public final class SelectBuildingDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View line;

    @NonNull
    public final RoomPickerView rcyList;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvOk;

    private SelectBuildingDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
            @NonNull RoomPickerView rcyList, @NonNull TextView tvCancel, @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.line = line;
        this.rcyList = rcyList;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectBuildingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectBuildingDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.select_building_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectBuildingDialogBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            // findChildViewById is generic, so the result is cast to RoomPickerView on assignment;
            // a view with this id but of another class would fail with ClassCastException.
            id = R.id.rcyList;
            RoomPickerView rcyList = ViewBindings.findChildViewById(rootView, id);
            if (rcyList == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvOk;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            return new SelectBuildingDialogBinding((ConstraintLayout) rootView, line, rcyList,
                    tvCancel, tvOk);
        }
        // Example: if tvCancel is absent, the earlier lookups succeeded, id was last set to
        // R.id.tvCancel, and the message names that id; tvOk is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
