// Hand-written in the form the view binder compiler generates (no Android Gradle plugin in this build).
package com.syrafen.alaskapad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrafen.alaskapad.R;
import com.syrafen.alaskapad.widget.CircleStatusView;
import com.syrafen.alaskapad.widget.ScaleView;
import com.syrafen.uvclib.widget.PortUVCCameraTextureView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds the root and nine required children of activity_set_mark, the largest set checked here
 * apart from activity_upload; an instance exists only if bind found all nine.
 */
public final class ActivitySetMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first in bind, so its absence is reported before any other view is checked.
   */
  @NonNull
  public final PortUVCCameraTextureView cameraView;

  /**
   * csv1, csv2 and csv3 share the CircleStatusView type but have separate ids, each checked in
   * that order. A view of another class under one of these ids throws ClassCastException when bind
   * assigns it.
   */
  @NonNull
  public final CircleStatusView csv1;

  @NonNull
  public final CircleStatusView csv2;

  @NonNull
  public final CircleStatusView csv3;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as ScaleView, so the view under R.id.scaleview must be that class or a subclass.
   */
  @NonNull
  public final ScaleView scaleview;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private ActivitySetMarkBinding(@NonNull ConstraintLayout rootView, @NonNull PortUVCCameraTextureView cameraView, @NonNull CircleStatusView csv1, @NonNull CircleStatusView csv2, @NonNull CircleStatusView csv3, @NonNull FrameLayout fl, @NonNull ImageView ivBack, @NonNull ScaleView scaleview, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.csv1 = csv1;
    this.csv2 = csv2;
    this.csv3 = csv3;
    this.fl = fl;
    this.ivBack = ivBack;
    this.scaleview = scaleview;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is never attached and gets no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_set_mark, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks nine ids in the order cameraView, csv1, csv2, csv3, fl, iv_back, scaleview, tv_cancel,
   * tv_confirm, and stops at the first one not found. If both csv2 and tv_cancel are missing, only
   * csv2 is reported.
   */
  @NonNull
  public static ActivitySetMarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.cameraView;
      PortUVCCameraTextureView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.csv1;
      CircleStatusView csv1 = ViewBindings.findChildViewById(rootView, id);
      if (csv1 == null) {
        break missingId;
      }

      id = R.id.csv2;
      CircleStatusView csv2 = ViewBindings.findChildViewById(rootView, id);
      if (csv2 == null) {
        break missingId;
      }

      id = R.id.csv3;
      CircleStatusView csv3 = ViewBindings.findChildViewById(rootView, id);
      if (csv3 == null) {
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

      id = R.id.scaleview;
      ScaleView scaleview = ViewBindings.findChildViewById(rootView, id);
      if (scaleview == null) {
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

      // Reached only with all nine views in hand; the root cast requires a ConstraintLayout.
      return new ActivitySetMarkBinding((ConstraintLayout) rootView, cameraView, csv1, csv2, csv3, fl, ivBack, scaleview, tvCancel, tvConfirm);
    }
    // The message ends with the missing id's resource name in package:type/entry form, such as
    // id/csv2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
