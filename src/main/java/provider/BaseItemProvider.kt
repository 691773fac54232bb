/*
 * Base for one view type in a provider-based multi-layout adapter. Subclasses supply a layout id
 * and a type number that must match the adapter's item view type. They bind rows in convert and
 * may override attach, detach, recycle, payload and click hooks, which by default do nothing or
 * return false. The adapter is held weakly once attachAdapter is called, and createViewHolder
 * inflates getLayoutId into the parent.
 */
package provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode
import viewutils.ViewInflater

/**
 * Describe:多布局继承类
 */
abstract class BaseItemProvider<T> {
    /**
     * Both id lists are created on first access without synchronization, so they should be used
     * from one thread. The getters return the live lists, and callers change them directly.
     */
    private val expandedIdList: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<Int>()
    }
    private val selectedIdList: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<Int>()
    }
    /**
     * This must be assigned before any read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * A weak reference lets the adapter be collected even while this provider is still reachable.
     */
    private var adapterRef: WeakReference<BaseProviderMultiAdapter<T>>? = null

    fun getExpandedIds(): ArrayList<Int> {
        return expandedIdList
    }

    fun getSelectedIds(): ArrayList<Int> {
        return selectedIdList
    }

    /**
     * Overriding this allows a custom holder type; the default inflates the layout from
     * getLayoutId.
     */
    open fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(ViewInflater.inflate(parent, getLayoutId()))

    fun attachAdapter(adapter: BaseProviderMultiAdapter<T>) {
        adapterRef = WeakReference(adapter)
    }

    /**
     * 绑定数据的layout资源id
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 与[BaseProviderMultiAdapter.getItemViewType]
     * 的返回值进行对应
     */
    abstract fun getItemType(): Int

    open fun onViewAttached(holder: BaseViewHolder) {}

    open fun onViewDetached(holder: BaseViewHolder) {}

    open fun onViewRecycled(viewHolder: BaseViewHolder, position: Int) {}

    /**
     * 绑定数据、监听
     */
    abstract fun convert(helper: BaseViewHolder, item: T)

    /**
     * 更新数据，布局中存在payloads的情况
     */
    open fun convertPayloads(helper: BaseViewHolder, item: T, payloads: List<Any>) {}

    /**
     * @param data 数据源
     * @param position 处于数据源中的位置
     */
    open fun onItemClick(helper: BaseViewHolder, view: View, data: T, position: Int) {}

    /**
     * @param data 数据源
     * @param position 处于数据源中的位置
     */
    open fun onItemLongClick(helper: BaseViewHolder, view: View, data: T, position: Int): Boolean =
        false

    /**
     * @param data 数据源
     * @param position 处于数据源中的位置
     */
    open fun onChildClick(helper: BaseViewHolder, view: View, data: T, position: Int) {}

    /**
     * @param data 数据源
     * @param position 处于数据源中的位置
     */
    open fun onChildLongClick(helper: BaseViewHolder, view: View, data: T, position: Int): Boolean =
        false
}
