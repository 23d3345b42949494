/*
 * Binds the set_msg_activity layout, whose ConstraintLayout root holds four SwitchCompat toggles,
 * two RelativeLayout containers, a scroll view and a TopTitleBar, to typed final fields. The
 * object is made either by inflate, which inflates the layout and then calls bind, or by bind on a
 * view tree from elsewhere. bind walks the eight ids one at a time and throws for the first absent
 * one, so a binding exists only when every field can be filled.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class SetMsgActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field and the next three are typed SwitchCompat, so callers read and set them through
     * the checked state of a compound button.
     */
    @NonNull
    public final SwitchCompat imgGetmsg;

    @NonNull
    public final SwitchCompat imgOpen;

    @NonNull
    public final SwitchCompat imgVibration;

    @NonNull
    public final SwitchCompat imgVoice;

    @NonNull
    public final RelativeLayout relativeVersion;

    @NonNull
    public final RelativeLayout rlVoice;

    @NonNull
    public final ScrollView scrollviewOrdersDetails;

    @NonNull
    public final TopTitleBar topBar;

    /**
     * Parameter order must match the argument order in bind, since four parameters share the
     * SwitchCompat type and two share RelativeLayout; swapping two of the same type would still
     * compile but bind the wrong views.
     */
    private SetMsgActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull SwitchCompat imgGetmsg, @NonNull SwitchCompat imgOpen,
            @NonNull SwitchCompat imgVibration, @NonNull SwitchCompat imgVoice,
            @NonNull RelativeLayout relativeVersion, @NonNull RelativeLayout rlVoice,
            @NonNull ScrollView scrollviewOrdersDetails, @NonNull TopTitleBar topBar) {
        this.rootView = rootView;
        this.imgGetmsg = imgGetmsg;
        this.imgOpen = imgOpen;
        this.imgVibration = imgVibration;
        this.imgVoice = imgVoice;
        this.relativeVersion = relativeVersion;
        this.rlVoice = rlVoice;
        this.scrollviewOrdersDetails = scrollviewOrdersDetails;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SetMsgActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without a parent, so the caller is responsible for placing
        // getRoot() in a window or container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SetMsgActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.set_msg_activity, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true; a null parent then throws
            // NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetMsgActivityBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // Lookups follow the field order, so when several children are absent, only the first
            // in this sequence, starting with img_getmsg, is reported.
            id = R.id.img_getmsg;
            SwitchCompat imgGetmsg = ViewBindings.findChildViewById(rootView, id);
            if (imgGetmsg == null) {
                break missingId;
            }

            id = R.id.img_open;
            SwitchCompat imgOpen = ViewBindings.findChildViewById(rootView, id);
            if (imgOpen == null) {
                break missingId;
            }

            id = R.id.img_vibration;
            SwitchCompat imgVibration = ViewBindings.findChildViewById(rootView, id);
            if (imgVibration == null) {
                break missingId;
            }

            id = R.id.img_voice;
            SwitchCompat imgVoice = ViewBindings.findChildViewById(rootView, id);
            if (imgVoice == null) {
                break missingId;
            }

            id = R.id.relative_version;
            RelativeLayout relativeVersion = ViewBindings.findChildViewById(rootView, id);
            if (relativeVersion == null) {
                break missingId;
            }

            id = R.id.rlVoice;
            RelativeLayout rlVoice = ViewBindings.findChildViewById(rootView, id);
            if (rlVoice == null) {
                break missingId;
            }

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

            return new SetMsgActivityBinding((ConstraintLayout) rootView, imgGetmsg, imgOpen,
                    imgVibration, imgVoice, relativeVersion, rlVoice, scrollviewOrdersDetails,
                    topBar);
        }
        // Example: if rlVoice is missing, the five lookups before it succeed, id holds
        // R.id.rlVoice, and the message ends in id/rlVoice.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
