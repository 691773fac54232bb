// Stand-in for the data binding runtime (androidx.databinding), which the registry does not serve (databinding-runtime 7.4-8.2 refused).
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds and makes bindings. The mappers that know the app's layouts are added with
 * {@link #addMapper}, as the generated DataBinderMapperImpl would hold them.
 */
public final class DataBindingUtil {
    private static final List<DataBinderMapper> mappers = new CopyOnWriteArrayList<>();
    private static final Map<View, ViewDataBinding> bindings = new WeakHashMap<>();

    private DataBindingUtil() {}

    public static void addMapper(DataBinderMapper mapper) {
        if (!mappers.contains(mapper)) mappers.add(mapper);
    }

    public static Object getDefaultComponent() {
        return null;
    }

    static synchronized void attach(View root, ViewDataBinding binding) {
        bindings.put(root, binding);
    }

    /** The binding made for this root view, or null. */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends ViewDataBinding> T getBinding(View view) {
        return (T) bindings.get(view);
    }

    static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        ViewDataBinding existing = getBinding(view);
        if (existing != null) return existing;
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) return binding;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return (T) inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    static ViewDataBinding inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object component) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) view = parent.getChildAt(parent.getChildCount() - 1);
        ViewDataBinding binding = bind(component, view, layoutId);
        if (binding == null) throw new IllegalStateException("no DataBinderMapper knows layout " + layoutId);
        return binding;
    }
}
