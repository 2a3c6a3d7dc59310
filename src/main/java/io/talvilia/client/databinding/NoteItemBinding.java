/*
 * Binds the note_item layout, whose root is a LinearLayout, to a binding object. The static
 * inflate and bind methods create an instance. The constructor maps the root view and marks the
 * binding dirty, and executeBindings later clears that dirty state. No view property is set from a
 * note.
 */
package io.talvilia.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import io.talvilia.client.model.NoteModel;

public class NoteItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Dirty bits, read and written under this object's lock. They start with every bit set;
     * invalidateAll sets them to 0x2 and executeBindings resets them to 0, which is the state
     * hasPendingBindings tests for.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;


    public NoteItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Maps one view, the root, into the bindings array; with no includes and no id table,
        // index 0 is the only entry.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so setRootTag can record this binding on the
        // root instead.
        this.mboundView0.setTag(null);
         setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps a concurrent executeBindings from clearing the flags between this write
        // and the rebind request.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports variable id 1 as accepted and every other id as not handled; the passed value is
        // not stored.
        switch(variableId) {
            case 1 :
                return true;
        }
        return false;
    }

    public void setNote(NoteModel Note) {
    }
    public NoteModel getNote() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so bits set by a rebind request that
        // arrives during the read are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static NoteItemBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static NoteItemBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (NoteItemBinding)DataBindingUtil.<NoteItemBinding>inflate(inflater, io.talvilia.client.R.layout.note_item, root, attachToRoot, bindingComponent);
    }
    public static NoteItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static NoteItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(io.talvilia.client.R.layout.note_item, null, false), bindingComponent);
    }
    public static NoteItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static NoteItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Any view whose tag isn't the note_item layout tag, a null tag included, is rejected with
        // a RuntimeException that names the tag found.
        if (!"layout/note_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NoteItemBinding(bindingComponent, view);
    }
}
