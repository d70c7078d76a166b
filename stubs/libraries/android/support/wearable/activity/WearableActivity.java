// Stand-in for the Wearable Support Library's WearableActivity (not served): an Activity that, once
// ambient mode is enabled, enters it when the screen turns off, leaves it when the screen turns on and
// updates it on each minute's time tick.
package android.support.wearable.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class WearableActivity extends Activity {
    private boolean ambient;
    private boolean ambientEnabled;

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action) && !ambient) {
                ambient = true;
                // The details Bundle is always empty here, while the library fills in the burn-in
                // protection and low-bit ambient flags.
                onEnterAmbient(new Bundle());
            } else if (Intent.ACTION_SCREEN_ON.equals(action) && ambient) {
                ambient = false;
                onExitAmbient();
            } else if (Intent.ACTION_TIME_TICK.equals(action) && ambient) {
                onUpdateAmbient();
            }
        }
    };

    public void setAmbientEnabled() {
        if (!ambientEnabled) {
            ambientEnabled = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_TIME_TICK);
            registerReceiver(screenReceiver, filter);
        }
    }

    public boolean isAmbient() {
        return ambient;
    }

    public void onEnterAmbient(Bundle ambientDetails) {
    }

    public void onUpdateAmbient() {
    }

    public void onExitAmbient() {
    }

    @Override
    protected void onDestroy() {
        if (ambientEnabled) {
            unregisterReceiver(screenReceiver);
        }
        super.onDestroy();
    }
}
