/*
 * Binds the activity_settings layout. It resolves six required children, two ImageViews and four
 * TextViews, under a LinearLayout root and exposes them as public final fields. inflate creates
 * the view tree and hands it to bind. bind looks up each ID in order and throws, naming the first
 * one missing, if any lookup fails.
 */
package com.fennonia.candy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennonia.candy.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. bind casts it to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cyTg;

  @NonNull
  public final ImageView settingsBack;

  @NonNull
  public final TextView settingsLike;

  @NonNull
  public final TextView settingsProxy;

  @NonNull
  public final TextView settingsSuggestion;

  @NonNull
  public final TextView settingsUser;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is non-null.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView cyTg,
      @NonNull ImageView settingsBack, @NonNull TextView settingsLike,
      @NonNull TextView settingsProxy, @NonNull TextView settingsSuggestion,
      @NonNull TextView settingsUser) {
    this.rootView = rootView;
    this.cyTg = cyTg;
    this.settingsBack = settingsBack;
    this.settingsLike = settingsLike;
    this.settingsProxy = settingsProxy;
    this.settingsSuggestion = settingsSuggestion;
    this.settingsUser = settingsUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params. The single attach
    // happens through addView when requested, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Keeps the last attempted ID so the error path can report which view was not found.
    int id;
    // Any null lookup breaks out of this labeled block to the throw below. The return inside runs
    // only when all six views exist.
    missingId: {
      id = R.id.cy_tg;
      // Searches the children of rootView and their descendants, not rootView itself. A view of
      // another class under this ID throws ClassCastException on assignment.
      ImageView cyTg = ViewBindings.findChildViewById(rootView, id);
      if (cyTg == null) {
        break missingId;
      }

      id = R.id.settings_back;
      ImageView settingsBack = ViewBindings.findChildViewById(rootView, id);
      if (settingsBack == null) {
        break missingId;
      }

      id = R.id.settings_like;
      TextView settingsLike = ViewBindings.findChildViewById(rootView, id);
      if (settingsLike == null) {
        break missingId;
      }

      id = R.id.settings_proxy;
      TextView settingsProxy = ViewBindings.findChildViewById(rootView, id);
      if (settingsProxy == null) {
        break missingId;
      }

      id = R.id.settings_suggestion;
      TextView settingsSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (settingsSuggestion == null) {
        break missingId;
      }

      id = R.id.settings_user;
      TextView settingsUser = ViewBindings.findChildViewById(rootView, id);
      if (settingsUser == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((LinearLayout) rootView, cyTg, settingsBack, settingsLike,
          settingsProxy, settingsSuggestion, settingsUser);
    }
    // Converts the failed ID to its resource name. For example, a missing settings_user yields a
    // message ending in that ID's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
