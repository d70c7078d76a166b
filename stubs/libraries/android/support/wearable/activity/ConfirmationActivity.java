// Stand-in for the Wearable Support Library's ConfirmationActivity (not served): shows its message (or,
// for the open-on-phone animation, "Opened on phone") for a second, then closes.
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class ConfirmationActivity extends Activity {
    public static final String EXTRA_ANIMATION_TYPE = "android.support.wearable.activity.extra.ANIMATION_TYPE";
    public static final String EXTRA_MESSAGE = "android.support.wearable.activity.extra.MESSAGE";
    public static final int OPEN_ON_PHONE_ANIMATION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra(EXTRA_MESSAGE);
        if (message == null && getIntent().getIntExtra(EXTRA_ANIMATION_TYPE, 0) == OPEN_ON_PHONE_ANIMATION) {
            message = "Opened on phone";
        }
        // Only the text shows here, with no animation, unlike the library, which plays the
        // requested confirmation animation.
        TextView messageView = new TextView(this);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(message);
        setContentView(messageView);
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, 1000);
    }
}
