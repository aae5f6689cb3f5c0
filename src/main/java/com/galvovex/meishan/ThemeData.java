/*
 * Adds public theme and display fields to the application class: the theme color, placeholder
 * image addresses, and a network flag that starts as WiFi.
 */
package com.galvovex.meishan;

import com.galvovex.meishan.welcome.beans.ConfigResponse;

//此类默认用来存储theme 
public class ThemeData extends ReaderApplication {

	// 返回主题颜色值
	public String themeColor;
	// 加载特殊图片的地址
	public String placeholderImg, placeVoice, placeVideo;

	//返回网络标志,默认为WiFi状态
	public boolean isWiFi = true;

	/*返回主题图背景*/
	public String themTopBg;

	public int themeGray;
	public boolean isHideAllReadCount;
	public boolean isHideAllPublishDate;

	public ConfigResponse configResponse;
}
