/*
 * Binds the tool_bar layout, an AppBarLayout root with a menu image, a search text view and a
 * KHMoulTextView title, each found by id. Both inflate overloads end in bind, which builds the
 * binding or throws a NullPointerException naming the first missing view.
 */
package com.calverix.radiokhmerpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.calverix.radiokhmerpro.R;
import com.calverix.radiokhmerpro.ui.views.KHMoulTextView;

public final class ToolBarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final KHMoulTextView txtTitle;

  private ToolBarBinding(@NonNull AppBarLayout rootView, @NonNull ImageView btnMenu,
      @NonNull TextView btnSearch, @NonNull KHMoulTextView txtTitle) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnSearch = btnSearch;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the returned view is the layout root; attaching by hand below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in a fixed order and each sets id first, so a break leaves id at the view not
    // found; if btn_search is absent, the error names btn_search even though btn_menu was found.
    missingId: {
      id = R.id.btn_menu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.txt_title;
      KHMoulTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Casting the root happens only once all three children are found.
      return new ToolBarBinding((AppBarLayout) rootView, btnMenu, btnSearch, txtTitle);
    }
    // Converts the failing int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
