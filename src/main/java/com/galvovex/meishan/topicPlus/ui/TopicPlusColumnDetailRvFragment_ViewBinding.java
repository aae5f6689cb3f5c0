/*
 * Ties the fields of TopicPlusColumnDetailRvFragment to the views of its layout through
 * ButterKnife and releases them. The constructor finds each id under source and sets it on target
 * as the field's type; a missing id or a view of the wrong class throws, naming the field.
 * unbind() nulls the same nine fields, and a second call throws IllegalStateException because
 * target is already cleared.
 */
package com.galvovex.meishan.topicPlus.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;
import com.galvovex.meishan.widget.TypefaceButton;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class TopicPlusColumnDetailRvFragment_ViewBinding implements Unbinder {
	private TopicPlusColumnDetailRvFragment target;

	public TopicPlusColumnDetailRvFragment_ViewBinding(TopicPlusColumnDetailRvFragment target, View source) {
		this.target = target;

		target.join_tv = Utils.findRequiredViewAsType(source, R.id.join_tv, "field 'join_tv'", TextView.class);
		target.topicDetailFragment = Utils.findRequiredViewAsType(source, R.id.topic_detail_fragment, "field 'topicDetailFragment'", XRecyclerView.class);
		// Bound as a LinearLayout; code using this field must treat it as one.
		target.tvTopicDetailITake = Utils.findRequiredViewAsType(source, R.id.tv_topic_detail_i_take, "field 'tvTopicDetailITake'", LinearLayout.class);
		target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
		target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
		// The error layout, its image, its text and the refresh button are all required, so the
		// layout must contain them even when no error shows.
		target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
		target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'errorIv'", ImageView.class);
		target.errorTv = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTv'", TextView.class);
		target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", TypefaceButton.class);
	}

	@Override
	public void unbind() {
		TopicPlusColumnDetailRvFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.join_tv = null;
		target.topicDetailFragment = null;
		target.tvTopicDetailITake = null;
		target.avloadingprogressbar = null;
		target.video_layout = null;
		target.layoutError = null;
		target.errorIv = null;
		target.errorTv = null;
		target.btnRefresh = null;
	}
}
