/*
 * Binds the activity_grid_photo layout, rooted in a LinearLayoutCompat, to an image view, a
 * grouped list and a title bar. inflate builds the tree and calls bind, which finds the three
 * views by id and builds the binding only when all exist; otherwise it throws, naming the missing
 * id.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityGridPhotoBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView imgHead;

    @NonNull
    public final GroupRecyclerview rcyList;

    @NonNull
    public final TopTitleBar topBar;

    private ActivityGridPhotoBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ImageView imgHead, @NonNull GroupRecyclerview rcyList,
            @NonNull TopTitleBar topBar) {
        // Assigned only from bind, which has already checked each argument for null.
        this.rootView = rootView;
        this.imgHead = imgHead;
        this.rcyList = rcyList;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGridPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGridPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout root. A true
        // attachToParent requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_grid_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGridPhotoBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // id is set before each lookup so a break reports the right view. For example, if imgHead
        // and rcyList are found but topBar is not, the third step breaks with id equal to
        // R.id.topBar, and the message names topBar.
        missingId: {
            id = R.id.imgHead;
            ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
            if (imgHead == null) {
                break missingId;
            }

            id = R.id.rcyList;
            GroupRecyclerview rcyList = ViewBindings.findChildViewById(rootView, id);
            if (rcyList == null) {
                break missingId;
            }

            id = R.id.topBar;
            TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed. The root is then cast to
            // LinearLayoutCompat.
            return new ActivityGridPhotoBinding((LinearLayoutCompat) rootView, imgHead, rcyList,
                    topBar);
        }
        // getResourceName maps the stored id to its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
