/*
 * Drives a post detail screen: it loads the post, pages its top-level comments, fetches child
 * comments for a reply thread, sends new comments and toggles like or dislike. Each request runs
 * on the io scheduler and reports to the view on the Android main thread. Each one also adds its
 * Disposable to the view's CompositeDisposable, so the view can cancel it. The flags
 * commentsLoading, commenting and likeInProgress each make a repeat call return at once while a
 * request is in flight, and both the success and error paths clear them. Comment paging state only
 * moves forward; nothing in this class resets it.
 */
package lover.heart.date.sweet.sweetdate.square.details

import api.ApiManager
import com.example.config.ToastUtils
import com.example.config.model.CommentModelData
import com.example.config.model.CommonResponseT
import com.example.config.model.MomentsModelList
import com.example.config.model.square.SquareSendComment
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SquareDetailPresenterImpl(private val view: SquareDetailsView) : SquareDetailPresenter {
    /**
     * Offset sent to getComments. It grows by 10 for each non-empty page, whatever that page's
     * real size: pages of 10, 10 and 3 move it to 10, 20 and 30, and an empty page at 30 then ends
     * paging.
     */
    private var commentOffset = 0
    /**
     * Set once an empty page arrives. After that, loadComments returns without a request for the
     * rest of this presenter's life.
     */
    private var loadEnd = false
    private var likeInProgress = false

    private var commentsLoading = false

    private var commenting = false


    fun getView(): SquareDetailsView {
        return view
    }

    /**
     * Called from the comment Observer's onNext and onError, so the sendComment guard is released
     * whether the request succeeds or fails.
     */
    fun setCommenting(commenting: Boolean) {
        this.commenting = commenting
    }

    /**
     * No guard flag here, so overlapping calls each issue their own request and each updates the
     * view.
     */
    override fun loadDetail(squareId: String) {
        ApiManager.getApi().getSquareDetail(squareId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                if (t != null && t.code == 0) {
                    view.updateList(t.data as MomentsModelList)
                } else {
                    // Reached on a null body or a non-zero code. A failed request reaches
                    // checkError through the error handler.
                    view.checkError()
                }
            }, {
                view.checkError()
            }, {}, { disposable ->
                view.getmCompositeDisposable()?.add(disposable)
            })
    }

    override fun isLoadEnd(): Boolean {
        return loadEnd
    }

    override fun sendComment(squareSendComment: SquareSendComment) {
        // Drops a second send while the first is still pending, which keeps a double tap from
        // posting the comment twice.
        if (commenting) {
            return
        }
        commenting = true
        ApiManager.addComment(squareSendComment, object : Observer<CommonResponseT<CommentModelData>> {
            override fun onSubscribe(d: Disposable) {
                view.getmCompositeDisposable()?.add(d)
            }

            override fun onNext(t: CommonResponseT<CommentModelData>) {
                setCommenting(false)
                // A zero code is treated as success; any other code shows the server's message, if
                // it sent one.
                if (t.code == 0) {
                    val data = t.data
                    if (data != null) {
                        view.sendCommentsData(data)
                    }
                } else {
                    val msg = t.msg
                    if (msg != null) {
                        ToastUtils.instance.show(msg)
                    }
                }
            }

            override fun onError(e: Throwable) {
                setCommenting(false)
            }

            override fun onComplete() {}
        })
    }

    /**
     * Loads the next page of up to 10 comments under rootParentId, starting at commentOffset.
     */
    override fun loadComments(squareId: String, rootParentId: String) {

        if (loadEnd) {
            return
        }
        if (commentsLoading) {
            return
        }
        commentsLoading = true

        ApiManager.getApi().getComments(squareId, rootParentId, commentOffset, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ models ->
                commentsLoading = false
                if (models != null) {
                    val size: Int = models.itemList.size
                    // The first page replaces whatever the view holds; later pages are appended.
                    if (commentOffset == 0) {
                        view.replaceList(models.itemList)
                    } else {
                        view.updateListComments(models.itemList)
                    }
                    // An empty page is the only thing that ends paging; a short page such as 3
                    // items still advances the offset and allows one more request.
                    if (size > 0) {
                        commentOffset += 10
                    } else {
                        loadEnd = true
                        view.showLoadMoreEnd()
                    }
                }
            }, { throwable ->
                commentsLoading = false
                view.commentsCheckError()
            }, {}, { disposable ->
                view.getmCompositeDisposable()?.add(disposable)
            })
    }

    /**
     * Paging state for child comments belongs to the caller, which passes childOffset; pages hold
     * up to 20 and no in-flight guard applies.
     */
    override fun loadChildComments(squareId: String, rootParentId: String, childOffset: Int) {
        ApiManager.getApi().getComments(squareId, rootParentId, childOffset, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ models ->
                if (models != null) {
                    view.updateChildListComments(models.itemList)
                }
            }, {
            }, {}, { disposable ->
                view.getmCompositeDisposable()?.add(disposable)
            })
    }

    override fun toggleLike(dislike: Boolean, squareId: String) {
        if (likeInProgress) {
            return
        }
        likeInProgress = true
        // True calls squareDisLike and reports false to getLike; false calls squareLike and
        // reports true. The view changes only when the response code is 0.
        if (dislike) {
            ApiManager.getApi().squareDisLike(squareId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    likeInProgress = false
                    if (response != null && response.code == 0) {
                        view.getLike(false)
                    }
                }, {
                    likeInProgress = false
                }, {}, { disposable ->
                    view.getmCompositeDisposable()?.add(disposable)
                })
        } else {
            ApiManager.getApi().squareLike(squareId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    likeInProgress = false
                    if (response != null && response.code == 0) {
                        view.getLike(true)
                    }
                }, {
                    likeInProgress = false
                }, {}, { disposable ->
                    view.getmCompositeDisposable()?.add(disposable)
                })
        }
    }
}
