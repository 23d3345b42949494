/*
 * Wraps the activity_h5 layout, whose root is a ConstraintLayout, without binding any child view.
 * inflate builds the tree and bind only checks the root for null and casts it.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalrivik.manager.R;

import java.util.Objects;

public final class ActivityH5Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityH5Binding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_h5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityH5Binding bind(@NonNull View rootView) {
        // Throws NullPointerException with the message rootView when given null. There are no
        // child lookups that could fail.
        Objects.requireNonNull(rootView, "rootView");

        // Any ConstraintLayout root is accepted; another root type throws ClassCastException here.
        return new ActivityH5Binding((ConstraintLayout) rootView);
    }
}
