/*
 * Binds the dialog_connection layout. It resolves four required children under a LinearLayout
 * root: a FrameLayout, a LinearLayout, an AppCompatImageView and a TextView. inflate builds the
 * tree and passes it to bind. bind checks each ID in order, then returns the binding or throws
 * naming the first ID it could not find.
 */
package com.fennonia.candy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennonia.candy.R;

public final class DialogConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final LinearLayout homeConnectionBoost;

  @NonNull
  public final AppCompatImageView homeConnectionClose;

  @NonNull
  public final TextView homeConnectionNo;

  /**
   * Only bind constructs this, after all four lookups succeed, so each public field is non-null.
   */
  private DialogConnectionBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull LinearLayout homeConnectionBoost, @NonNull AppCompatImageView homeConnectionClose,
      @NonNull TextView homeConnectionNo) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.homeConnectionBoost = homeConnectionBoost;
    this.homeConnectionClose = homeConnectionClose;
    this.homeConnectionNo = homeConnectionNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the parent only provides layout params. Attaching is left to the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectionBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a failed lookup can be named in the exception.
    int id;
    // A break from any lookup skips the return and reaches the throw. If both
    // home_connection_boost and home_connection_no are absent, only home_connection_boost is
    // reported, because it is checked first.
    missingId: {
      id = R.id.ad_frame;
      // Only the children of rootView and their descendants are searched. The result is cast to
      // the declared type, so a mismatched view class throws.
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.home_connection_boost;
      LinearLayout homeConnectionBoost = ViewBindings.findChildViewById(rootView, id);
      if (homeConnectionBoost == null) {
        break missingId;
      }

      id = R.id.home_connection_close;
      AppCompatImageView homeConnectionClose = ViewBindings.findChildViewById(rootView, id);
      if (homeConnectionClose == null) {
        break missingId;
      }

      id = R.id.home_connection_no;
      TextView homeConnectionNo = ViewBindings.findChildViewById(rootView, id);
      if (homeConnectionNo == null) {
        break missingId;
      }

      return new DialogConnectionBinding((LinearLayout) rootView, adFrame, homeConnectionBoost,
          homeConnectionClose, homeConnectionNo);
    }
    // Turns the missing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
