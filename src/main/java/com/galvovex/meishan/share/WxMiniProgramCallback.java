/*
 * A one-method interface a share sheet calls instead of sharing itself; its parameters match
 * AppJumpUtil.shareWxMiniProgram except the bitmap.
 */
package com.galvovex.meishan.share;

/**
 * Takes over a WeChat mini program share from the share sheet: the program's user name and page
 * path, the shared link, its thumbnail, the web page for older WeChat versions, the text and
 * the title.
 */
public interface WxMiniProgramCallback {
    void onShareWxMiniProgram(String userName, String path, String linkUrl, String thumbUrl, String webUrl,
                              String description, String title);
}
