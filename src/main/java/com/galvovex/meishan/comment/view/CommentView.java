/*
 * Callbacks a comment screen implements. Hot comments and paged normal comments arrive separately,
 * a paging cursor follows each normal page that loads, and there are loading, offline and error
 * states.
 */
package com.galvovex.meishan.comment.view;

import com.galvovex.meishan.comment.bean.NewsComment;

import java.util.List;

/**
 * The view of CommentPresenter (hot and normal comments of an article) and of
 * CommentListPresenter.
 */
public interface CommentView {
    /** The hot comments; null when they could not be loaded. */
    void getHotCommentsData(List<NewsComment.ListEntity> listEntities);

    /** One page of the normal comments; null when it could not be loaded. */
    void getNomalCommentsData(List<NewsComment.ListEntity> listEntities);

    /** After each normal page: whether more follow, and the id to ask the next page after. */
    void setHasMoretData(boolean hasMore, String lastFileId);

    void showLoading();

    void hideLoading();

    void showNetError();

    void showError(String msg);
}
