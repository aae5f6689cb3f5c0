package com.galvovex.meishan.newsdetail;

import android.view.View;

import com.galvovex.meishan.R;

    /**
     * Runs once per scroll callback with the first visible list index. It moves both tab layouts
     * to the section holding that index, then shows or hides the pinned top tab bar.
     */
    class NewsSpecialActivity$ScrollListener$ScrollSyncRunnable implements Runnable {
        final NewsSpecialActivity$ScrollListener listener;
        final int position;

        NewsSpecialActivity$ScrollListener$ScrollSyncRunnable(NewsSpecialActivity$ScrollListener listener, final int position) {
            this.listener = listener;
            this.position = position;
        }

        @Override
        public void run() {
            NewsSpecialActivity activity = listener.activity;
            //新闻列表滚动，tabLayout随之滚动
            View view = activity.lvSpecial.getChildAt(0);
            // An empty list has no first child to measure, so nothing is updated.
            if (view == null) return;
            int tabLayoutBottom = activity.tabLayout.getBottom();
            int firstVisiblePosition = activity.lvSpecial.getFirstVisiblePosition();
            int firstChildTop = view.getTop();

            float density = activity.getApplication().getResources().getDisplayMetrics().density; // 屏幕密度（0.75 / 1.0 / 1.5）
            // Converts 40dp to pixels, rounding to nearest: density 1.5 gives 40*1.5+0.5 = 60.5,
            // so 60 px.
            int dp40 = (int) ((40 * density) + 0.5f);   // dp转换px
            // The top tab bar hides while the first child's top is within this many pixels of its
            // start.
            int offset_height = tabLayoutBottom - dp40;
            // Each entry's "pos" is the list index where that tab's section starts, read in
            // ascending order. Section i covers pos(i) <= position < pos(i+1); the last section
            // covers everything from its pos onward.
            for (int i = 0; i < activity.tabPositionList.size(); i++) {

                if (i == activity.tabPositionList.size() - 1) {
                    if ((i == activity.tabPositionList.size() - 1) && ((int) activity.tabPositionList.get(i).get("pos") <= position)) {
                        int tempPosition = i - 1;
                        if (tempPosition < 0) {
                            tempPosition = 0;
                        }

                        // With offset 1.0f, TabLayout selects round(tempPosition + 1.0), so i-1
                        // selects tab i. For example, i=3 gives setScrollPosition(2, 1f), which
                        // selects tab 3.
                        activity.topTabLayout.setScrollPosition(tempPosition, 1.0f, true, true);
                        activity.tabLayout.setScrollPosition(tempPosition, 1.0f, true, true);
                    }

                } else if (((int) activity.tabPositionList.get(i).get("pos") <= position) && ((int) activity.tabPositionList.get(i + 1).get("pos") > position)) {
                    if (i == 0) {
                        if (activity.isScroll) {
                            // Once the user has scrolled, tabs move only when the first visible
                            // index has changed since the last run. Repeated callbacks for the
                            // same item then leave the tabs alone.
                            if(listener.lastPosition != position){
                                int tempPosition = i - 1;
                                if (tempPosition < 0) {
                                    tempPosition = 0;
                                }

                                // Offset 0f at index 0 keeps the first tab selected.
                                activity.topTabLayout.setScrollPosition(tempPosition, 0f, true, true);
                                activity.tabLayout.setScrollPosition(tempPosition, 0f, true, true);
                            }
                        } else {
                            // When not scrolling, the index passed is i (0 when i is 0). With
                            // offset 0f this selects tab i.
                            int tempPosition = i - 1;
                            if (tempPosition < 0) {
                                tempPosition = 0;
                            } else {
                                tempPosition = i;
                            }
                            activity.topTabLayout.setScrollPosition(tempPosition, 0f, true, true);
                            activity.tabLayout.setScrollPosition(tempPosition, 0f, true, true);
                        }

                    } else if (i == (activity.tabPositionList.size() - 2)) {
                        if (activity.isScroll) {
                            if (listener.lastPosition != position) {
                                int tempPosition = i - 1;
                                if (tempPosition < 0) {
                                    tempPosition = 0;
                                }

                                activity.topTabLayout.setScrollPosition(tempPosition, 1.0f, true, true);
                                activity.tabLayout.setScrollPosition(tempPosition, 1.0f, true, true);
                            }
                        } else {
                            int tempPosition = i - 1;
                            if (tempPosition < 0) {
                                tempPosition = 0;
                            } else {
                                tempPosition = i;
                            }
                            activity.topTabLayout.setScrollPosition(tempPosition, 0f, true, true);
                            activity.tabLayout.setScrollPosition(tempPosition, 0f, true, true);
                        }
                    } else {
                        if (activity.isScroll) {
                            if (listener.lastPosition != position) {
                                int tempPosition = i - 1;
                                if (tempPosition < 0) {
                                    tempPosition = 0;
                                }
                                activity.topTabLayout.setScrollPosition(tempPosition, 1.0f, true, true);
                                activity.tabLayout.setScrollPosition(tempPosition, 1.0f, true, true);
                            }
                        } else {
                            int tempPosition = i - 1;
                            if (tempPosition < 0) {
                                tempPosition = 0;
                            } else {
                                tempPosition = i;
                            }
                            activity.topTabLayout.setScrollPosition(tempPosition, 0f, true, true);
                            activity.tabLayout.setScrollPosition(tempPosition, 0f, true, true);
                        }
                    }
                }
            }

            // A single-tab list never changes the top tab bar's visibility.
            if (activity.tabPositionList != null && activity.tabPositionList.size() != 1) {
                // Near the top of the list (first visible index 0 or 1), the pinned bar is hidden
                // and made transparent, and isFirst is reset to 0.
                if (Math.abs(firstChildTop) < offset_height && firstVisiblePosition <= 1) {
                    activity.topTabLayout.setVisibility(View.GONE);
                    activity.lvSpecial.scrollBy(0, 0);

                    activity.isFirst = 0;
                    activity.topTabLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                } else {
                    // At index 0 with the first child scrolled past the threshold, visibility is
                    // left as it was.
                    if (firstVisiblePosition >= 1) {
                        activity.topTabLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                        activity.topTabLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            activity.topTabLayout.postInvalidate();
            activity.lvSpecial.postInvalidate();

            // Saved for the next run; lastPosition drives the change check in the scrolling
            // branches.
            activity.lastTop = firstChildTop;
            listener.lastPosition = position;

        }
    }
