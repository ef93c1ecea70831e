// Hand-written in the form the view binder compiler generates (no Android Gradle plugin in this build).
package com.syrafen.alaskapad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrafen.alaskapad.R;
import com.syrafen.alaskapad.widget.ProgressView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds the root and twelve required children of activity_upload, the most of any binding here.
 * bind looks up every one before an instance is made, so a layout change to any of these ids
 * breaks the whole screen at bind time.
 */
public final class ActivityUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * failGroup, ingGroup and successGroup are ConstraintLayout Group helpers, which are Views
   * themselves and are found by id like the others. Setting a Group's visibility changes every
   * view it references, not just the Group.
   */
  @NonNull
  public final Group failGroup;

  @NonNull
  public final Group ingGroup;

  @NonNull
  public final ImageView ivFail;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ProgressView pv;

  @NonNull
  public final Group successGroup;

  /**
   * The fail and success TextViews each have their own id; a missing one is reported by name, just
   * like the Groups.
   */
  @NonNull
  public final TextView tvFail;

  @NonNull
  public final TextView tvHomeFail;

  @NonNull
  public final TextView tvHomeSuccess;

  @NonNull
  public final TextView tvRetryFail;

  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final TextView tvUploading;

  private ActivityUploadBinding(@NonNull ConstraintLayout rootView, @NonNull Group failGroup, @NonNull Group ingGroup, @NonNull ImageView ivFail, @NonNull ImageView ivSuccess, @NonNull ProgressView pv, @NonNull Group successGroup, @NonNull TextView tvFail, @NonNull TextView tvHomeFail, @NonNull TextView tvHomeSuccess, @NonNull TextView tvRetryFail, @NonNull TextView tvSuccess, @NonNull TextView tvUploading) {
    this.rootView = rootView;
    this.failGroup = failGroup;
    this.ingGroup = ingGroup;
    this.ivFail = ivFail;
    this.ivSuccess = ivSuccess;
    this.pv = pv;
    this.successGroup = successGroup;
    this.tvFail = tvFail;
    this.tvHomeFail = tvHomeFail;
    this.tvHomeSuccess = tvHomeSuccess;
    this.tvRetryFail = tvRetryFail;
    this.tvSuccess = tvSuccess;
    this.tvUploading = tvUploading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is never attached and gets no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root; a given parent only sets
    // its LayoutParams before the addView below.
    View root = inflater.inflate(R.layout.activity_upload, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks twelve ids in order, starting with fail_group and ending with tv_uploading, and stops at
   * the first miss. The exception therefore names only the earliest missing id in this order, even
   * if later ones are absent too.
   */
  @NonNull
  public static ActivityUploadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so at a break it still holds the id that was not found.
    missingId: {
      id = R.id.fail_group;
      Group failGroup = ViewBindings.findChildViewById(rootView, id);
      if (failGroup == null) {
        break missingId;
      }

      id = R.id.ing_group;
      Group ingGroup = ViewBindings.findChildViewById(rootView, id);
      if (ingGroup == null) {
        break missingId;
      }

      id = R.id.iv_fail;
      ImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
        break missingId;
      }

      id = R.id.iv_success;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.pv;
      // Declared as ProgressView, so the view under R.id.pv must be that class or a subclass, or
      // the assignment throws ClassCastException.
      ProgressView pv = ViewBindings.findChildViewById(rootView, id);
      if (pv == null) {
        break missingId;
      }

      id = R.id.success_group;
      Group successGroup = ViewBindings.findChildViewById(rootView, id);
      if (successGroup == null) {
        break missingId;
      }

      id = R.id.tv_fail;
      TextView tvFail = ViewBindings.findChildViewById(rootView, id);
      if (tvFail == null) {
        break missingId;
      }

      id = R.id.tv_home_fail;
      TextView tvHomeFail = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeFail == null) {
        break missingId;
      }

      id = R.id.tv_home_success;
      TextView tvHomeSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeSuccess == null) {
        break missingId;
      }

      id = R.id.tv_retry_fail;
      TextView tvRetryFail = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryFail == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = R.id.tv_uploading;
      TextView tvUploading = ViewBindings.findChildViewById(rootView, id);
      if (tvUploading == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast then requires the layout root to be
      // a ConstraintLayout, which is the type getRoot returns.
      return new ActivityUploadBinding((ConstraintLayout) rootView, failGroup, ingGroup, ivFail, ivSuccess, pv, successGroup, tvFail, tvHomeFail, tvHomeSuccess, tvRetryFail, tvSuccess, tvUploading);
    }
    // Example: if tv_retry_fail is missing, the first nine lookups succeed, id holds
    // R.id.tv_retry_fail, and the message ends with its resource name, such as id/tv_retry_fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
