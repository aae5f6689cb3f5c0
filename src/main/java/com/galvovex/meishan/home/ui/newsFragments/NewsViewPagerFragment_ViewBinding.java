/*
 * Connects a NewsViewPagerFragment to its inflated layout. Each required view is looked up by id,
 * cast and stored in a fragment field. The clickable views get listeners that all call the
 * fragment's single onClick with the tapped view, so onClick tells them apart by that view. Views
 * carrying listeners are also kept here, because unbind must remove those listeners as well as
 * null every field it set. unbind works once, and the fragment must not touch the fields
 * afterwards.
 */
package com.galvovex.meishan.home.ui.newsFragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;
import com.galvovex.meishan.widget.TypefaceTextView;
import com.galvovex.meishan.widget.ViewPagerSlide;

/**
 * Binds the pager, the location button and the audio bar, the clicks that go to onClick, and the
 * audio bar's background (voice_layout_touch), whose touches onTouchEvent swallows.
 */
public class NewsViewPagerFragment_ViewBinding implements Unbinder {
	/**
	 * Null after unbind, which is how a second unbind is detected.
	 */
	private NewsViewPagerFragment target;

	private View btnCheckHomeLocationView;
	private View voiceLayoutControllerView;
	private View iconIvVoiceView;
	private View voiceLayoutControllerPlayPauseView;
	private View voiceTvActicletitleView;
	private View voiceLayoutTouchView;

	public NewsViewPagerFragment_ViewBinding(final NewsViewPagerFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType fails when the id is missing from the layout or the view has
		// another type; the quoted text names the field in that error.
		target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPagerSlide.class);
		view = Utils.findRequiredView(source, R.id.btn_check_home_location, "field 'btn_check_home_location' and method 'onClick'");
		target.btn_check_home_location = Utils.castView(view, R.id.btn_check_home_location, "field 'btn_check_home_location'", Button.class);
		btnCheckHomeLocationView = view;
		// The debouncing listener ignores a click that comes right after another one, so a quick
		// double tap runs onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.layoutVoice = Utils.findRequiredViewAsType(source, R.id.layout_voice, "field 'layoutVoice'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.icon_iv_voice, "field 'voiceImage' and method 'onClick'");
		target.voiceImage = Utils.castView(view, R.id.icon_iv_voice, "field 'voiceImage'", ImageView.class);
		iconIvVoiceView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.voice_tv_acticletitle, "field 'tvTitle' and method 'onClick'");
		target.tvTitle = Utils.castView(view, R.id.voice_tv_acticletitle, "field 'tvTitle'", TypefaceTextView.class);
		voiceTvActicletitleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.voiceBtnPlayPause = Utils.findRequiredViewAsType(source, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'", ImageView.class);
		target.audioProgressBar = Utils.findRequiredViewAsType(source, R.id.audioProgressBar, "field 'audioProgressBar'", ProgressBar.class);
		// The controller and its play-pause area are bound for clicks only, so the fragment gets
		// no fields for them.
		view = Utils.findRequiredView(source, R.id.voice_layout_controller, "method 'onClick'");
		voiceLayoutControllerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.voice_layout_controller_play_pause, "method 'onClick'");
		voiceLayoutControllerPlayPauseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The bar's background takes every touch, so none reaches the page under the bar.
		view = Utils.findRequiredView(source, R.id.voice_layout_touch, "method 'onTouchEvent'");
		voiceLayoutTouchView = view;
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View p0, MotionEvent p1) {
				// Whether the touch counts as consumed is whatever onTouchEvent returns for this
				// view.
				return target.onTouchEvent(p0);
			}
		});
	}

	@Override
	public void unbind() {
		NewsViewPagerFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the fragment's hold on views that are going away.
		target.vpNews = null;
		target.btn_check_home_location = null;
		target.layoutVoice = null;
		target.voiceImage = null;
		target.tvTitle = null;
		target.voiceBtnPlayPause = null;
		target.audioProgressBar = null;

		// Each kept view loses its listener, so it no longer reaches the fragment through the
		// target that the listener captured.
		btnCheckHomeLocationView.setOnClickListener(null);
		btnCheckHomeLocationView = null;
		iconIvVoiceView.setOnClickListener(null);
		iconIvVoiceView = null;
		voiceTvActicletitleView.setOnClickListener(null);
		voiceTvActicletitleView = null;
		voiceLayoutControllerView.setOnClickListener(null);
		voiceLayoutControllerView = null;
		voiceLayoutControllerPlayPauseView.setOnClickListener(null);
		voiceLayoutControllerPlayPauseView = null;
		voiceLayoutTouchView.setOnTouchListener(null);
		voiceLayoutTouchView = null;
	}
}
