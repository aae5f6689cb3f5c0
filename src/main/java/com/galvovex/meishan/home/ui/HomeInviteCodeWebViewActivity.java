package com.galvovex.meishan.home.ui;

import com.galvovex.meishan.screen.PageWebViewActivity;

/**
 * A web page of the user's own (invite code, my score): loads the "url" extra under the title
 * from the extras.
 */
public class HomeInviteCodeWebViewActivity extends PageWebViewActivity {
}
