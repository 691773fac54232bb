package feedback

import com.example.config.model.FeedbackNode

/**
 * The feedback FAQ tree the server lists (/api/v1/feedback/nodeList), kept for the service
 * account's chat. [update] takes the flat list; [getFeedbackNode] gives its root.
 */
object FeedbackTreeCache {

    @Volatile
    private var root: FeedbackNode? = null

    /** Hangs under each node the nodes its subNodeList names, and keeps the root node (null when none is marked). */
    @JvmStatic
    fun update(nodes: List<FeedbackNode>?) {
        val byId = nodes.orEmpty().associateBy { it.id }
        nodes.orEmpty().forEach { node ->
            node.subNodeItemList = node.subNodeList?.mapNotNullTo(ArrayList()) { byId[it] }
        }
        root = nodes?.firstOrNull { it.ifRootNode == true }
    }

    @JvmStatic
    fun getFeedbackNode(): FeedbackNode? = root
}
