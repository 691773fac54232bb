// Stand-in for the data binding runtime (androidx.databinding), which the registry does not serve (databinding-runtime 7.4-8.2 refused).
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

/** A ViewStub in a binding: when it inflates, the inflated layout gets its own binding. */
public class ViewStubProxy {
    private ViewStub viewStub;
    private View root;
    private ViewDataBinding binding;

    public ViewStubProxy(ViewStub viewStub) {
        this.viewStub = viewStub;
        int layoutId = viewStub.getLayoutResource();
        viewStub.setOnInflateListener((stub, inflated) -> {
            root = inflated;
            binding = DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), inflated, layoutId);
            this.viewStub = null;
        });
    }

    public boolean isInflated() { return root != null; }

    public View getRoot() { return root; }

    public ViewDataBinding getBinding() { return binding; }

    /** The stub, until it inflates. */
    public ViewStub getViewStub() { return viewStub; }
}
