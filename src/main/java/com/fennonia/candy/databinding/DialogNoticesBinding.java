/*
 * Binds the dialog_notices layout, which needs one TextView child under a LinearLayout root.
 * inflate builds the view tree and passes it to bind. bind returns the binding only when that
 * TextView is found, and otherwise throws with the missing ID's resource name.
 */
package com.fennonia.candy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennonia.candy.R;

public final class DialogNoticesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView homeNoticesBtn;

  /**
   * Only bind calls this, after the lookup succeeds, so homeNoticesBtn is non-null.
   */
  private DialogNoticesBinding(@NonNull LinearLayout rootView, @NonNull TextView homeNoticesBtn) {
    this.rootView = rootView;
    this.homeNoticesBtn = homeNoticesBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only gives layout params. The attach, if requested,
    // happens once through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_notices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticesBinding bind(@NonNull View rootView) {
    int id;
    // If home_notices_btn is not found, control breaks to the throw. Otherwise the binding is
    // returned from inside the block.
    missingId: {
      id = R.id.home_notices_btn;
      // Searches the children of rootView and their descendants. A view of another class under
      // this ID fails the cast.
      TextView homeNoticesBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeNoticesBtn == null) {
        break missingId;
      }

      return new DialogNoticesBinding((LinearLayout) rootView, homeNoticesBtn);
    }
    // Resolves the ID to its name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
