package com.galvizo.discovery.h12.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

import com.galvizo.discovery.aquarius.R;

/**
 * Countdown of the facts screen's wait: a message's what is the seconds left, shown on the random button
 * once a second; at 0 the button is enabled again and the wait cleared. It stops when the screen is gone
 * or the wait it counts for was ended or replaced (a reward, a newer wait).
 */
final class WaitingCountDownHandler extends Handler {
    private final FactsActivity activity;
    private final long waitEndTime;

    WaitingCountDownHandler(FactsActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.waitEndTime = activity.prefs.waitEndTime;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.prefs.load(activity);
        if (activity.isFinishing() || activity.isDestroyed() || activity.prefs.waitEndTime != waitEndTime) {
            return;
        }
        Button randomButton = activity.findViewById(R.id.buttonRandom);
        if (msg.what > 0) {
            randomButton.setText(activity.getString(R.string.facts_wait_countdown, msg.what));
            sendEmptyMessageDelayed(msg.what - 1, 1000L);
        } else {
            randomButton.setText(R.string.facts_random_button);
            randomButton.setEnabled(true);
            activity.prefs.setWaitEndTime(0L);
        }
    }
}
