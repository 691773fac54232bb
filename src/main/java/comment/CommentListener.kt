/*
 * Callback interface that receives an integer event code together with its comment model.
 */
package comment

import com.example.config.model.CommentModelData

interface CommentListener {
    fun onCommentEvent(event:Int,model: CommentModelData)
}
