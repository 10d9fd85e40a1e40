/*
 * Typed handle on the activity_onboarding layout. Instances come only from inflate or bind, both
 * keyed on R.layout.activity_onboarding with DataBindingUtil's default component. The views are
 * fixed at construction, but the view model can be swapped at any time through setViewModel.
 * getViewModel gives null until one is set.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import org.schabi.newpipe.R;
import org.schabi.newpipe.features.onboarding.OnboardingViewModel;

/**
 * Data-binding base for activity_onboarding: the slide pager, its dots and the button bound to
 * OnboardingViewModel; the implementation class supplies setViewModel.
 */
public abstract class ActivityOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * ActivityOnboardingBindingImpl writes this in setViewModel and reads it when binding and on
   * clicks.
   */
  @Bindable
  protected OnboardingViewModel mViewModel;

  /**
   * ActivityOnboardingBindingImpl passes 1 as _localFieldCount; its one observed field is the view
   * model's buttonText LiveData.
   */
  protected ActivityOnboardingBinding(@Nullable final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount, final AppCompatButton button,
      final DotsIndicator dotsIndicator, final ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.dotsIndicator = dotsIndicator;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable OnboardingViewModel viewModel);

  @Nullable
  public OnboardingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, R.layout.activity_onboarding, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Wraps a view that is already inflated rather than inflating one; unlike inflate, the result is
   * not marked NonNull.
   */
  public static ActivityOnboardingBinding bind(@NonNull final View view) {
    return (ActivityOnboardingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_onboarding);
  }
}
