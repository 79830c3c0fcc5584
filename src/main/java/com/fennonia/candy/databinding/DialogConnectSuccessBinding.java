/*
 * Binds the dialog_connect_success layout. It resolves four required children under a
 * RelativeLayout root: a FrameLayout, a TextView and two AppCompatImageViews. inflate creates the
 * tree and hands it to bind. bind checks each ID in order and returns a binding whose fields are
 * all non-null, or throws naming the first absent ID.
 */
package com.fennonia.candy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennonia.candy.R;

public final class DialogConnectSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final TextView connectText;

  @NonNull
  public final AppCompatImageView successIcon;

  /**
   * Private and reached only from bind once all four lookups succeed. Argument order matches the
   * fields, and the two AppCompatImageView parameters would silently swap if reordered.
   */
  private DialogConnectSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adFrame, @NonNull AppCompatImageView close,
      @NonNull TextView connectText, @NonNull AppCompatImageView successIcon) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.close = close;
    this.connectText = connectText;
    this.successIcon = successIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent still sets layout params. addView below does the
    // single attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_connect_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectSuccessBinding bind(@NonNull View rootView) {
    // Holds the most recently attempted ID, which becomes the reported name when a lookup fails.
    int id;
    // Each null result jumps past the return to the throw. Lookups run in the order ad_frame,
    // close, connect_text, success_icon, so only the first missing ID is reported.
    missingId: {
      id = R.id.ad_frame;
      // Searches the children of rootView and their descendants. A view of a different class under
      // this ID throws ClassCastException at assignment.
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.connect_text;
      TextView connectText = ViewBindings.findChildViewById(rootView, id);
      if (connectText == null) {
        break missingId;
      }

      id = R.id.success_icon;
      AppCompatImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      return new DialogConnectSuccessBinding((RelativeLayout) rootView, adFrame, close, connectText,
          successIcon);
    }
    // Resolves the numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
