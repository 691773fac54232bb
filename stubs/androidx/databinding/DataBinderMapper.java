// Stand-in for the data binding runtime (androidx.databinding), which the registry does not serve (databinding-runtime 7.4-8.2 refused).
package androidx.databinding;

import android.view.View;

/** Makes the binding of a layout's views; what the data binding compiler generates, written by hand here. */
public abstract class DataBinderMapper {
    /** The binding for view inflated from layoutId, or null when this mapper does not know that layout. */
    public abstract ViewDataBinding getDataBinder(Object bindingComponent, View view, int layoutId);
}
