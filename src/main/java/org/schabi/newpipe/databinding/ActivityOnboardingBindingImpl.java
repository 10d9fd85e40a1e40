/*
 * Keeps the onboarding button in step with OnboardingViewModel through three dirty bits: 0x1 for
 * the observed buttonText LiveData, 0x2 for a new view model and 0x4 for the first full bind. Each
 * change sets a bit and asks for a rebind. executeBindings later takes and clears the bits under
 * the lock, re-reads and re-observes buttonText and writes the text. It attaches the click
 * listener only on the first pass.
 */
package org.schabi.newpipe.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds OnboardingViewModel to the onboarding screen: the button shows buttonText and hands its
 * clicks to onButtonClick.
 */
public class ActivityOnboardingBindingImpl extends ActivityOnboardingBinding implements org.schabi.newpipe.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no expressions, mapped to their slots in the bindings array: the
        // pager goes to 2 and the dots to 3, while slot 0 is the root and slot 1 the button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.schabi.newpipe.R.id.view_pager, 2);
        sViewsWithIds.put(org.schabi.newpipe.R.id.dots_indicator, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback;

    // control flags
    private long mDirtyFlags = -1L;

    public ActivityOnboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array from the layout, and the private constructor casts the
        // slots into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (com.tbuonomo.viewpagerdotsindicator.DotsIndicator) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        this.button.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new org.schabi.newpipe.generated.callback.OnClickListener(this, 1);
        // Marks the first full bind, so the first pass sets the listener and the text even before
        // any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any variable id other than BR.viewModel returns false, telling the caller this layout has no
     * such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (org.schabi.newpipe.BR.viewModel == variableId) {
            setViewModel((org.schabi.newpipe.features.onboarding.OnboardingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable org.schabi.newpipe.features.onboarding.OnboardingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(org.schabi.newpipe.BR.viewModel);
        super.requestRebind();
    }

    /**
     * Local field 0 is the buttonText LiveData registered in executeBindings; returning true makes
     * the base class request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelButtonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelButtonText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelButtonText, int fieldId) {
        // LiveData changes arrive as BR._all, so every new value sets bit 0x1.
        if (fieldId == org.schabi.newpipe.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock means a change that arrives mid-bind sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.schabi.newpipe.features.onboarding.OnboardingViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelButtonText = null;
        java.lang.String viewModelButtonTextGetValue = null;

        // Mask 0x7 passes on any bit; with no view model, buttonText stays null and the button
        // text is set to null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.buttonText
                    viewModelButtonText = viewModel.getButtonText();
                }
                // Registering even null drops the observer on any previous LiveData, so a replaced
                // view model's text no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelButtonText);

                if (viewModelButtonText != null) {
                    // read viewModel.buttonText.getValue()
                    viewModelButtonTextGetValue = viewModelButtonText.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Set only on the first pass, because mCallback looks up the current view model itself
            // on each click.
            this.button.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, viewModelButtonTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A click while no view model is set does nothing.
        org.schabi.newpipe.features.onboarding.OnboardingViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onButtonClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.buttonText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
