// Stand-in for the data binding runtime (androidx.databinding), which the registry does not serve (databinding-runtime 7.4-8.2 refused).
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A layout's binding: holds its root view; the binding of a view is found again by DataBindingUtil.getBinding. */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        DataBindingUtil.attach(root, this);
    }

    public View getRoot() {
        return root;
    }

    public void executePendingBindings() {}

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(bindingComponent, view, layoutId);
    }

    protected static ViewDataBinding inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, bindingComponent);
    }
}
