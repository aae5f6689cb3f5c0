/*
 * Returns a view's on-screen x and y in a new two-element array.
 */
package com.galvovex.meishan;

import android.view.View;

public class ViewLocationUtil {

	/**
	 * 获取View在屏幕中的坐标
	 * 返回 int[]{int ,int} -> int[]={x,y}
	 */
	public static int[] getViewScreenLocation(View view) {
		int[] pos = new int[2];
		view.getLocationOnScreen(pos);
		return pos;
	}

}
