/*
 * Binds the activity_switch_region layout. It finds an ImageView and a RecyclerView under a
 * LinearLayout root and exposes them as fields. inflate builds the tree and passes it to bind.
 * bind returns the binding only when both IDs resolve, and otherwise throws with the missing ID's
 * resource name.
 */
package com.fennonia.candy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennonia.candy.R;

public final class ActivitySwitchRegionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivitySwitchRegionBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.back = back;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the parent only supplies layout params. The real attach is the addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_switch_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchRegionBinding bind(@NonNull View rootView) {
    // Records the ID being resolved so the throw can name it after a break.
    int id;
    // A null from either lookup breaks out to the error path. Falling through to the return means
    // both views were found.
    missingId: {
      id = R.id.back;
      // Only the children of rootView and their descendants are searched. A view of another class
      // with this ID fails the implicit cast.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivitySwitchRegionBinding((LinearLayout) rootView, back, recyclerView);
    }
    // For example, if recycler_view is absent, id still holds R.id.recycler_view and the message
    // shows its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
