/*
 * Binds the views of TopicDiscussDetailFragment's layout to its fields through ButterKnife and
 * clears them again. The constructor finds each id under source and assigns the view to target; a
 * missing id or a view of the wrong class throws there, naming the field. unbind() nulls every
 * field it set, so the fragment must not touch them afterwards.
 */
package com.galvovex.meishan.topicPlus.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;
import com.galvovex.meishan.widget.ListViewOfNews;
import com.google.android.material.appbar.AppBarLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class TopicDiscussDetailFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null only while bindings are live; unbind uses it to tell a first call from a repeat.
	 */
	private TopicDiscussDetailFragment target;

	public TopicDiscussDetailFragment_ViewBinding(TopicDiscussDetailFragment target, View source) {
		this.target = target;

		target.lvTopicDiscussContent = Utils.findRequiredViewAsType(source, R.id.lv_topic_discuss_content, "field 'lvTopicDiscussContent'", ListViewOfNews.class);
		// Both input fields are typed as TextView, so any TextView subclass in the layout passes
		// the check.
		target.edtTopicDiscussInputComment = Utils.findRequiredViewAsType(source, R.id.edt_topic_discuss_input_comment, "field 'edtTopicDiscussInputComment'", TextView.class);
		target.edtTopicInputTopic = Utils.findRequiredViewAsType(source, R.id.edt_topic_input_topic, "field 'edtTopicInputTopic'", TextView.class);
		target.topicToolbar = Utils.findRequiredViewAsType(source, R.id.topic_toolbar, "field 'topicToolbar'", Toolbar.class);
		// Bound with findRequiredView and no class, so this field gets a plain View with no type
		// check.
		target.imgBtnDetailShare = Utils.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'");
		target.imgTopicDiscussDetailTopImg = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_detail_top_img, "field 'imgTopicDiscussDetailTopImg'", ImageView.class);
		target.imgTopicDiscussDetailTopImgBg = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_detail_top_img_bg, "field 'imgTopicDiscussDetailTopImgBg'", ImageView.class);
		target.llBtnDetailShare = Utils.findRequiredViewAsType(source, R.id.ll_btn_detail_share, "field 'llBtnDetailShare'", LinearLayout.class);
		target.appbarLayoutTopic = Utils.findRequiredViewAsType(source, R.id.appbar_layout_topic, "field 'appbarLayoutTopic'", AppBarLayout.class);
		target.tvTopicDicussDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_dicuss_detail_title, "field 'tvTopicDicussDetailTitle'", TextView.class);
		target.llTopicDetailBack = Utils.findRequiredViewAsType(source, R.id.ll_topic_detail_back, "field 'llTopicDetailBack'", LinearLayout.class);
		target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
		target.ll_topic_detail_bottom = Utils.findRequiredViewAsType(source, R.id.ll_topic_detail_bottom, "field 'll_topic_detail_bottom'", LinearLayout.class);
		target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		// Copied to a local so this.target can be cleared before the fields are nulled; a second
		// call finds null and throws IllegalStateException.
		TopicDiscussDetailFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		// Every field set in the constructor is nulled here; a field added to one list must be
		// added to the other, or the fragment keeps the old view.
		target.lvTopicDiscussContent = null;
		target.edtTopicDiscussInputComment = null;
		target.edtTopicInputTopic = null;
		target.topicToolbar = null;
		target.imgBtnDetailShare = null;
		target.imgTopicDiscussDetailTopImg = null;
		target.imgTopicDiscussDetailTopImgBg = null;
		target.llBtnDetailShare = null;
		target.appbarLayoutTopic = null;
		target.tvTopicDicussDetailTitle = null;
		target.llTopicDetailBack = null;
		target.avloadingprogressbar = null;
		target.ll_topic_detail_bottom = null;
		target.video_layout = null;
	}
}
