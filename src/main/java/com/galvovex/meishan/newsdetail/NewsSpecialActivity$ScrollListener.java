package com.galvovex.meishan.newsdetail;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import com.galvovex.common.util.Logger;

/**
 * Scroll listener for lvSpecial. It stops a playing video that has left the screen and syncs the
 * tab layouts with the visible section.
 */
class NewsSpecialActivity$ScrollListener implements AbsListView.OnScrollListener  {
        final NewsSpecialActivity activity;
        int lastPosition;
        private SparseArray cache = new SparseArray<Integer>(0);

        NewsSpecialActivity$ScrollListener(NewsSpecialActivity activity) {
            this.activity = activity;
            this.lastPosition = 0;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            //SCROLL_STATE_TOUCH_SCROLL 表示正在滚动
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL
                    || scrollState == SCROLL_STATE_FLING) {
                // Nothing here sets it back to false. After the first touch scroll or fling, tab
                // sync stays in its change-checked mode.
                activity.isScroll = true;
            }
        }

        /**
         * 当滚动时调用
         *
         * @param firstVisibleItem 当前能看见的第一个列表项ID（从0开始）
         * @param visibleItemCount 当前能看见的列表项个数（小半个也算）
         * @param totalItemCount 列表项共数
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (activity.newsAdapter != null&&activity.newsAdapter.isVideoPlaying()) {
                View topVideoView = activity.newsAdapter.getTopVideoView();
                if (topVideoView != null) {
                    int[] topLocation = new int[2];
                    topVideoView.getLocationInWindow(topLocation);

                    // The top video stops once its top edge reaches the window top (y <= 0) or
                    // drops below screenHeight.
                    if (topLocation[1] <= 0 || topLocation[1] >= activity.screenHeight) {
                        activity.newsAdapter.stopVideo();
                        activity.isTop = true;
                        Logger.log("newsColumnListFragment adapter onScroll","向上滑动 不可见了，将其正在播放的视频关闭掉");
                    }
                }

                View bottomVideoView = activity.newsAdapter.getBottomVideoView();
                if (bottomVideoView != null) {
                    int[] bottomLocation = new int[2];
                    bottomVideoView.getLocationInWindow(bottomLocation);

                    // The bottom video is checked only against the bottom edge.
                    if (bottomLocation[1] >= activity.screenHeight) {
                        activity.newsAdapter.stopVideo();
                        activity.isTop = false;
                        Logger.log("newsColumnListFragment adapter onScroll","向下滑动 不可见了，将其正在播放的视频关闭掉");
                    }
                }
            }

            // onScroll is already called on the UI thread, so runOnUiThread runs the sync
            // immediately instead of queuing it.
            if (view.getChildAt(0) != null) {
                activity.runOnUiThread(new NewsSpecialActivity$ScrollListener$ScrollSyncRunnable(this, firstVisibleItem));
            }
        }
    }
