/*
 * Shows a full-width dialog with a grid of share channels, then runs the chosen action: a
 * third-party share, copy to the clipboard, report, poster, or WeChat mini program. The
 * constructor stores the content fields, and the setters tune what the grid offers. Showing the
 * dialog runs onCreate, which calls loadShareItems. That method builds the item list from resource
 * arrays, prepares the ShareManager singleton, and attaches the adapter and click listener. A
 * click first passes a privacy gate and then picks an action by matching substrings of the channel
 * name. It then dismisses the dialog and posts a ShareEvent. The poster path starts a download
 * whose callback later fills in posterDialog.
 */
package com.galvovex.meishan.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.common.AppConfigStore;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.common.ShareRecorder;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.home.ui.ReportActivity;
import com.galvovex.meishan.share.AppJumpUtil;
import com.galvovex.meishan.share.ShareManager;
import com.galvovex.meishan.share.WxMiniProgramCallback;
import com.galvovex.meishan.util.AnimUtil;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NewShareAlertDialog extends Dialog {
	/**
	 * Built in loadShareItems in the same order as the grid, so the click listener and the adapter
	 * index it by grid position.
	 */
	private ArrayList<ShareItem> shareItems;
	Context context;
	private GridView shareGrid;
	private ShareManager shareManager;
	private String title = "";
	private String sid = "";
	private String shareTitle = "";
	private String shareText = "";
	private String columnId = "";
	private String contentType = "";
	private String targetId = "";
	private String linkUrl = "";
	private String linkId = "";
	private String shareBody = "";
	/**
	 * When themeGray is 1, getView draws every icon in grey.
	 */
	private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
	Activity activity;
	/**
	 * Both flags, like shareExtra, are read once, when loadShareItems runs from onCreate. Set them
	 * before the dialog is first shown.
	 */
	private boolean showPoster = true;
	private boolean showReport = true;
	private Bitmap shareBitmap;
	private String targetType = "0";
	private String columnIdForReport = "0";
	private boolean extraFlag=false;
	private String shareExtra="";

	/**
	 * When this is non-null, mini-program sharing goes to it instead of AppJumpUtil.
	 */
	private WxMiniProgramCallback wxCallback;

	/**
	 * Set by showPosterDialog and read later by PosterShareCallback and PosterRunnable when the
	 * download finishes.
	 */
	PosterAlertDialog posterDialog;

	public NewShareAlertDialog(Context context, String sid, Activity activity, String shareTitle, String shareText, String columnId,
							   String contentType, String targetId, String linkId, String linkUrl, Bitmap shareBitmap, String shareBody,
							   WxMiniProgramCallback miniProgramCallback) {
		super(context);
		this.context = context;
		this.sid = sid;
		this.activity = activity;

		// An empty shareText is replaced by share_left_text, then app_name, then share_right_text,
		// joined with nothing between them.
		if (!StringUtils.isEmpty(shareText)) {
			this.shareText = shareText;
		} else {
			this.shareText = context.getResources().getString(R.string.share_left_text)
					+ context.getResources().getString(R.string.app_name)
					+ context.getResources().getString(R.string.share_right_text);
		}

		this.shareTitle = shareTitle;
		this.columnId = columnId;
		this.contentType = contentType;
		this.targetId = targetId;
		this.linkUrl = linkUrl;
		this.linkId = linkId;
		this.shareBitmap = shareBitmap;// 微信小程序带入
		this.shareBody = shareBody;
		this.wxCallback = miniProgramCallback;// 微信小程序
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Window window = getWindow();
		window.setWindowAnimations(R.style.MyDialogStyle);
		window.setContentView(R.layout.new_share_dialog_layout);
		// With zero decor padding and a MATCH_PARENT width, the content spans the full window
		// width. The height wraps the content.
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setBackgroundDrawable(new BitmapDrawable());
		shareGrid = findViewById(R.id.share_layout);

		TextView tv_cancle = findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}

		});

		// A tap on parent_layout closes the dialog just as the cancel text does.
		findViewById(R.id.parent_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});
		// This must come after shareGrid is looked up, because loadShareItems attaches the adapter
		// to it.
		loadShareItems();
		findViewById(R.id.parent_layout).startAnimation(AnimUtil.createShowAnimation(200));

	}

	/**
	 * Sent to ReportActivity as columnID. It stays "0" unless this is called.
	 */
	public void setColumnIdForReport(String columnIdForReport) {
		this.columnIdForReport = columnIdForReport;
	}

	/**
	 * Sent to ReportActivity as targetType. The default is "0".
	 */
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	/**
	 * 加载分享列表
	 */
	private void loadShareItems() {
		// Each news_share_channel entry is split on commas: field 0 is the label, field 1 is the
		// channel key, and field 2 must be "1" for the entry to show. For each entry, the icons
		// are scanned in order. The first icon whose resource name contains the key and survives
		// the filters is used, and the scan breaks. So the grid follows channel order, and entries
		// with no matching icon are dropped. Example: an entry "X,qq,1" takes the first icon whose
		// name contains "qq". With field 2 set to "0", the entry is left out.
		shareItems = new ArrayList<>();

		Resources res = context.getResources();
		TypedArray shareIcons = context.getResources().obtainTypedArray(R.array.news_share_icons);
		String[] channels = res.getStringArray(R.array.news_share_channel);
		for (int i = 0; i < channels.length; i++) {
			for (int j = 0; j < shareIcons.length(); j++) {
				String[] split = channels[i].split(",");
				String iconName = shareIcons.getResources().getResourceName(shareIcons.getResourceId(j, 0));
				String channel = split[1];
				// The filters test the icon name, not the channel. A continue skips just this
				// icon, so later icons in the array can still match the entry.
				if (iconName.contains("wx_program")){
					if (!context.getResources().getBoolean(R.bool.isShowWxMinProgram)|| "-1".equals(contentType)) {
						continue;
					}
				}

				if (iconName.contains("create_poster") && !showPoster) {
					continue;
				}

				if (iconName.contains("report") && !showReport){
					continue;
				}

				// This is a substring match, so a "wechat" key also matches an icon whose name
				// contains "wechatmoments" if that icon comes first in the array.
				if (iconName.contains(channel) && split[2].equals("1")) {
					ShareItem item = new ShareItem(split[0], channel, shareIcons.getResourceId(j, 0));
					shareItems.add(item);
					break;
				}
			}
		}

		shareManager = ShareManager.getInstance(context);
		shareManager.initShareParams(sid, targetId, columnId, "3");
		// shareExtra must already be set here, which is why setExtraFlag has to run before show.
		shareManager.setExtraParams(true,shareExtra);

		shareItemAdapter adapter = new shareItemAdapter();
		shareGrid.setAdapter(adapter);

		shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The body is computed on the first click and kept for later clicks. If targetId
				// is not a decimal integer, Integer.valueOf throws NumberFormatException.
				if (StringUtils.isEmpty(shareBody))
					shareBody = shareManager.getShareContent(Integer.valueOf(targetId), context);
				String channel = shareItems.get(position).channel;

				// Until privacy is agreed, every channel except report and copy is gated. From a
				// BaseActivity the privacy dialog is shown, elsewhere a toast; either way this click
				// is consumed without sharing.
				if (!ReaderApplication.getInstace().isAgreePrivacy && !channel.contains("report") && !channel.contains("copy")) {
					if (activity != null && activity instanceof BaseActivity) {
						((BaseActivity) activity).showPrivacyDialog();
						((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.PrivacyChoiceListener() {
							@Override
							public void onChoice(boolean choice) {
								// Only the privacy choice is handled here. The share click that
								// triggered the dialog is not run again afterward.
								if (choice) {
									((BaseActivity) activity).initSDKMethod();
								} else {
									((BaseActivity) activity).materialPrivacyDialog = null;
								}
							}
						});
						return;
					}else {
						ToastUtil.show(context,"请先同意隐私政策");
						return;
					}
				}

				// The order matters: "wechatmoments" must be tested before "wechat", because
				// contains("wechat") is also true for moments. A channel that matches no branch
				// still reaches the dismiss and the event below.
				if (channel.contains("create_poster_icon")) {
					showPosterDialog();
				} else if (channel.contains("report")) {
					openReport();
				} else if (channel.contains("wechatmoments")){
					shareManager.share(shareText, shareTitle, "", linkUrl, shareBody, new WechatMoments());
				} else if (channel.contains("wechat")) {
					shareManager.share(shareText, shareTitle, "", linkUrl, shareBody, new Wechat());
				} else if (channel.contains("qq")) {
					shareManager.share(shareText, shareTitle, "", linkUrl, shareBody, new QQ());
				} else if (channel.contains("qzone")) {
					shareManager.share(shareText, shareTitle, "", linkUrl, shareBody, new QZone());
				} else if (channel.contains("sinaweibo")) {
					shareManager.share(shareText, shareTitle, "", linkUrl, shareBody, new SinaWeibo());
				} else if (channel.contains("message")) {
					shareManager.share(shareText, shareTitle, "", linkUrl, shareBody, new ShortMessage());
				} else if (channel.contains("email")) {
					shareManager.share(shareText, shareTitle, "", linkUrl, shareBody, new Email());
				} else if (channel.contains("copy")) {
					// The copied text is shareBody, which may have been filled from ShareManager
					// just above. The clip label is the app name.
					CharSequence text = shareBody;
					ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clipData = ClipData.newPlainText(context.getString(R.string.app_name), text);
					cmb.setPrimaryClip(clipData);
					ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(),
							ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
				} else if (channel.contains("wx_program")) {
					shareToWxMiniProgram();
				}

				// The isShowing check is needed because openReport has already dismissed the
				// dialog.
				if (NewShareAlertDialog.this.isShowing()) {
					NewShareAlertDialog.this.dismiss();
				}
				// This event is posted after every click that passes the privacy gate, including
				// poster, report and copy. It carries code 1000 and the channel key.
				EventMessages.ShareEvent shareEventMessage = new EventMessages.ShareEvent(1000,channel,"share");
				EventBus.getDefault().post(shareEventMessage);
			}
		});
	}

	/**
	 * The poster dialog is shown before the download starts. PosterRunnable loads the file only
	 * while that dialog is still showing.
	 */
	private void showPosterDialog() {
		posterDialog = new PosterAlertDialog(context, activity, 2);
		posterDialog.show();

		String siteID = (String) AppConfigStore.getSiteInfo().get("sid");
		// Content type "6" requests poster type "2". Every other type requests "1".
		String url = AppConfigStore.getPosterUrl(siteID, "" + targetId, "6".equals(contentType) ? "2" : "1", "", "", "");
		// The timestamp pattern yyyyMMdd_HHmmss gives a distinct file name for each second.
		String fileName = "posterPage" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".png";
		LoginRequestManager.getInstance().downloadFile(url, fileName, new PosterShareCallback(this, fileName, url));
	}

	private void openReport() {
		dismiss();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Target is always "2" here. The columnID comes from setColumnIdForReport, not from the
		// share columnId.
		bundle.putString("target", "2");
		bundle.putString("targetID", targetId);
		bundle.putString("targetType", targetType);
		bundle.putString("columnID", columnIdForReport);
		bundle.putString("reportTitle", shareTitle);
		intent.putExtras(bundle);
		intent.setClass(context, ReportActivity.class);
		context.startActivity(intent);
	}

	public class shareItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 until loadShareItems has created the list.
			return shareItems == null ? 0 : shareItems.size();
		}

		@Override
		public Object getItem(int position) {
			return shareItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class MyViewHolder {
			@BindView(R.id.share_icon)
			CircleImageView share_icon;
			@BindView(R.id.share_name)
			TypefaceTextView share_name;

			public MyViewHolder(View v) {
				ButterKnife.bind(this, v);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyViewHolder holder = null;
			// New cells are inflated and get their holder stored as the tag. Recycled cells reuse
			// that tagged holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.share_item_layout, parent, false);
				holder = new MyViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (MyViewHolder) convertView.getTag();
			}
			ShareItem item = shareItems.get(position);
			holder.share_name.setText(item.name);
			// The icon is loaded by resource id and center-cropped into the circular view.
			Glide.with(context).load(item.iconResId).centerCrop().into(holder.share_icon);
			if (themeData.themeGray == 1) {
				ImageUtil.applyGrayFilter(holder.share_icon);
			}
			return convertView;
		}

	}

	private class ShareItem {
		public int iconResId;
		public String name;
		public String channel;

		public ShareItem(String name, String channel, int iconResId) {
			this.name = name;
			this.channel = channel;
			this.iconResId = iconResId;
		}
	}

	/**
	 * Builds a mini-program page path from contentType and targetId. It then hands off, together
	 * with a thumbnail and a web view address, to either wxCallback or AppJumpUtil, and records
	 * the share.
	 */
	private void shareToWxMiniProgram() {
		// 缩略图链接
		String thumUrl = shareManager.getThumbUrl(context, linkUrl, linkUrl);
		// The web view address is a fixed base with its "api/" part removed, followed by
		// "/home_view?sid=" and the post_sid string.
		String wxViewUrl = "https://h5.newsportal.example/api/".replace("api/", "") + "/home_view?sid="
				+ context.getResources().getString(R.string.post_sid);// web链接

		String path;
		// Example: contentType "6", targetId "42" and linkId "7" give
		// "pages/liveDetail/index?fileId=42&linkId=7". Type "10" passes only articleID, and
		// unknown types use the detail page with the id and title.
		if ("3".equals(contentType)) {
			path = "pages/special/index?fileId=" + targetId + "&linkId=" + linkId;
		} else if ("6".equals(contentType)){
			path = "pages/liveDetail/index?fileId=" + targetId + "&linkId=" + linkId;
		} else if ("10".equals(contentType)) {
			path = "pages/ePaperDetail/detail?articleID=" + targetId;
		} else {
			path = "pages/detail/detail?id=" + targetId + "&title=" + shareTitle;
		}

		if (StringUtils.isEmpty(shareText)) {

			shareText = context.getResources().getString(R.string.share_left_text)
					+ context.getResources().getString(R.string.app_name)
					+ context.getResources().getString(R.string.share_right_text);
		}

		// shareBitmap is passed only on the AppJumpUtil path. The callback receives everything
		// else.
		if (wxCallback != null) {
			wxCallback.onShareWxMiniProgram(context.getString(R.string.WxMinProgramID), path, linkUrl, thumUrl, wxViewUrl, shareText,
					shareTitle);
		} else {
			AppJumpUtil.shareWxMiniProgram(context, context.getString(R.string.WxMinProgramID), path,
					linkUrl, thumUrl, wxViewUrl, shareBitmap, shareText, shareTitle);
		}

		//记录分享信息
		ShareRecorder.getInstance().recordShare(sid, targetId);
	}

	public PosterAlertDialog getPosterDialog() {
		return posterDialog;
	}

	/**
	 * shareExtra reaches ShareManager only through loadShareItems, so call this before the dialog
	 * is first shown.
	 */
	public void setExtraFlag(boolean extraFlag,String extra) {
		this.extraFlag = extraFlag;
		this.shareExtra = extra;
	}

	public void setShowPoster(boolean showPoster) {
		this.showPoster = showPoster;
	}

	public void setShowReport(boolean showReport) {
		this.showReport = showReport;
	}

}
