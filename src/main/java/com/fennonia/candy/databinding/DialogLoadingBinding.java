/*
 * Binds the dialog_loading layout, which needs one AppCompatImageView child under a RelativeLayout
 * root. inflate creates the tree and hands it to bind. bind returns the binding if that child
 * exists and throws with its resource name if it does not.
 */
package com.fennonia.candy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennonia.candy.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView loadingProgress;

  /**
   * Called only from bind after the lookup has succeeded, so loadingProgress is never null.
   */
  private DialogLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView loadingProgress) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the parent only supplies layout params. The single attach is the addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // A missing loading_progress breaks to the throw below. Otherwise the return inside builds the
    // binding.
    missingId: {
      id = R.id.loading_progress;
      // The search covers the children of rootView, not rootView itself. A view of another class
      // with this ID throws ClassCastException.
      AppCompatImageView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      return new DialogLoadingBinding((RelativeLayout) rootView, loadingProgress);
    }
    // The message uses the resource name of loading_progress, the only ID this layout checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
