/*
 * Gives typed access to the five views of the activity_feedback layout: a back image, title, email
 * and details fields, and a submit text. Both inflate overloads build the tree from the layout and
 * pass it to bind. bind checks the views by id in a fixed order and either returns a complete
 * holder or throws, naming the first view it could not find. Callers then read and wire the public
 * fields directly.
 */
package com.fennonia.candy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennonia.candy.R;

public final class ActivityFeedbackBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView feedbackBack;

  @NonNull
  public final EditText feedbackDetails;

  @NonNull
  public final EditText feedbackEmail;

  @NonNull
  public final TextView feedbackSubmit;

  @NonNull
  public final EditText feedbackTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView feedbackBack,
      @NonNull EditText feedbackDetails, @NonNull EditText feedbackEmail,
      @NonNull TextView feedbackSubmit, @NonNull EditText feedbackTitle) {
    this.rootView = rootView;
    this.feedbackBack = feedbackBack;
    this.feedbackDetails = feedbackDetails;
    this.feedbackEmail = feedbackEmail;
    this.feedbackSubmit = feedbackSubmit;
    this.feedbackTitle = feedbackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the layout are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build the root's layout params for
    // that parent without adding it; attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run back, details, email, submit, title, and the first miss ends the block. For
    // example, with both email and title absent the exception names feedback_email.
    missingId: {
      id = R.id.feedback_back;
      ImageView feedbackBack = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBack == null) {
        break missingId;
      }

      id = R.id.feedback_details;
      EditText feedbackDetails = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDetails == null) {
        break missingId;
      }

      id = R.id.feedback_email;
      EditText feedbackEmail = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEmail == null) {
        break missingId;
      }

      id = R.id.feedback_submit;
      TextView feedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubmit == null) {
        break missingId;
      }

      id = R.id.feedback_title;
      EditText feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityFeedbackBinding((LinearLayout) rootView, feedbackBack, feedbackDetails,
          feedbackEmail, feedbackSubmit, feedbackTitle);
    }
    // The message uses the full resource name of whichever id was tried last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
