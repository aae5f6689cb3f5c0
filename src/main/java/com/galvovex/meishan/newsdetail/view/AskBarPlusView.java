/*
 * Callbacks through which an ask bar's screen receives its header info, pages of questions, the
 * raw JSON results of follow and praise actions, and confirmation that a question was submitted,
 * along with loading, network error and message states.
 */
package com.galvovex.meishan.newsdetail.view;

import com.galvovex.meishan.askbarPlus.bean.AskBarPlusMainInfoResponse;
import com.galvovex.meishan.askbarPlus.bean.AskBarPlusQuestListResponse;

/**
 * The view of an ask bar: its head, its pages of questions, the follow and praise answers, and
 * the question it sent.
 */
public interface AskBarPlusView {

    /**
     * Despite the get prefix, these two methods receive data that has already been loaded rather
     * than fetching it.
     */
    void getAskBarPlusBaseInfo(AskBarPlusMainInfoResponse askBarPlusMainInfoResponse);

    void getAskBarPlusQuestionListData(AskBarPlusQuestListResponse askBarPlusQuestListResponse);

    /** The backend's JSON answer to a follow (is_follow 1) or unfollow (0). */
    void followResult(String result, int is_follow);

    /** The backend's JSON answer to a praise: praiseCount and qid. */
    void priaseResult(String result);

    /** The question asked through the ask dialog is in. */
    void commitAnswerSucess();

    void showLoading();

    void hideLoading();

    void showNetError();

    void showError(String errorMsg);
}
