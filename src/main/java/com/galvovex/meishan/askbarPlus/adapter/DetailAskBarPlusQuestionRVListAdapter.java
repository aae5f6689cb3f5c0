/*
 * The adapter binds a list of question entries, which the caller keeps, to rows inflated from
 * askbar_plus_question_item. Each bind fills in the question, the answer or the no-answer text,
 * and the praise count, and sets new listeners for that entry. A tap on the count sends a POST
 * with the sid, the question id, the account uid and the device id. Only a successful answer
 * reaches the ThemeFollowCallback, as the raw string; start and failure are ignored. A tap on a
 * row goes to the listener given to setOnItemClickListener, if there is one.
 */
package com.galvovex.meishan.askbarPlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.meishan.common.AppConfigStore;
import com.galvovex.meishan.common.ThemeFollowCallback;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The questions of an ask bar, each with its answer (or "waiting") and its praise count. A tap on
 * a row reports the row's index in the list; a tap on the count praises the answer, and the
 * backend's answer goes to the callback.
 */
public class DetailAskBarPlusQuestionRVListAdapter extends RecyclerView.Adapter<DetailAskBarPlusQuestionRVListAdapter.ViewHolder> {

    public interface ItemClickListener {
        /** position: the index of the question in the list. */
        void onItemClick(int position);
    }

    private final Context context;
    private final ThemeFollowCallback callback;
    /**
     * Not copied: the caller keeps this list and must notify the adapter after changing it.
     */
    private final ArrayList<AskBarPlusQuestListResponse.ListEntity> list;
    /**
     * May stay null, and row taps are then ignored.
     */
    private ItemClickListener itemClickListener;

    public DetailAskBarPlusQuestionRVListAdapter(Context context, ThemeFollowCallback callback,
                                                 ArrayList<AskBarPlusQuestListResponse.ListEntity> list) {
        this.context = context;
        this.callback = callback;
        this.list = list;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.askbar_plus_question_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AskBarPlusQuestListResponse.ListEntity entity = list.get(position);
        // The question text is the argument of the askbar_item_question format string.
        holder.content.setText(context.getString(R.string.askbar_item_question, entity.getContent()));
        boolean answered = !StringUtils.isEmpty(entity.getAnswerContent());
        holder.answer.setText(answered ? context.getString(R.string.askbar_item_answer, entity.getAnswerContent())
                : context.getString(R.string.askbar_item_no_answer));
        holder.praise.setText(String.valueOf(entity.getPraiseCount()));
        // An unanswered entry shows askbar_item_no_answer and hides its count, so only an answered
        // question can be praised.
        holder.praise.setVisibility(answered ? View.VISIBLE : View.GONE);
        // Listeners are set on every bind because holders are recycled; each listener keeps this
        // bind's entity and position.
        holder.praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praise(entity.getQid());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reports the position captured at bind time.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** Praises question qid's answer once for this account (or, for a guest, this device). */
    private void praise(int qid) {
        // A null account counts as a guest, and the uid is then sent as an empty string.
        Account account = ReaderApplication.getInstace().getAccountInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", context.getString(R.string.post_sid));
        params.put("qid", String.valueOf(qid));
        params.put("uid", account != null ? String.valueOf(account.getUid()) : "");
        // The device id is sent with every praise, whether the user is logged in or not.
        params.put("deviceID", AppConfigStore.getInstance().get("deviceID"));
        LoginRequestManager.getInstance().post(UrlConfig.getInstance().api("praiseAskBarQuestion"), params,
                new ColumnRequestCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The answer is passed on unparsed. The adapter never changes the count on
                        // screen itself, whatever the answer.
                        callback.priaseResult(result);
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    /**
     * Looks up the row's three text views once per inflated row, so binds do not search the row
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView content;
        final TextView answer;
        final TextView praise;

        ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_askbar_question_content);
            answer = itemView.findViewById(R.id.tv_askbar_question_answer);
            praise = itemView.findViewById(R.id.tv_askbar_question_praise);
        }
    }
}
