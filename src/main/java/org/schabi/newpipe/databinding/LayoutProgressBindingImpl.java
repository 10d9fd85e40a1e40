/*
 * Makes the progress binding concrete: it finds the root LinearLayout and the progress indicator,
 * records changes as dirty bits, and applies them to the views when the binding runs. setProgress
 * and invalidateAll set bits and ask for a rebind. executeBindings then takes and clears the bits
 * under a lock and shows or hides the whole root depending on the progress value. A null progress
 * counts as false, so the layout starts hidden until progress is set to true.
 */
package org.schabi.newpipe.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.schabi.newpipe.R;

public class LayoutProgressBindingImpl extends LayoutProgressBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the progress bar's ID to slot 1 of the bindings array; slot 0 is the root, which is
        // why mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.loading_progress_bar, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[1]
            );
        // The root is read from slot 0, so the layout's top view must be a LinearLayout or this
        // cast fails.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later bind calls on the same view can find it
        // again.
        setRootTag(root);
        // Marks all bindings dirty so the first pass sets the visibility even if setProgress is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x2 alone is enough to rerun every binding, because
                // executeBindings tests 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due; this is true from construction until
            // executeBindings has run once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the "progress" variable
        if (1 == variableId) {
            // A non-Boolean value here throws a ClassCastException; null is accepted and later
            // treated as false.
            setProgress((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgress(@Nullable java.lang.Boolean Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            // Bit 0x1 marks progress as changed; the lock keeps it from being lost if another
            // thread clears the bits in executeBindings at the same time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData is observed here, so no field change asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits in one locked step, so a change made during this pass
            // sets new bits and triggers another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean progress = mProgress;
        // 0 is View.VISIBLE, so the view stays visible unless progress unboxes to false.
        int progressViewVisibleGone = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // safeUnbox turns null into false; setProgress(null) hides the view just as false
                // does.
                boolean progressUnboxed = safeUnbox(progress);
                if ((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= progressUnboxed ? 0x8L : 0x4L;
                }

                // visible when progress is set, gone otherwise
                if (!progressUnboxed) {
                    progressViewVisibleGone = View.GONE;
                }
        }
        // Example: after setProgress(true) the bits are 0x1, so 0x1 & 0x3 is non-zero and
        // visibility is set to 0, which is visible; with no dirty bits, the view is not touched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setVisibility(progressViewVisibleGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): null
    flag mapping end*/
}
