/*
 * Connects MainActivity's view fields to views found under a root view and forwards their click,
 * long-click and touch events to the activity's handler methods. The constructor finds and casts
 * each view, and keeps every view that got a listener in a field of its own. unbind then clears
 * the activity's fields and takes those listeners off again. unbind may run only once; a second
 * call throws.
 */
package com.beldano.color.picker.huey;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.cameraview.CameraView;
import com.beldano.color.picker.R;
import com.beldano.color.picker.huey.customViews.ColorCircle;
import com.beldano.color.picker.huey.customViews.TouchCircle;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks a binding that has already been released.
   */
  private MainActivity target;

  /**
   * These view fields keep the views that got listeners, so unbind can remove them.
   */
  private View view2131427491;

  private View view2131427490;

  private View view2131427492;

  private View view2131427494;

  private View view2131427486;

  private View view2131427495;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so every view in the activity's current layout can be
    // reached.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the ID is not found under source; the string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.colorName, "field 'colorName' and method 'containerClick'");
    target.colorName = Utils.castView(view, R.id.colorName, "field 'colorName'", TextView.class);
    view2131427491 = view;
    // ButterKnife's debouncing listener ignores clicks that follow each other too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.containerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.hex, "field 'hex' and method 'containerClick'");
    target.hex = Utils.castView(view, R.id.hex, "field 'hex'", TextView.class);
    view2131427492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.containerClick();
      }
    });
    // Views without listeners are found and cast in one call and get no field of their own here.
    target.colorContainer = Utils.findRequiredViewAsType(source, R.id.colorContainer, "field 'colorContainer'", RelativeLayout.class);
    target.activityContainer = Utils.findRequiredViewAsType(source, R.id.activityContainer, "field 'activityContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.colorCircle, "field 'colorCircle' and method 'containerClick'");
    target.colorCircle = Utils.castView(view, R.id.colorCircle, "field 'colorCircle'", ColorCircle.class);
    view2131427490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.containerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera, "field 'cameraView' and method 'cameraTouched'");
    target.cameraView = Utils.castView(view, R.id.camera, "field 'cameraView'", CameraView.class);
    view2131427486 = view;
    // The touch listener is not debounced, so every move event reaches cameraTouched and its own
    // time throttle.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.cameraTouched(p0, p1);
      }
    });
    target.touchCircle = Utils.findRequiredViewAsType(source, R.id.touchCircle, "field 'touchCircle'", TouchCircle.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.favourite, "field 'favourite', method 'favouriteClick', and method 'favouriteLongClick'");
    target.favourite = Utils.castView(view, R.id.favourite, "field 'favourite'", LottieAnimationView.class);
    view2131427495 = view;
    // The same view gets both a click and a long-click listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favouriteClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The handler's return value tells the view whether the long press was consumed.
        return target.favouriteLongClick();
      }
    });
    target.introText = Utils.findRequiredViewAsType(source, R.id.introText, "field 'introText'", TextView.class);
    // detail_back has no field; only its click is wired, to backToCamera.
    view = Utils.findRequiredView(source, R.id.detail_back, "method 'backToCamera'");
    view2131427494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.colorName = null;
    target.hex = null;
    target.colorContainer = null;
    target.activityContainer = null;
    target.colorCircle = null;
    target.cameraView = null;
    target.touchCircle = null;
    target.recyclerView = null;
    target.favourite = null;
    target.introText = null;

    // Each listener is removed before its view reference is dropped; the favourite view loses both
    // of its listeners.
    view2131427491.setOnClickListener(null);
    view2131427491 = null;
    view2131427492.setOnClickListener(null);
    view2131427492 = null;
    view2131427490.setOnClickListener(null);
    view2131427490 = null;
    view2131427486.setOnTouchListener(null);
    view2131427486 = null;
    view2131427495.setOnClickListener(null);
    view2131427495.setOnLongClickListener(null);
    view2131427495 = null;
    view2131427494.setOnClickListener(null);
    view2131427494 = null;
  }
}
