// Hand-written in the form the view binder compiler generates (no Android Gradle plugin in this build).
package com.syrafen.alaskapad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.syrafen.alaskapad.R;
import com.syrafen.alaskapad.widget.ScaleView;
import com.syrafen.uvclib.widget.PortUVCCameraTextureView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Instances come only from bind, so every public field here is non-null once an object exists.
 */
public final class ActivityCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PortUVCCameraTextureView cameraView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final ScaleView scaleview;

  @NonNull
  public final TabLayout tl;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private ActivityCaptureBinding(@NonNull ConstraintLayout rootView, @NonNull PortUVCCameraTextureView cameraView, @NonNull FrameLayout fl, @NonNull ImageView ivBack, @NonNull ProgressBar pb, @NonNull ScaleView scaleview, @NonNull TabLayout tl, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.fl = fl;
    this.ivBack = ivBack;
    this.pb = pb;
    this.scaleview = scaleview;
    this.tl = tl;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the addView branch is never taken; with no parent,
   * LayoutInflater does not turn the root's layout_ attributes into LayoutParams.
   */
  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, while a given parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_capture, parent, false);
    // A caller passing true must also pass a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id beneath rootView in a fixed order and stops at the first one not
   * found. findChildViewById is generic, so a view whose class does not match its field's type
   * throws ClassCastException at that assignment rather than the missing-view error.
   */
  @NonNull
  public static ActivityCaptureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the last id tried, so a break out of this block leaves it naming the view
    // that was not found.
    missingId: {
      id = R.id.cameraView;
      // Checked first, so a layout without R.id.cameraView fails before any other child is looked
      // at.
      PortUVCCameraTextureView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.scaleview;
      ScaleView scaleview = ViewBindings.findChildViewById(rootView, id);
      if (scaleview == null) {
        break missingId;
      }

      id = R.id.tl;
      TabLayout tl = ViewBindings.findChildViewById(rootView, id);
      if (tl == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout, which is why getRoot can return that type.
      return new ActivityCaptureBinding((ConstraintLayout) rootView, cameraView, fl, ivBack, pb, scaleview, tl, tvCancel, tvConfirm);
    }
    // Example: if R.id.pb is absent, cameraView, fl and ivBack are found, id still holds R.id.pb
    // at the break, and the message ends with its resource name in package:type/entry form, such
    // as id/pb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
