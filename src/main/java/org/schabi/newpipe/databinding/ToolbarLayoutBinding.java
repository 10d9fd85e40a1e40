/*
 * Binds the toolbar layout's views to typed fields. inflate builds the view tree from the layout
 * resource, adds it to a parent if asked, and passes the root to bind. bind looks up each required
 * child by id in a fixed order. The first lookup that fails stops the bind with an exception
 * naming that id's resource. The nested search container is wrapped by its own binding class.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.schabi.newpipe.R;

public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarLogo;

  /**
   * Nested binding for the included search layout, built from the view found under the search
   * container id.
   */
  @NonNull
  public final ToolbarSearchLayoutBinding toolbarSearchContainer;

  private ToolbarLayoutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarLogo,
      @NonNull ToolbarSearchLayoutBinding toolbarSearchContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
    this.toolbarSearchContainer = toolbarSearchContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToParent false so it returns the inflated root
    // rather than the parent. Attaching is then done by hand just below. A non-null parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // The labeled block lets each failed lookup jump past the constructor to the error report
    // below. At that point id still holds the id that was not found.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLogo;
      LinearLayout toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.toolbar_search_container;
      View toolbarSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchContainer == null) {
        break missingId;
      }
      ToolbarSearchLayoutBinding binding_toolbarSearchContainer = ToolbarSearchLayoutBinding.bind(toolbarSearchContainer);

      // The root is cast to LinearLayout, so the layout's root must be a LinearLayout or bind
      // fails with ClassCastException.
      return new ToolbarLayoutBinding((LinearLayout) rootView, toolbar, toolbarLogo,
          binding_toolbarSearchContainer);
    }
    // getResourceName turns the numeric id back into its resource name, so the message names the
    // missing view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
