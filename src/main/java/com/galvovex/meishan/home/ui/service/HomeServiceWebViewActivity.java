package com.galvovex.meishan.home.ui.service;

import com.galvovex.meishan.screen.PageWebViewActivity;

/**
 * A web page opened from a service item or the toolbar: loads the "url" extra under the title
 * from the extras.
 */
public class HomeServiceWebViewActivity extends PageWebViewActivity {
}
