/*
 * onCreate builds a horizontal RadioGroup as the whole content, with one button per PAGES entry,
 * numbers its button ids from 1 and checks the first button. checkViewPager turns a pager position
 * into a button id by adding 1.
 */
package com.galvovex.meishan.activites.ui;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The user's own activities: a selector of the registered and the collected list, kept in step
 * with the pages the activities pager shows.
 */
public class MyActivitesContainerActivity extends AppCompatActivity {
    private static final String[] PAGES = {"我报名的活动", "我收藏的活动"};
    private RadioGroup selector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selector = new RadioGroup(this);
        selector.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < PAGES.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1: position 0 maps to id 1, the first entry, and position 1 maps to id
            // 2.
            button.setId(i + 1);
            button.setText(PAGES[i]);
            selector.addView(button);
        }
        selector.check(1);
        setContentView(selector);
    }

    /** Selects the entry of the page at position. */
    public void checkViewPager(int position) {
        selector.check(position + 1);
    }
}
