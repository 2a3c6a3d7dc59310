/*
 * Binds the task_detail layout, whose root is a LinearLayout, to a binding object. The inflate
 * overloads either inflate through DataBindingUtil or inflate directly and pass through bind,
 * which checks the layout tag. The constructor then maps the root and invalidates, and
 * executeBindings only consumes the dirty flags. No task value reaches a view.
 */
package io.talvilia.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import io.talvilia.client.model.TaskModel;

public class TaskDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Dirty bits shared by invalidateAll, hasPendingBindings and executeBindings under the object
     * lock. They start with all bits set, are 0x2 after invalidation and 0 once bindings have
     * executed.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;


    public TaskDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With no included layouts and no view id table, only the root at index 0 is mapped.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag is cleared before setRootTag stores this binding on the root, so the same
        // view can't pass the tag check in bind a second time.
        this.mboundView0.setTag(null);
         setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Requested after the lock is released, so the rebind sees the new flags.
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
        // Id 2 is reported as handled and all other ids as unknown; the value itself is not kept.
        switch(variableId) {
            case 2 :
                return true;
        }
        return false;
    }

    public void setTask(TaskModel Task) {
    }
    public TaskModel getTask() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags atomically means a later invalidateAll always marks new
        // pending work.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static TaskDetailBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TaskDetailBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TaskDetailBinding)DataBindingUtil.<TaskDetailBinding>inflate(inflater, io.talvilia.client.R.layout.task_detail, root, attachToRoot, bindingComponent);
    }
    public static TaskDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TaskDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent means the root is inflated without layout params from a container.
        return bind(inflater.inflate(io.talvilia.client.R.layout.task_detail, null, false), bindingComponent);
    }
    public static TaskDetailBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TaskDetailBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or with no tag, fails here with a RuntimeException showing
        // the tag it carried.
        if (!"layout/task_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TaskDetailBinding(bindingComponent, view);
    }
}
