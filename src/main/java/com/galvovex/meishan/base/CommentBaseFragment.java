/*
 * Lets a fragment post a comment on an article, or a reply to another comment, through a
 * bottom-anchored dialog that is built once on first use. Call initCommentParams before showing
 * commentDialog: it creates the dialog and its input, and it sets which article and parent comment
 * the next post targets. setReplyMode then decides whether that parent id is sent. submitComment
 * reads the account, the two values in dataBundle and these fields when Send is pressed. Every
 * answer ends in onCommentResult: true after a successful post, which also dismisses the dialog
 * and posts a CommentMsg event, and false through onFail for a refusal, a network failure or an
 * unparsable reply.
 */
package com.galvovex.meishan.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.comment.bean.CommentMsg;
import com.galvovex.meishan.comments.presenter.CommentListPresenter;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The base of the fragments that take comments: a comment dialog that posts to the server and
 * reports through onCommentResult and a CommentMsg event. dataBundle holds the article the
 * comments belong to ("sourceType", "articleType").
 */
public abstract class CommentBaseFragment extends BaseFragment {
    /**
     * Set by readArguments. submitComment reads "sourceType" and "articleType" from it at send
     * time, and a missing key gives 0.
     */
    protected Bundle dataBundle;
    protected ReaderApplication readerApplication;
    protected Dialog commentDialog;
    protected CommentListPresenter commentListPresenter;

    /**
     * Created only by createCommentDialog. initCommentParams builds the dialog before it touches
     * this field, so the input exists whenever the params are set.
     */
    private EditText commentInput;
    /**
     * Sent as parentID only while replyMode is true. Otherwise the server gets 0 whatever value is
     * stored here.
     */
    private int commentParentId;
    private int commentArticleId;
    private String commentTitle;
    /**
     * Starts false and is not reset by initCommentParams, so a reply setting carries over to later
     * comments until setReplyMode changes it.
     */
    private boolean replyMode;

    // ---- hooks ----

    protected void getBundleExtras(Bundle arguments) {
    }

    /** State saved before the fragment was recreated. */
    protected void onRestoreState(Bundle savedInstanceState) {
    }

    /** The server's answer to a comment. */
    protected void onCommentResult(boolean success) {
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // dataBundle is stored before the hook runs, so a subclass's getBundleExtras can already
        // read it.
        dataBundle = arguments;
        getBundleExtras(arguments);
    }

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        readerApplication = readApp;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The restore hook runs only when the fragment is being recreated with saved state, never
        // on a first creation.
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
    }

    public Account getAccountInfo() {
        return readApp.getAccountInfo();
    }

    /**
     * Points the comment dialog at an article (articleId, its title) and a parent comment (0 for a
     * top-level comment), with the hint shown in the empty box.
     */
    protected void initCommentParams(int parentId, int articleId, String title, String hint) {
        commentParentId = parentId;
        commentArticleId = articleId;
        commentTitle = title;
        // The dialog is built only once and reused. Later calls only clear the old text and swap
        // the hint, so a draft never survives a change of target.
        if (commentDialog == null) {
            commentDialog = createCommentDialog();
        }
        commentInput.setText("");
        commentInput.setHint(hint);
    }

    /** true: the comment answers the parent comment; false: it is a top-level comment. */
    protected void setReplyMode(boolean reply) {
        replyMode = reply;
    }

    private Dialog createCommentDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 12 dp to pixels. For example, at density 2.0 the padding is 24 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        commentInput = new EditText(mContext);
        commentInput.setMinLines(2);
        // Width 0 with weight 1 makes the input take all the width the Send button leaves free.
        layout.addView(commentInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(mContext);
        send.setText(R.string.base_comment_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces or newlines counts as empty and
                // nothing is sent.
                String content = commentInput.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.show(mContext, getString(R.string.base_comment_empty));
                    return;
                }
                submitComment(content);
            }
        });
        layout.addView(send);
        dialog.setContentView(layout);
        // setLayout and setGravity act on the window after setContentView, making the dialog full
        // width and pinned to the bottom of the screen. The null check skips this when there is no
        // window.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    private void submitComment(String content) {
        Account account = getAccountInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", getString(R.string.post_sid));
        // Without an account the post goes out with uid "0" and an empty user name, not with no
        // user at all.
        params.put("uid", account != null ? String.valueOf(account.getUid()) : "0");
        params.put("userName", account != null && account.getNickName() != null ? account.getNickName() : "");
        params.put("rootID", String.valueOf(commentArticleId));
        // 0 marks a top-level comment, so a stored parent id is ignored unless reply mode is on.
        params.put("parentID", String.valueOf(replyMode ? commentParentId : 0));
        params.put("sourceType", String.valueOf(dataBundle != null ? dataBundle.getInt("sourceType") : 0));
        params.put("articleType", String.valueOf(dataBundle != null ? dataBundle.getInt("articleType") : 0));
        params.put("topic", commentTitle != null ? commentTitle : "");
        params.put("content", content);
        LoginRequestManager.getInstance().post(UrlConfig.getInstance().api("submitComment"), params,
                new ColumnRequestCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        boolean success;
                        String msg;
                        // A reply that is not JSON counts as a failure with an empty message, so
                        // the user sees only the generic failure text.
                        try {
                            JSONObject json = new JSONObject(result);
                            // optBoolean gives false when "success" is missing, so only an
                            // explicit true counts as success.
                            success = json.optBoolean("success");
                            msg = json.optString("msg");
                        } catch (JSONException e) {
                            success = false;
                            msg = "";
                        }
                        if (success) {
                            ToastUtil.show(ReaderApplication.getInstace(), ReaderApplication.getInstace().getString(R.string.base_comment_success));
                            if (commentDialog != null) {
                                commentDialog.dismiss();
                            }
                            // Goes out on the default EventBus, so every subscriber to CommentMsg
                            // learns that a comment was posted.
                            EventBus.getDefault().post(new CommentMsg());
                        } else {
                            // A refusal reuses onFail, so it shows the same toast and reports
                            // false. The return keeps onCommentResult(true) from running as well.
                            onFail(msg);
                            return;
                        }
                        onCommentResult(true);
                    }

                    @Override
                    public void onFail(String msg) {
                        String text = ReaderApplication.getInstace().getString(R.string.base_comment_fail);
                        // The server's message is appended to the failure text. An empty or
                        // missing message leaves the failure text alone.
                        ToastUtil.show(ReaderApplication.getInstace(), StringUtils.isEmpty(msg) ? text : text + msg);
                        onCommentResult(false);
                    }
                });
    }
}
