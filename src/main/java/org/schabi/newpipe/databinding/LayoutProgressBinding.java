/*
 * Declares the data-binding holder for the layout_progress layout: it exposes the progress
 * indicator and a bindable nullable Boolean named progress. Subclasses implement setProgress and
 * apply the value to the views. The static inflate and bind methods pass the layout ID and a
 * binding component to ViewDataBinding, which creates the concrete subclass. The overloads without
 * a component use DataBindingUtil's default component.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import org.schabi.newpipe.R;

public abstract class LayoutProgressBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressIndicator loadingProgressBar;

  /**
   * Holds the last value passed to setProgress; it may be null, and getProgress returns it
   * unchanged.
   */
  @Bindable
  protected Boolean mProgress;

  protected LayoutProgressBinding(@Nullable final Object _bindingComponent, @NonNull final View _root,
       final int _localFieldCount,
      @NonNull final CircularProgressIndicator loadingProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgressBar = loadingProgressBar;
  }

  public abstract void setProgress(@Nullable Boolean progress);

  @Nullable
  public Boolean getProgress() {
    return mProgress;
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Uses the default component, so callers without their own DataBindingComponent can inflate
    // the layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutProgressBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // inflateInternal inflates the layout, attaches it only when attachToRoot is true, and returns
    // the binding for it.
    return ViewDataBinding.<LayoutProgressBinding>inflateInternal(inflater, R.layout.layout_progress, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutProgressBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Always inflates without a parent and without attaching, so the returned root has no layout
    // parameters from a parent.
    return ViewDataBinding.<LayoutProgressBinding>inflateInternal(inflater, R.layout.layout_progress, null, false, component);
  }

  public static LayoutProgressBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutProgressBinding bind(@NonNull final View view, @Nullable final Object component) {
    // The base bind finds the binding for layout_progress by its layout ID; the cast relies on
    // that binding being a LayoutProgressBinding.
    return (LayoutProgressBinding)bind(component, view, R.layout.layout_progress);
  }
}
