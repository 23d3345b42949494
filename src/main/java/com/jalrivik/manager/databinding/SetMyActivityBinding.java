/*
 * Holds typed references to the eighteen children of the set_my_activity layout under a
 * ConstraintLayout root: an ImageView, eight RelativeLayout containers, a scroll view, seven text
 * views and a TopTitleBar. Both inflate overloads inflate the layout and pass the result to bind,
 * which can also take a view built elsewhere. bind checks the eighteen ids in a fixed order and
 * constructs the object only when all are found, so each field is non-null once an instance
 * exists.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class SetMyActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up first in bind, so its absence is reported before any other missing view.
     */
    @NonNull
    public final ImageView imageviewHead;

    /**
     * This field and the seven after it are RelativeLayout containers; bind finds each by its own
     * id, so a missing container fails binding even when the text views are present.
     */
    @NonNull
    public final RelativeLayout relativeAddress;

    @NonNull
    public final RelativeLayout relativeBirthday;

    @NonNull
    public final RelativeLayout relativeCity;

    @NonNull
    public final RelativeLayout relativeEwm;

    @NonNull
    public final RelativeLayout relativeHead;

    @NonNull
    public final RelativeLayout relativeName;

    @NonNull
    public final RelativeLayout relativeSex;

    @NonNull
    public final RelativeLayout relativeSs;

    /**
     * Shares the scrollview_orders_details id with the other settings layouts in this package, but
     * the lookup is scoped to this rootView, so only the view in this tree is bound.
     */
    @NonNull
    public final ScrollView scrollviewOrdersDetails;

    /**
     * Lookup goes by resource id, so renaming this field alone does not change which view it
     * binds; the id text_address used in bind does.
     */
    @NonNull
    public final TextView textAddress;

    @NonNull
    public final TextView textCity;

    @NonNull
    public final TextView textEtnum;

    @NonNull
    public final TextView textName;

    @NonNull
    public final TextView textSex;

    @NonNull
    public final TextView textSs;

    /**
     * Looked up after the text views and before tvBirthday, so it is the seventeenth id checked.
     */
    @NonNull
    public final TopTitleBar topBar;

    /**
     * 生日
     */
    @NonNull
    public final TextView tvBirthday;

    /**
     * The eighteen parameters are passed by position from bind; many share the RelativeLayout or
     * TextView type, so any reordering here must be mirrored there, or views would bind to the
     * wrong fields without a compile error.
     */
    private SetMyActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageviewHead, @NonNull RelativeLayout relativeAddress,
            @NonNull RelativeLayout relativeBirthday, @NonNull RelativeLayout relativeCity,
            @NonNull RelativeLayout relativeEwm, @NonNull RelativeLayout relativeHead,
            @NonNull RelativeLayout relativeName, @NonNull RelativeLayout relativeSex,
            @NonNull RelativeLayout relativeSs, @NonNull ScrollView scrollviewOrdersDetails,
            @NonNull TextView textAddress, @NonNull TextView textCity, @NonNull TextView textEtnum,
            @NonNull TextView textName, @NonNull TextView textSex, @NonNull TextView textSs,
            @NonNull TopTitleBar topBar, @NonNull TextView tvBirthday) {
        this.rootView = rootView;
        this.imageviewHead = imageviewHead;
        this.relativeAddress = relativeAddress;
        this.relativeBirthday = relativeBirthday;
        this.relativeCity = relativeCity;
        this.relativeEwm = relativeEwm;
        this.relativeHead = relativeHead;
        this.relativeName = relativeName;
        this.relativeSex = relativeSex;
        this.relativeSs = relativeSs;
        this.scrollviewOrdersDetails = scrollviewOrdersDetails;
        this.textAddress = textAddress;
        this.textCity = textCity;
        this.textEtnum = textEtnum;
        this.textName = textName;
        this.textSex = textSex;
        this.textSs = textSs;
        this.topBar = topBar;
        this.tvBirthday = tvBirthday;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SetMyActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attach, so the returned root carries no parent
        // layout params until it is placed somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SetMyActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching happens separately
        // in the next step.
        View root = inflater.inflate(R.layout.set_my_activity, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null, and in
            // that case bind is never reached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetMyActivityBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // Each of the eighteen lookups searches under rootView and returns null rather than
            // throwing, which is what lets a failed lookup break to the shared error path.
            id = R.id.imageview_head;
            ImageView imageviewHead = ViewBindings.findChildViewById(rootView, id);
            if (imageviewHead == null) {
                break missingId;
            }

            id = R.id.relative_address;
            RelativeLayout relativeAddress = ViewBindings.findChildViewById(rootView, id);
            if (relativeAddress == null) {
                break missingId;
            }

            id = R.id.relative_birthday;
            RelativeLayout relativeBirthday = ViewBindings.findChildViewById(rootView, id);
            if (relativeBirthday == null) {
                break missingId;
            }

            id = R.id.relative_city;
            RelativeLayout relativeCity = ViewBindings.findChildViewById(rootView, id);
            if (relativeCity == null) {
                break missingId;
            }

            // Lookups run in field order, so with both relative_ewm and text_name missing, only
            // relative_ewm is reported.
            id = R.id.relative_ewm;
            RelativeLayout relativeEwm = ViewBindings.findChildViewById(rootView, id);
            if (relativeEwm == null) {
                break missingId;
            }

            id = R.id.relative_head;
            RelativeLayout relativeHead = ViewBindings.findChildViewById(rootView, id);
            if (relativeHead == null) {
                break missingId;
            }

            id = R.id.relative_name;
            RelativeLayout relativeName = ViewBindings.findChildViewById(rootView, id);
            if (relativeName == null) {
                break missingId;
            }

            id = R.id.relative_sex;
            RelativeLayout relativeSex = ViewBindings.findChildViewById(rootView, id);
            if (relativeSex == null) {
                break missingId;
            }

            id = R.id.relative_ss;
            RelativeLayout relativeSs = ViewBindings.findChildViewById(rootView, id);
            if (relativeSs == null) {
                break missingId;
            }

            id = R.id.scrollview_orders_details;
            ScrollView scrollviewOrdersDetails = ViewBindings.findChildViewById(rootView, id);
            if (scrollviewOrdersDetails == null) {
                break missingId;
            }

            id = R.id.text_address;
            TextView textAddress = ViewBindings.findChildViewById(rootView, id);
            if (textAddress == null) {
                break missingId;
            }

            id = R.id.text_city;
            TextView textCity = ViewBindings.findChildViewById(rootView, id);
            if (textCity == null) {
                break missingId;
            }

            id = R.id.text_etnum;
            TextView textEtnum = ViewBindings.findChildViewById(rootView, id);
            if (textEtnum == null) {
                break missingId;
            }

            id = R.id.text_name;
            TextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            id = R.id.text_sex;
            TextView textSex = ViewBindings.findChildViewById(rootView, id);
            if (textSex == null) {
                break missingId;
            }

            id = R.id.text_ss;
            TextView textSs = ViewBindings.findChildViewById(rootView, id);
            if (textSs == null) {
                break missingId;
            }

            id = R.id.topBar;
            TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tvBirthday;
            TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
            if (tvBirthday == null) {
                break missingId;
            }

            // Reached only after every lookup succeeded; the cast requires rootView itself to be a
            // ConstraintLayout and throws ClassCastException otherwise.
            return new SetMyActivityBinding((ConstraintLayout) rootView, imageviewHead,
                    relativeAddress, relativeBirthday, relativeCity, relativeEwm, relativeHead,
                    relativeName, relativeSex, relativeSs, scrollviewOrdersDetails, textAddress,
                    textCity, textEtnum, textName, textSex, textSs, topBar, tvBirthday);
        }
        // Example: if tvBirthday, the last id, is the only one absent, seventeen lookups succeed,
        // id holds R.id.tvBirthday, and getResourceName yields a name ending in id/tvBirthday for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
