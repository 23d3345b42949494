/*
 * Binds the message_adapter layout, a RelativeLayout root, to an image (img_type) and three text
 * views for content, time and title. Both inflate overloads inflate without attaching, optionally
 * add the root to parent, and then call bind. bind checks the four IDs in the order img_type,
 * text_content, text_time, text_title and throws for the first one missing, so the constructor
 * only ever receives non-null views.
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

public final class MessageAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  private MessageAdapterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgType,
      @NonNull TextView textContent, @NonNull TextView textTime, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imgType = imgType;
    this.textContent = textContent;
    this.textTime = textTime;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params for the root without adding it; addView below only runs when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.message_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView imgType = ViewBindings.findChildViewById(rootView, R.id.img_type);
      if (imgType == null) {
        id = R.id.img_type;
        break missingId;
      }
      TextView textContent = ViewBindings.findChildViewById(rootView, R.id.text_content);
      if (textContent == null) {
        id = R.id.text_content;
        break missingId;
      }
      TextView textTime = ViewBindings.findChildViewById(rootView, R.id.text_time);
      if (textTime == null) {
        id = R.id.text_time;
        break missingId;
      }
      TextView textTitle = ViewBindings.findChildViewById(rootView, R.id.text_title);
      if (textTitle == null) {
        id = R.id.text_title;
        break missingId;
      }
      return new MessageAdapterBinding((RelativeLayout) rootView, imgType, textContent, textTime,
          textTitle);
    }
    // Example: a layout that has img_type and text_content but lacks text_time yields a message
    // ending in id/text_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
