/*
 * Adapts BaseFragment's lifecycle hooks to the hook names the ask-bar screens override, and gives
 * them a dialog for posting a question. showAskDialog only builds the dialog and stores it in
 * loadingDialog, so the caller must show it. Its send button checks the ask bar's status and the
 * text, then submitQuestion posts the question and reports back through toasts and the
 * AskBarPlusView it was given. The account comes from the shared application object readApp.
 */
package com.galvovex.meishan.base;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusPresenter;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.newsdetail.view.AskBarPlusView;
import com.galvovex.meishan.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The base of the ask-bar (问吧) fragments: the presenter, the ask dialog and the visibility hooks
 * under the names these screens use.
 */
public abstract class AskBarBaseFragment extends BaseFragment {
    /** Publish status of an ask bar that has ended. */
    private static final String STATUS_ENDED = "3";

    /**
     * Not created here; subclasses set it before using it.
     */
    protected AskBarPlusPresenter presenter;
    /** The ask dialog built by showAskDialog; the caller shows it. */
    protected Dialog loadingDialog;

    // ---- hooks ----

    protected void setupViews() {
    }

    /** The first time the fragment is seen. */
    protected void onFirstShow() {
    }

    /** Each later time the fragment comes into view. */
    protected void onShowAgain() {
    }

    protected void onHideView() {
    }

    protected void onVisibilityChanged(boolean isVisibleToUser) {
    }

    @Override
    protected void initViews() {
        // The only work initViews does, so a subclass overriding initViews must call super or
        // setupViews never runs.
        setupViews();
    }

    @Override
    protected void onFirstUserVisible() {
        // The specific hook runs first, then the shared onVisibilityChanged, in all three
        // visibility paths.
        onFirstShow();
        onVisibilityChanged(true);
    }

    @Override
    protected void onUserVisible() {
        onShowAgain();
        onVisibilityChanged(true);
    }

    @Override
    protected void onUserInvisible() {
        onHideView();
        onVisibilityChanged(false);
    }

    /** The logged-in account, or null. */
    public Account getUserId() {
        // Reads the account kept by the application, so it matches what
        // BaseActivity.getAccountInfo returns.
        return readApp.getAccountInfo();
    }

    /**
     * Builds the dialog that asks a question in the ask bar aid as user uid; it tells view when
     * the question is in. An ask bar that has ended takes no questions.
     */
    protected void showAskDialog(String title, final String publishStatus, final String aid, final String uid,
                                 final AskBarPlusView view) {
        // The dialog is built in code with no layout resource; 12 dp of padding comes to 36 px at
        // density 3, and a density of 2.625 gives 31.5, cut to 31 by the cast.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(mContext);
        titleView.setText(title);
        layout.addView(titleView);
        final EditText input = new EditText(mContext);
        input.setMinLines(3);
        input.setGravity(Gravity.TOP);
        input.setHint(R.string.askbar_question_comment_hint_bottom);
        // The input fills the width while the send button below it keeps its own size.
        layout.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button send = new Button(mContext);
        send.setText(R.string.base_comment_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on every tap before the text, so an ended ask bar refuses even an empty
                // question; a null publishStatus never counts as ended.
                if (STATUS_ENDED.equals(publishStatus)) {
                    ToastUtil.show(mContext, getString(R.string.askbar_question_end));
                    return;
                }
                // Trimmed first, so a question of only spaces is rejected like an empty one.
                String content = input.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.show(mContext, getString(R.string.base_comment_empty));
                    return;
                }
                submitQuestion(dialog, aid, uid, content, view);
            }
        });
        layout.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            // The window spans the screen width at the bottom once the content is set; without a
            // window the dialog keeps its default placement.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // Each call replaces the stored dialog; an earlier one is no longer referenced here.
        loadingDialog = dialog;
    }

    private void submitQuestion(final Dialog dialog, String aid, String uid, String content, final AskBarPlusView view) {
        // A missing account or nickname sends an empty userName, and the question is still posted.
        Account account = getUserId();
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", getString(R.string.post_sid));
        params.put("aid", aid);
        params.put("uid", uid);
        params.put("userName", account != null && account.getNickName() != null ? account.getNickName() : "");
        params.put("content", content);
        LoginRequestManager.getInstance().post(UrlConfig.getInstance().api("submitAskBarQuestion"), params,
                new ColumnRequestCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        boolean success;
                        String msg;
                        try {
                            JSONObject json = new JSONObject(result);
                            // optBoolean gives false when "success" is missing, so only an
                            // explicit true counts as success.
                            success = json.optBoolean("success");
                            msg = json.optString("msg");
                        } catch (JSONException e) {
                            // A reply that is not JSON is treated as a failure with an empty
                            // message.
                            success = false;
                            msg = "";
                        }
                        if (!success) {
                            // Calls this callback's own onFail, so a refused question shows the
                            // same toast as a failed request.
                            onFail(msg);
                            return;
                        }
                        // Toasts use the application context, so they still work if the fragment
                        // has left its activity.
                        ToastUtil.show(ReaderApplication.getInstace(), ReaderApplication.getInstace().getString(R.string.base_ask_success));
                        dialog.dismiss();
                        view.commitAnswerSucess();
                    }

                    @Override
                    public void onFail(String msg) {
                        String text = ReaderApplication.getInstace().getString(R.string.base_ask_fail);
                        // The server message is added to the fixed text only when there is one;
                        // with none, only the fixed text shows.
                        ToastUtil.show(ReaderApplication.getInstace(), StringUtils.isEmpty(msg) ? text : text + msg);
                    }
                });
    }
}
