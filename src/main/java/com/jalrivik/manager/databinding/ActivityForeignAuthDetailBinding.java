/*
 * Gives typed, non-null references to the views of the activity_foreign_auth_detail layout, whose
 * root is a LinearLayout. Both inflate overloads build the view tree from that layout and pass its
 * root to bind. bind looks up twenty-four child views by id in a fixed order and hands them to the
 * private constructor only when all are found. If any lookup fails, bind throws before an instance
 * exists, so every field of a returned binding holds a view.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.ClearEditText;
import com.ixtaro.lib.uilib.TopTitleBar;

/**
 * Instances come only from bind, the sole caller of the private constructor. Callers reach the
 * child views through the public final fields and the root through getRoot.
 */
public final class ActivityForeignAuthDetailBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose LinearLayout return type narrows the View
     * declared by ViewBinding. It is the same object that bind received, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout body;

    /**
     * findChildViewById is generic, so the cast to ClearEditText happens at the assignment in
     * bind. A view of another type at this id makes bind throw ClassCastException rather than
     * return a binding.
     */
    @NonNull
    public final ClearEditText edtBirthday;

    /**
     * Declared as TextView, like edtDocType and edtSex, unlike the EditText and ClearEditText
     * fields around them. Only TextView members are reachable from these three fields without a
     * cast.
     */
    @NonNull
    public final TextView edtCountry;

    @NonNull
    public final TextView edtDocType;

    @NonNull
    public final EditText edtFirstName;

    @NonNull
    public final EditText edtIdNum;

    @NonNull
    public final ClearEditText edtLimitDate;

    @NonNull
    public final EditText edtName;

    @NonNull
    public final TextView edtSex;

    @NonNull
    public final LinearLayout imgContainer;

    @NonNull
    public final TopTitleBar topBar;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv10;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    @NonNull
    public final TextView tv4;

    @NonNull
    public final TextView tv5;

    @NonNull
    public final TextView tv6;

    @NonNull
    public final TextView tv7;

    @NonNull
    public final TextView tv8;

    @NonNull
    public final TextView tv9;

    @NonNull
    public final TextView tvReject;

    @NonNull
    public final TextView tvSubmit;

    @NonNull
    public final View v1;

    /**
     * Parameters follow the field declaration order, in which tv10 sits between tv1 and tv2, and
     * the call in bind passes its arguments in that same order. An added view must go at the same
     * place in both lists. Swapping two arguments of the same type, such as two TextViews,
     * compiles without error and puts views into the wrong fields.
     */
    private ActivityForeignAuthDetailBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout body, @NonNull ClearEditText edtBirthday,
            @NonNull TextView edtCountry, @NonNull TextView edtDocType,
            @NonNull EditText edtFirstName, @NonNull EditText edtIdNum,
            @NonNull ClearEditText edtLimitDate, @NonNull EditText edtName,
            @NonNull TextView edtSex, @NonNull LinearLayout imgContainer,
            @NonNull TopTitleBar topBar, @NonNull TextView tv1, @NonNull TextView tv10,
            @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
            @NonNull TextView tv5, @NonNull TextView tv6, @NonNull TextView tv7,
            @NonNull TextView tv8, @NonNull TextView tv9, @NonNull TextView tvReject,
            @NonNull TextView tvSubmit, @NonNull View v1) {
        this.rootView = rootView;
        this.body = body;
        this.edtBirthday = edtBirthday;
        this.edtCountry = edtCountry;
        this.edtDocType = edtDocType;
        this.edtFirstName = edtFirstName;
        this.edtIdNum = edtIdNum;
        this.edtLimitDate = edtLimitDate;
        this.edtName = edtName;
        this.edtSex = edtSex;
        this.imgContainer = imgContainer;
        this.topBar = topBar;
        this.tv1 = tv1;
        this.tv10 = tv10;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.tv6 = tv6;
        this.tv7 = tv7;
        this.tv8 = tv8;
        this.tv9 = tv9;
        this.tvReject = tvReject;
        this.tvSubmit = tvSubmit;
        this.v1 = v1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the exact view passed to bind, so any lookup on getRoot() searches the same tree
        // that the fields point into.
        return rootView;
    }

    @NonNull
    public static ActivityForeignAuthDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach false gives the root no parent, and so no layout params from
        // one. The caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForeignAuthDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attaching, so the inflater returns
        // the layout root rather than the parent. When parent is non-null, it still supplies
        // layout params for that root. With attachToParent true the parent must be non-null,
        // because addView is then called on it.
        View root = inflater.inflate(R.layout.activity_foreign_auth_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so when a view is missing the exception is thrown with the
        // root already added to the parent.
        return bind(root);
    }

    /**
     * Accepts any already inflated tree, not only one from inflate. The root must be a
     * LinearLayout, or the cast in the constructor call throws ClassCastException after all
     * lookups have succeeded.
     */
    @NonNull
    public static ActivityForeignAuthDetailBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // Each step stores its id before the lookup, so on break, id still names the view that was
        // not found, and later steps never run. For example, if body and edtBirthday exist but
        // edtCountry does not, the third step breaks with id equal to R.id.edtCountry.
        missingId: {
            id = R.id.body;
            // findChildViewById searches the root's descendants and returns null when none carries
            // the id. That null is the only signal used to stop binding.
            ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.edtBirthday;
            ClearEditText edtBirthday = ViewBindings.findChildViewById(rootView, id);
            if (edtBirthday == null) {
                break missingId;
            }

            id = R.id.edtCountry;
            TextView edtCountry = ViewBindings.findChildViewById(rootView, id);
            if (edtCountry == null) {
                break missingId;
            }

            id = R.id.edtDocType;
            TextView edtDocType = ViewBindings.findChildViewById(rootView, id);
            if (edtDocType == null) {
                break missingId;
            }

            id = R.id.edtFirstName;
            EditText edtFirstName = ViewBindings.findChildViewById(rootView, id);
            if (edtFirstName == null) {
                break missingId;
            }

            id = R.id.edtIdNum;
            EditText edtIdNum = ViewBindings.findChildViewById(rootView, id);
            if (edtIdNum == null) {
                break missingId;
            }

            id = R.id.edtLimitDate;
            ClearEditText edtLimitDate = ViewBindings.findChildViewById(rootView, id);
            if (edtLimitDate == null) {
                break missingId;
            }

            id = R.id.edtName;
            EditText edtName = ViewBindings.findChildViewById(rootView, id);
            if (edtName == null) {
                break missingId;
            }

            id = R.id.edtSex;
            TextView edtSex = ViewBindings.findChildViewById(rootView, id);
            if (edtSex == null) {
                break missingId;
            }

            id = R.id.imgContainer;
            LinearLayout imgContainer = ViewBindings.findChildViewById(rootView, id);
            if (imgContainer == null) {
                break missingId;
            }

            id = R.id.topBar;
            TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            // Checked before tv2, so a layout missing both tv10 and tv2 reports tv10. The order
            // affects only which id appears in the error.
            id = R.id.tv10;
            TextView tv10 = ViewBindings.findChildViewById(rootView, id);
            if (tv10 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv3;
            TextView tv3 = ViewBindings.findChildViewById(rootView, id);
            if (tv3 == null) {
                break missingId;
            }

            id = R.id.tv4;
            TextView tv4 = ViewBindings.findChildViewById(rootView, id);
            if (tv4 == null) {
                break missingId;
            }

            id = R.id.tv5;
            TextView tv5 = ViewBindings.findChildViewById(rootView, id);
            if (tv5 == null) {
                break missingId;
            }

            id = R.id.tv6;
            TextView tv6 = ViewBindings.findChildViewById(rootView, id);
            if (tv6 == null) {
                break missingId;
            }

            id = R.id.tv7;
            TextView tv7 = ViewBindings.findChildViewById(rootView, id);
            if (tv7 == null) {
                break missingId;
            }

            id = R.id.tv8;
            TextView tv8 = ViewBindings.findChildViewById(rootView, id);
            if (tv8 == null) {
                break missingId;
            }

            id = R.id.tv9;
            TextView tv9 = ViewBindings.findChildViewById(rootView, id);
            if (tv9 == null) {
                break missingId;
            }

            id = R.id.tvReject;
            TextView tvReject = ViewBindings.findChildViewById(rootView, id);
            if (tvReject == null) {
                break missingId;
            }

            id = R.id.tvSubmit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = R.id.v1;
            View v1 = ViewBindings.findChildViewById(rootView, id);
            if (v1 == null) {
                break missingId;
            }

            // Reached only when all twenty-four lookups returned non-null, and this is the only
            // return path of bind.
            return new ActivityForeignAuthDetailBinding((LinearLayout) rootView, body, edtBirthday,
                    edtCountry, edtDocType, edtFirstName, edtIdNum, edtLimitDate, edtName, edtSex,
                    imgContainer, topBar, tv1, tv10, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9,
                    tvReject, tvSubmit, v1);
        }
        // getResourceName turns the int id into its package:type/entry name, so the message names
        // the missing view instead of showing a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // No instance is created on this path, so a partly filled binding never reaches a caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
