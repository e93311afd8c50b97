/*
 * Binds the activity_media_list layout, whose root LinearLayout is also exposed as
 * activityMediaList, and looks up three required children by id. Both inflate overloads end in
 * bind, and a missing child raises a NullPointerException naming its resource.
 */
package com.calverix.radiokhmerpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverix.radiokhmerpro.R;

public final class ActivityMediaListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityMediaList;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final LinearLayout layoutAd;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * Private, so instances come only from bind; rootView and activityMediaList hold the same
   * object.
   */
  private ActivityMediaListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityMediaList, @NonNull FrameLayout content,
      @NonNull LinearLayout layoutAd, @NonNull LinearLayout layoutBottom) {
    this.rootView = rootView;
    this.activityMediaList = activityMediaList;
    this.content = content;
    this.layoutAd = layoutAd;
    this.layoutBottom = layoutBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the layout root itself; any attaching is done
    // just below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_media_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaListBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    LinearLayout activityMediaList = (LinearLayout) rootView;

    int id;
    // Only a break leaves this block without returning, and each break leaves id at the missing
    // child, so if content and layout_ad are found but layout_bottom is not, the message names
    // layout_bottom.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      LinearLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      return new ActivityMediaListBinding((LinearLayout) rootView, activityMediaList, content,
          layoutAd, layoutBottom);
    }
    // Resolves the failing id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
