package com.lorretec.mooda.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.lorretec.mooda.R;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ActionClickListener;

import app.data.ConnectivityChecker;

import speedtest.SpeedTestThread;

import java.util.HashSet;

import app.media.AppConfig;

/**
 * Speed test screen with a start button. A background SpeedTestThread is started on the first resume.
 */
public class SpeedTestActivity extends AppCompatActivity {

    public static int testRunCount;
    public static int testStepCount;

    public Button startButton;
    // The status line of a test: pinging, or no server.
    public TextView statusText;
    public SpeedTestThread speedTestThread = null ;

    public HashSet<String> pendingUrls ;

    public ConnectivityChecker networkChecker;

    @Override
    @SuppressLint("ObsoleteSdkInt")
    public final void attachBaseContext(Context newBase) {
        Context context = newBase.createConfigurationContext(AppConfig.createLocaleConfiguration(newBase));
        super.attachBaseContext(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedtest);

        networkChecker = new ConnectivityChecker(this);

        startButton = (Button) findViewById(R.id.startButton);
        startButton.setText(R.string.speedtest_button_begintest);
        startButton.setOnClickListener(new ActionClickListener(2, this));
        statusText = (TextView) findViewById(R.id.statusText);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The server lookup starts once; a later resume leaves it be, and each test starts its own.
        if (speedTestThread == null) {
            speedTestThread = new SpeedTestThread(this) ;
            speedTestThread.start();
        }

    }

    // Chuyển tốc độ thành góc của đồng hồ đo, mỗi khoảng tốc độ có tỉ lệ riêng
    public static int speedToAngle(double Mps) {

        // The piecewise scale is continuous at its breakpoints: 1 -> 30, 10 -> 90, 30 -> 150, 50
        // -> 180, 100 -> 240. Casts truncate, so 2.5 gives 45. Speeds above 100 stay at 240.
        if (Mps <= 1.0)
            return (int) (Mps * 30);
        else if (Mps <= 10)
            return (int) (Mps * 6) + 30;
        else if (Mps <= 30)
            return (int) ((Mps - 10) * 3) + 90;
        else if (Mps <= 50)
            return (int) ((Mps - 30) * 1.5) + 150;
        else if (Mps <= 100)
            return (int) ((Mps - 50) * 1.2) + 180;
        else
            return 240;


    }
}
