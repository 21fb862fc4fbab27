/*
 * Extends the game's main activity so that it shows ads on a repeating timer. onCreate builds the
 * Handler and the Controller. Each onResume starts a chain in which every timed run calls showAd
 * and schedules the next run. onPause removes pending runs, which stops the chain while the
 * activity is hidden, and onDestroy detaches the Unity listener.
 */
package com.lorsalin.krafting20;

import android.os.Bundle;
import android.os.Handler;

import com.mojang.minecraftpe.MainActivity;

import java.util.Random;

public class LuckyCrafting extends MainActivity {
	private Handler handler ;
    private Controller cl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

            try {
                handler = new Handler();
                cl = new Controller(this);
            } catch (Exception e) {

            }

    }

    private void scheduleNextAd() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Delay is 100000 plus 0 to 29999 ms, so roughly 100 to 130 seconds between
                    // ads.
                    int time = 100000 + new Random().nextInt(30000);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            cl.showAd();
                            scheduleNextAd();
                        }
                    }, time);
                } catch (Exception e) {

                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (handler == null) {
            handler = new Handler();

        }
        scheduleNextAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // A null token removes all pending callbacks; without this, each resume would add
            // another ad chain.
            handler.removeCallbacksAndMessages(null);

        }
    }

    @Override
    protected void onDestroy() {
        if (cl != null) {
            cl.destroyAds();
        }
        super.onDestroy();
    }
}
