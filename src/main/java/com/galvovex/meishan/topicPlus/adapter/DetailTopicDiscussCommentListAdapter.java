/*
 * Holds a private copy of the comments plus hotCount, the index where the hot block ends; setData
 * replaces both, addData appends, clearData empties both. getView fills a recycled row with a
 * heading chosen by position, face, name, time, reply prefix, content, and a delete button only on
 * the signed-in user's own comments. Deletes and taps go to the two listeners; the adapter removes
 * no rows itself.
 */
package com.galvovex.meishan.topicPlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.comment.bean.NewsComment;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.meishan.util.DateUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The comments of a discussion: the first hotCount rows under a "hot" heading, the rest under a
 * "latest" heading. A tap on a row asks to reply to it; the user's own comments offer delete.
 * The adapter keeps its own copy of the rows.
 */
public class DetailTopicDiscussCommentListAdapter extends BaseAdapter {

    public interface CommentActionListener {
        /** params: "commentID" and "uid" of the comment to delete. */
        void onCommentItemDelete(HashMap params);
    }

    public interface CommentClickListener {
        /** item: the NewsComment.ListEntity tapped. */
        void onItemClick(Object item);
    }

    private final Context context;
    /**
     * Filled by copying, so later changes to the caller's list show only after setData or addData.
     */
    private final ArrayList<NewsComment.ListEntity> comments = new ArrayList<>();
    /**
     * Rows before this index are hot; the latest heading goes on the row at this index.
     */
    private int hotCount;
    private final CommentActionListener actionListener;
    private final CommentClickListener clickListener;
    private TopicDetailMainInfoResponse.ConfigEntity config;

    public DetailTopicDiscussCommentListAdapter(Context context, List<NewsComment.ListEntity> comments, int hotCount,
                                                CommentActionListener actionListener, CommentClickListener clickListener) {
        this.context = context;
        this.comments.addAll(comments);
        this.hotCount = hotCount;
        this.actionListener = actionListener;
        this.clickListener = clickListener;
    }

    /** Replaces the rows; the first hotCount are the hot ones. */
    public void setData(List<NewsComment.ListEntity> list, int hotCount) {
        comments.clear();
        comments.addAll(list);
        this.hotCount = hotCount;
        notifyDataSetChanged();
    }

    /** Appends a page of normal comments. */
    public void addData(List<NewsComment.ListEntity> list) {
        // hotCount is unchanged, so appended rows fall after the hot block, under the latest
        // heading.
        comments.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        comments.clear();
        hotCount = 0;
        notifyDataSetChanged();
    }

    /** Keeps the topic's words, which the discussion screen hands over with its content. */
    public void setConfig(TopicDetailMainInfoResponse.ConfigEntity config) {
        this.config = config;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The comment's id rather than the position, so each row's id follows its comment.
        return comments.get(position).getCommentID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given, which is why every view below is set on both
        // branches.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.topic_discuss_comment_item, parent, false);
        final NewsComment.ListEntity comment = comments.get(position);

        TextView section = view.findViewById(R.id.tv_comment_section);
        // With hotCount 2, row 0 gets the hot heading and row 2 the latest; with hotCount 0, row 0
        // fails the first test and matches the second, so it gets the latest heading. When
        // hotCount is at least the row count, no latest heading appears.
        if (position == 0 && hotCount > 0) {
            section.setVisibility(View.VISIBLE);
            section.setText(R.string.topic_comment_hot);
        } else if (position == hotCount) {
            section.setVisibility(View.VISIBLE);
            section.setText(R.string.topic_comment_latest);
        } else {
            section.setVisibility(View.GONE);
        }

        CircleImageView face = view.findViewById(R.id.img_comment_face);
        // An empty face URL shows the default icon directly rather than asking Glide to load
        // nothing.
        if (StringUtils.isEmpty(comment.getFaceUrl())) {
            face.setImageResource(R.drawable.sub_normal_icon11);
        } else {
            Glide.with(context).load(comment.getFaceUrl()).placeholder(R.drawable.sub_normal_icon11).into(face);
        }
        ((TextView) view.findViewById(R.id.tv_comment_name)).setText(comment.getUserName());
        ((TextView) view.findViewById(R.id.tv_comment_time)).setText(
                StringUtils.isEmpty(comment.getCreateTime()) ? "" : DateUtils.formatDate(comment.getCreateTime()));
        // A null content becomes empty; a reply gets the formatted reply-to prefix with the
        // parent's user name in front.
        String content = comment.getContent() != null ? comment.getContent() : "";
        if (!StringUtils.isEmpty(comment.getParentUserName())) {
            content = context.getString(R.string.topic_comment_reply_to, comment.getParentUserName()) + content;
        }
        ((TextView) view.findViewById(R.id.tv_comment_content)).setText(content);

        TextView delete = view.findViewById(R.id.tv_comment_delete);
        final Account account = ReaderApplication.getInstace().getAccountInfo();
        // Only a signed-in user whose uid matches the comment's uid sees delete; the params carry
        // both ids as strings.
        if (account != null && account.getUid() == comment.getUid()) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("commentID", String.valueOf(comment.getCommentID()));
                    params.put("uid", String.valueOf(account.getUid()));
                    actionListener.onCommentItemDelete(params);
                }
            });
        } else {
            delete.setVisibility(View.GONE);
            // The listener is cleared too, so a recycled row that once showed the user's own
            // comment cannot fire a delete for this one.
            delete.setOnClickListener(null);
        }

        // Replaced on each bind so the tap reports this row's comment, not one the recycled view
        // showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(comment);
            }
        });
        return view;
    }
}
