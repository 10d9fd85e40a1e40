/*
 * Typed handle on the activity_auth layout: each public view field is fixed at construction, and
 * mViewModel holds the AuthViewModel that the layout's expressions read. Instances come only from
 * inflate or bind, both keyed on R.layout.activity_auth with DataBindingUtil's default component.
 * The object returned is whatever binding class the library has registered for that layout, seen
 * through this base type. getViewModel gives null until a view model is set.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vicmikhailau.maskededittext.MaskedEditText;

import org.schabi.newpipe.R;
import org.schabi.newpipe.features.auth.AuthViewModel;

/**
 * Data-binding base for activity_auth: its views and the bindable AuthViewModel; the
 * implementation class supplies setViewModel.
 */
public abstract class ActivityAuthBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appName;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final MaskedEditText editCode;

  @NonNull
  public final EditText editMail;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final Guideline glInfoBottom;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glLogoTop;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final AppCompatButton openSaved;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final LinearLayout privacyPolicyLayout;

  /**
   * Bindable makes this a property that change notifications can name; getViewModel reads it
   * directly, so it is null until assigned.
   */
  @Bindable
  protected AuthViewModel mViewModel;

  /**
   * Stores each view as given; the first three arguments go to ViewDataBinding, and
   * _localFieldCount is how many observable fields the binding tracks.
   */
  protected ActivityAuthBinding(@Nullable final Object _bindingComponent, @NonNull final View _root,
      final int _localFieldCount, final ImageView appName, final AppCompatButton button,
      final CheckBox checkbox, final MaskedEditText editCode, final EditText editMail,
      final TextView errorText, final Guideline glCenter, final Guideline glInfoBottom,
      final Guideline glLeft, final Guideline glLogoTop, final Guideline glRight,
      final ImageView logo, final AppCompatButton openSaved, final TextView privacyPolicy,
      final LinearLayout privacyPolicyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appName = appName;
    this.button = button;
    this.checkbox = checkbox;
    this.editCode = editCode;
    this.editMail = editMail;
    this.errorText = errorText;
    this.glCenter = glCenter;
    this.glInfoBottom = glInfoBottom;
    this.glLeft = glLeft;
    this.glLogoTop = glLogoTop;
    this.glRight = glRight;
    this.logo = logo;
    this.openSaved = openSaved;
    this.privacyPolicy = privacyPolicy;
    this.privacyPolicyLayout = privacyPolicyLayout;
  }

  public abstract void setViewModel(@Nullable AuthViewModel viewModel);

  @Nullable
  public AuthViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root supplies layout params, and the layout is added to it only when attachToRoot is true.
   */
  @NonNull
  public static ActivityAuthBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return ViewDataBinding.<ActivityAuthBinding>inflateInternal(inflater, R.layout.activity_auth, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, so the root view gets no layout params from a
   * parent.
   */
  @NonNull
  public static ActivityAuthBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Wraps a view that is already inflated; the cast assumes it came from activity_auth, and unlike
   * inflate the result is not marked NonNull.
   */
  public static ActivityAuthBinding bind(@NonNull final View view) {
    return (ActivityAuthBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_auth);
  }
}
