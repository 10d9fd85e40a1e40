/*
 * Binds the auth screen layout to an AuthViewModel. It maps the inflated views, observes six
 * LiveData fields of the view model and pushes their values into those views. Each change is
 * recorded as a bit in mDirtyFlags; executeBindings takes and clears those bits under the lock,
 * reads only the fields whose bits are set, and then updates only the views that depend on them.
 * Text edits flow back to the view model through two listener stubs, button clicks go through
 * mCallback to onActivateCode, and the included progress layout is rebound at the end of each
 * pass.
 */
package org.schabi.newpipe.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAuthBindingImpl extends ActivityAuthBinding implements org.schabi.newpipe.generated.callback.OnClickListener.Listener {

    /**
     * Describes the single included layout: slot 6 of the 18-slot bindings array receives a
     * layout_progress binding placed inside the view at index 0.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress"},
            new int[] {6},
            new int[] {org.schabi.newpipe.R.layout.layout_progress});
        // Views that have ids but no bound expressions are mapped to fixed slots 7 to 17 of the
        // bindings array, and the constructor casts those slots to the typed fields it passes to
        // the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.schabi.newpipe.R.id.gl_logo_top, 7);
        sViewsWithIds.put(org.schabi.newpipe.R.id.logo, 8);
        sViewsWithIds.put(org.schabi.newpipe.R.id.app_name, 9);
        sViewsWithIds.put(org.schabi.newpipe.R.id.privacy_policy_layout, 10);
        sViewsWithIds.put(org.schabi.newpipe.R.id.checkbox, 11);
        sViewsWithIds.put(org.schabi.newpipe.R.id.privacy_policy, 12);
        sViewsWithIds.put(org.schabi.newpipe.R.id.gl_left, 13);
        sViewsWithIds.put(org.schabi.newpipe.R.id.gl_right, 14);
        sViewsWithIds.put(org.schabi.newpipe.R.id.gl_info_bottom, 15);
        sViewsWithIds.put(org.schabi.newpipe.R.id.gl_center, 16);
        sViewsWithIds.put(org.schabi.newpipe.R.id.open_saved, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Nested binding for the progress layout; invalidation, pending-binding checks, the lifecycle
     * owner and execution are all forwarded to it.
     */
    @NonNull
    private final org.schabi.newpipe.databinding.LayoutProgressBinding mboundView6;
    /**
     * Container whose visibility follows noInternetConnection.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;
    // listeners
    private OnTextChangedImpl mViewModelOnEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Both text listener stubs are created once and reused; a rebind only points them at the
     * current view model.
     */
    private OnTextChangedImpl1 mViewModelOnCodeChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Single click listener with source id 1, whose clicks come back into
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback;

    // control flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view tree and fills an 18-slot array using sIncludes and
     * sViewsWithIds; the private constructor then reads every view from that array.
     */
    public ActivityAuthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 given to the superclass is the number of observed LiveData slots, matching ids 0
        // to 5 used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.CheckBox) bindings[11]
            , (com.vicmikhailau.maskededittext.MaskedEditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            );
        // Views that carry expressions have their tags cleared after mapping; the root receives
        // this binding through setRootTag.
        this.button.setTag(null);
        this.editCode.setTag(null);
        this.editMail.setTag(null);
        this.errorText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (org.schabi.newpipe.databinding.LayoutProgressBinding) bindings[6];
        // Registers the included progress binding as a child of this one.
        setContainedBinding(this.mboundView6);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new org.schabi.newpipe.generated.callback.OnClickListener(this, 1);
        // Runs last so every field above is assigned before the first bind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is flag 7, the initial pass. It is part of every mask tested in
                // executeBindings, so the next pass refreshes every view, and it is the only flag
                // that installs the click listener. This replaces the -1 start value of
                // mDirtyFlags.
                mDirtyFlags = 0x80L;
        }
        mboundView6.invalidateAll();
        // requestRebind schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, here or in the included progress binding, means the views lag behind
            // the data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the viewModel variable, the same id that setViewModel reports through
        // notifyPropertyChanged; any other id returns false so the caller can tell the variable
        // was not accepted.
        if (2 == variableId) {
            setViewModel((org.schabi.newpipe.features.auth.AuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable org.schabi.newpipe.features.auth.AuthViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every data mask, so swapping the view model re-registers all six
            // observers, refreshes every view and repoints both text listeners. It leaves the
            // click listener alone because mCallback reads mViewModel only at click time.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner as this one.
        mboundView6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 checkbox, 1 progress, 2
        // code, 3 email, 4 errorText, 5 noInternetConnection. Each handler sets the matching bit
        // from 0x1 to 0x20 and returns true so a rebind follows; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCheckbox((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelProgress((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelErrorText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelNoInternetConnection((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCheckbox(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCheckbox, int fieldId) {
        // Only fieldId 0, the whole-value change a LiveData reports, marks the field dirty; this
        // same test guards the five handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgress(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoInternetConnection(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNoInternetConnection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelCheckboxGetValue = null;
        java.lang.String viewModelCodeGetValue = null;
        org.schabi.newpipe.features.auth.AuthViewModel viewModel = mViewModel;
        java.lang.String viewModelEmailGetValue = null;
        int viewModelNoInternetConnectionViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCheckbox = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelErrorText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNoInternetConnection = null;
        java.lang.Boolean ViewModelProgressGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
        java.lang.Boolean viewModelNoInternetConnectionGetValue = null;
        boolean viewModelCheckboxInt1 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelProgress = null;
        boolean viewModelCodeIntViewModelEmailInt0Viewco = false;
        java.lang.String viewModelErrorTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        OnTextChangedImpl viewModelOnEmailChanged = null;
        OnTextChangedImpl1 viewModelOnCodeChanged = null;

        // 0xff covers flags 0 to 7, meaning any data change or the initial pass; bits 8 to 11 are
        // only added to the local copy below.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xcd is checkbox 0x1, code 0x4 and email 0x8 plus the view model 0x40 and initial
            // 0x80 bits. A change to any of the three values recomputes the button state, because
            // that state reads all three together.
            if ((dirtyFlags & 0xcdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.checkbox
                            viewModelCheckbox = viewModel.getCheckbox();
                            // read viewModel.code
                            viewModelCode = viewModel.getCode();
                            // read viewModel.email
                            viewModelEmail = viewModel.getEmail();
                        }
                        // Each call observes the LiveData now in that slot in place of the
                        // previous one; with no view model the value is null and the slot is left
                        // unobserved.
                        updateLiveDataRegistration(0, viewModelCheckbox);
                        updateLiveDataRegistration(2, viewModelCode);
                        updateLiveDataRegistration(3, viewModelEmail);


                        // A missing LiveData or value stays null: safeUnbox turns a null checkbox
                        // into false and a null string counts as length 0, so without a view model
                        // the button ends up disabled.
                        if (viewModelCheckbox != null) {
                            // read viewModel.checkbox.getValue()
                            viewModelCheckboxGetValue = viewModelCheckbox.getValue();
                        }
                        if (viewModelCode != null) {
                            // read viewModel.code.getValue()
                            viewModelCodeGetValue = viewModelCode.getValue();
                        }
                        if (viewModelEmail != null) {
                            // read viewModel.email.getValue()
                            viewModelEmailGetValue = viewModelEmail.getValue();
                        }


                        // read safeUnbox(viewModel.checkbox.getValue())
                        viewModelCheckboxInt1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCheckboxGetValue);
                        // read (viewModel.email.getValue()).length() > 0 & (viewModel.code.getValue()).length() > 0
                        viewModelCodeIntViewModelEmailInt0Viewco = (viewModelEmailGetValue != null ? viewModelEmailGetValue.length() : 0) > 0 & (viewModelCodeGetValue != null ? viewModelCodeGetValue.length() : 0) > 0;
                        // read safeUnbox(viewModel.checkbox.getValue()) & both fields filled
                        viewModelCheckboxInt1 = viewModelCheckboxInt1 & viewModelCodeIntViewModelEmailInt0Viewco;
                // Example: checkbox true, email "a@b" and code "" give lengths 3 and 0, so the
                // combined result is false and bit 0x400 (flag 10) is set; with a non-empty code
                // it would be true and 0x800 (flag 11) would be set instead.
                if((dirtyFlags & 0xcdL) != 0) {
                    if(viewModelCheckboxInt1) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            // 0xc2 is progress 0x2 with the view model and initial bits; its value goes to the
            // included progress binding as a nullable Boolean, without unboxing.
            if ((dirtyFlags & 0xc2L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.progress
                            viewModelProgress = viewModel.getProgress();
                        }
                        updateLiveDataRegistration(1, viewModelProgress);


                        if (viewModelProgress != null) {
                            // read viewModel.progress.getValue()
                            ViewModelProgressGetValue = viewModelProgress.getValue();
                        }
            }
            // 0xc0 holds only the view model and initial bits, so the listeners depend on the view
            // model object itself and LiveData changes never repoint them. With a null view model
            // both setValue calls return null and the watchers get no callback.
            if ((dirtyFlags & 0xc0L) != 0) {

                // read viewModel::onEmailChanged and viewModel::onCodeChanged
                if(viewModel != null) {
                    if (mViewModelOnEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                        mViewModelOnEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl();
                    }
                    viewModelOnEmailChanged = mViewModelOnEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(viewModel);
                    if (mViewModelOnCodeChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                        mViewModelOnCodeChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1();
                    }
                    viewModelOnCodeChanged = mViewModelOnCodeChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(viewModel);
                }
            }
            // 0xd0 is errorText 0x10 with the view model and initial bits.
            if ((dirtyFlags & 0xd0L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.errorText
                            viewModelErrorText = viewModel.getErrorText();
                        }
                        updateLiveDataRegistration(4, viewModelErrorText);


                        if (viewModelErrorText != null) {
                            // read viewModel.errorText.getValue()
                            viewModelErrorTextGetValue = viewModelErrorText.getValue();
                        }
            }
            // 0xe0 is noInternetConnection 0x20 with the view model and initial bits. Example: a
            // null value unboxes to false, bit 0x100 is set and the container becomes GONE; only
            // true gives VISIBLE and bit 0x200.
            if ((dirtyFlags & 0xe0L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.noInternetConnection
                            viewModelNoInternetConnection = viewModel.getNoInternetConnection();
                        }
                        updateLiveDataRegistration(5, viewModelNoInternetConnection);


                        if (viewModelNoInternetConnection != null) {
                            // read viewModel.noInternetConnection.getValue()
                            viewModelNoInternetConnectionGetValue = viewModelNoInternetConnection.getValue();
                        }


                        // read safeUnbox(viewModel.noInternetConnection.getValue())
                        boolean viewModelNoInternetConnectionSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNoInternetConnectionGetValue);
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelNoInternetConnectionSafeUnbox) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                        // read safeUnbox(viewModel.noInternetConnection.getValue()) ? View.VISIBLE : View.GONE
                        viewModelNoInternetConnectionViewVISIBLEViewGONE = viewModelNoInternetConnectionSafeUnbox ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcdL) != 0) {

            // Uses the same 0xcd mask as the computation above, so the value written here was
            // always computed in this pass.
            this.button.setEnabled(viewModelCheckboxInt1);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Installed only on the initial pass; mCallback reads mViewModel at click time, so
            // swapping the view model needs no new listener.
            this.button.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // text, so echoing the user's own typing back from the view model does not reset the
            // cursor or fire the watcher again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editCode, viewModelCodeGetValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // setTextWatcher removes the watcher it added earlier to the same view before adding
            // the new one, so repeated rebinds do not stack watchers.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)viewModelOnCodeChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editMail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)viewModelOnEmailChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Email text is refreshed only when email 0x8, the view model or the initial bit is
            // set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editMail, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Shows the error message, or clears the view when the value is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, viewModelErrorTextGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The nullable progress value is handed to the included layout, which applies it
            // during its own execution below.
            this.mboundView6.setProgress(ViewModelProgressGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The value is VISIBLE or GONE and is computed in this pass whenever this mask
            // matches.
            this.mboundView5.setVisibility(viewModelNoInternetConnectionViewVISIBLEViewGONE);
        }
        // Runs after all setters above, so the included binding sees the progress value set in
        // this same pass.
        executeBindingsOn(mboundView6);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
            org.schabi.newpipe.features.auth.AuthViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;



            // A click that arrives before any view model is set does nothing; sourceId is not read
            // because mCallback is the only click source.
            viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onActivateCode();
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * View model the email watcher forwards to; it is replaced on every rebind that carries
         * the view model or initial bit.
         */
        private org.schabi.newpipe.features.auth.AuthViewModel value;
        /**
         * Returning null for a null view model installs no callback rather than one that would
         * call through a null reference.
         */
        public OnTextChangedImpl setValue(org.schabi.newpipe.features.auth.AuthViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }


        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count){
            // Passes each email edit with its position arguments unchanged; value is non-null here
            // because setValue hands out this stub only when value is set.
            this.value.onEmailChanged(s, start, before, count);
        }
    }
    /**
     * Same pattern as the email stub, but attached to the code field and forwarding each edit to
     * onCodeChanged.
     */
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private org.schabi.newpipe.features.auth.AuthViewModel value;
        public OnTextChangedImpl1 setValue(org.schabi.newpipe.features.auth.AuthViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }


        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count){
            this.value.onCodeChanged(s, start, before, count);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.checkbox
        flag 1 (0x2L): viewModel.progress
        flag 2 (0x4L): viewModel.code
        flag 3 (0x8L): viewModel.email
        flag 4 (0x10L): viewModel.errorText
        flag 5 (0x20L): viewModel.noInternetConnection
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.noInternetConnection.getValue()? android.view.View.VISIBLE:android.view.View.GONE
        flag 9 (0x200L): viewModel.noInternetConnection.getValue()? android.view.View.VISIBLE:android.view.View.GONE
        flag 10 (0x400L): viewModel.checkbox.getValue() & (viewModel.email.getValue()).length() > 0 & (viewModel.code.getValue()).length() > 0
        flag 11 (0x800L): viewModel.checkbox.getValue() & (viewModel.email.getValue()).length() > 0 & (viewModel.code.getValue()).length() > 0
    flag mapping end*/
}
