package com.sellavel.ausweather.notifications;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.sellavel.ausweather.data.helper.Common;
import com.sellavel.ausweather.widget.ConnectionChangeReceiver;

/**
 * Opened from the "permission required" notifications. Asks for fine, then background location
 * the way FirstStart does; once granted it restarts the weather notification and redraws the
 * widgets, then closes.
 */
public class NotificationPermission extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2002);
        } else {
            askBackground();
        }
    }

    private void askBackground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 2003);
        } else {
            granted();
        }
    }

    private void granted() {
        new ConnectionChangeReceiver().startService(this);
        Common.updateWidgets(this);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean ok = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!ok) {
            finish();
        } else if (requestCode == 2002) {
            askBackground();
        } else {
            granted();
        }
    }
}
