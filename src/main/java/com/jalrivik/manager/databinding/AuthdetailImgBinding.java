/*
 * Binds an ImageView, a TextView and a VideoView from the authdetail_img layout to public fields
 * on a LinearLayout root. inflate builds the layout and passes its root to bind, and bind can also
 * be called on an existing tree. bind looks up the three ids in order and constructs the object
 * only when all are present. Otherwise it throws with the first missing id's name.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

public final class AuthdetailImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView imgType;

  @NonNull
  public final VideoView videoView;

  /**
   * Private, so instances only come from bind, which passes views it has already found.
   */
  private AuthdetailImgBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull TextView imgType, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.img = img;
    this.imgType = imgType;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthdetailImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and the root's layout_* attributes are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthdetailImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root itself is what bind receives.
    View root = inflater.inflate(R.layout.authdetail_img, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthdetailImgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if img is found but imgType is not, id is R.id.imgType at the break, and videoView
    // is never looked up.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgType;
      TextView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. The LinearLayout cast throws ClassCastException
      // for any other root type.
      return new AuthdetailImgBinding((LinearLayout) rootView, img, imgType, videoView);
    }
    // getResourceName yields the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
