/*
 * Binds the activity_help_check layout, rooted in a LinearLayoutCompat, to a fragment container, a
 * radio group with three radio buttons, and a title bar. inflate builds the tree and hands its
 * root to bind. bind finds each view by id and constructs the binding only when all six are
 * present; otherwise it throws, naming the missing id.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityHelpCheckBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * A FragmentContainerView found by id, so the layout must declare a view of that type at
     * R.id.container for bind to succeed.
     */
    @NonNull
    public final FragmentContainerView container;

    @NonNull
    public final RadioButton rbWait;

    @NonNull
    public final RadioButton rdb2;

    @NonNull
    public final RadioButton rdb3;

    @NonNull
    public final RadioGroup rgpFragment;

    @NonNull
    public final TopTitleBar topBar;

    /**
     * The three RadioButton parameters share a type, so swapping rbWait, rdb2 or rdb3 in the call
     * from bind would still compile and bind the wrong buttons.
     */
    private ActivityHelpCheckBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull FragmentContainerView container, @NonNull RadioButton rbWait,
            @NonNull RadioButton rdb2, @NonNull RadioButton rdb3, @NonNull RadioGroup rgpFragment,
            @NonNull TopTitleBar topBar) {
        this.rootView = rootView;
        this.container = container;
        this.rbWait = rbWait;
        this.rdb2 = rdb2;
        this.rdb3 = rdb3;
        this.rgpFragment = rgpFragment;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHelpCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the layout root comes back. When attachToParent is
        // true, addView is then called on parent, which must be non-null.
        View root = inflater.inflate(R.layout.activity_help_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHelpCheckBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // Each step sets id before its lookup, so a break leaves id naming the missing view, in
        // the order container, rbWait, rdb2, rdb3, rgpFragment, topBar. If only rgpFragment is
        // absent, the first four steps pass and the error names rgpFragment.
        missingId: {
            id = R.id.container;
            FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.rbWait;
            RadioButton rbWait = ViewBindings.findChildViewById(rootView, id);
            if (rbWait == null) {
                break missingId;
            }

            id = R.id.rdb2;
            RadioButton rdb2 = ViewBindings.findChildViewById(rootView, id);
            if (rdb2 == null) {
                break missingId;
            }

            id = R.id.rdb3;
            RadioButton rdb3 = ViewBindings.findChildViewById(rootView, id);
            if (rdb3 == null) {
                break missingId;
            }

            id = R.id.rgpFragment;
            RadioGroup rgpFragment = ViewBindings.findChildViewById(rootView, id);
            if (rgpFragment == null) {
                break missingId;
            }

            id = R.id.topBar;
            TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // Reached only when all six views were found. The root is cast to LinearLayoutCompat
            // here, so another root type throws ClassCastException.
            return new ActivityHelpCheckBinding((LinearLayoutCompat) rootView, container, rbWait,
                    rdb2, rdb3, rgpFragment, topBar);
        }
        // getResourceName gives the id's package:type/entry name, which the thrown
        // NullPointerException carries in its message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
