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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrafen.alaskapad.R;
import com.syrafen.alaskapad.widget.RotateImageView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds the root and four required children of activity_set_rotate, checked together by bind.
 */
public final class ActivitySetRotateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as RotateImageView while ivRingbg is a plain ImageView. If the layout put a plain
   * ImageView under R.id.iv_ring, bind would throw ClassCastException at the assignment instead of
   * the missing-view error.
   */
  @NonNull
  public final RotateImageView ivRing;

  @NonNull
  public final ImageView ivRingbg;

  @NonNull
  public final TextView tvTitle;

  private ActivitySetRotateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull RotateImageView ivRing, @NonNull ImageView ivRingbg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRing = ivRing;
    this.ivRingbg = ivRingbg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetRotateBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the addView branch is skipped and the root has no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the layout root; a given parent only supplies
    // its LayoutParams.
    View root = inflater.inflate(R.layout.activity_set_rotate, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run iv_back, iv_ring, iv_ringbg, tv_title. Example: with iv_ringbg missing, the first
   * two succeed, id holds R.id.iv_ringbg, and that name goes into the NullPointerException.
   */
  @NonNull
  public static ActivitySetRotateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_ring;
      RotateImageView ivRing = ViewBindings.findChildViewById(rootView, id);
      if (ivRing == null) {
        break missingId;
      }

      id = R.id.iv_ringbg;
      ImageView ivRingbg = ViewBindings.findChildViewById(rootView, id);
      if (ivRingbg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four children were found; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new ActivitySetRotateBinding((ConstraintLayout) rootView, ivBack, ivRing, ivRingbg, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
