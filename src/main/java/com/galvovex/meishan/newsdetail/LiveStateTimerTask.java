/*
 * One-shot timer job: when it fires on the timer thread, it posts the live-state UI update to the
 * activity's main thread and then tears down the activity's timer.
 */
package com.galvovex.meishan.newsdetail;

import com.galvovex.meishan.newsdetail.model.LiveExtParamsBean;

import java.util.List;
import java.util.TimerTask;

class LiveStateTimerTask extends TimerTask {
    final List<LiveExtParamsBean.LiveStreamArrayBean> liveStreams;
    final LivingListItemDetailActivity activity;

    LiveStateTimerTask(LivingListItemDetailActivity activity, List<LiveExtParamsBean.LiveStreamArrayBean> liveStreams) {
        this.activity = activity;
        this.liveStreams = liveStreams;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new LiveStateUiUpdater(this));
        // Cancelling and nulling both activity fields ends this timer, so it fires only once.
        activity.stateTimer.cancel();
        activity.stateTimer = null;
        activity.stateTimerTask.cancel();
        activity.stateTimerTask = null;
    }
}
