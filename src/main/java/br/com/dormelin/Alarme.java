/*
 * Shows the ringing-alarm screen above the lock screen and starts AudioPlayerService as a
 * foreground service so the stream plays. It can also vibrate and shows the time the screen
 * opened. Vibration runs on a background thread, which onDestroy interrupts before cancelling the
 * vibrator. Swiping the button returns to MainActivity and finishes this activity, which starts
 * that cleanup.
 */
package br.com.dormelin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ebanx.swipebtn.OnStateChangeListener;
import com.ebanx.swipebtn.SwipeButton;
import com.google.android.exoplayer2.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Alarme extends AppCompatActivity {

    Thread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window flags are set before the layout is inflated. Together they wake the screen, keep
        // it on and let this window show above the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarme);
        Intent serviceIntent = new Intent(getApplicationContext(), AudioPlayerService.class);
        Util.startForegroundService(getApplicationContext(), serviceIntent);

        // The vibrate extra must be present, because a missing one gives null here. Only the exact
        // string "true" turns vibration on.
        if(getIntent().getStringExtra("vibrate").equals("true")) {
            final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern is a 0 ms delay, then 1 s on, 1 s off, 1 s on and 1 s off. That is about
            // 4 s per run, matching the 4 s sleep, and a repeat index of -1 plays it once.
            final long[] pattern = {0, 1000, 1000, 1000, 1000};

            if (vibrator.hasVibrator()) {

                thread = new Thread() {
                    @Override
                    public void run() {

                        // Three runs about 4 s apart give roughly 12 s of vibration.
                        for (int i = 0; i < 3; i++) {
                            vibrator.vibrate(pattern, -1);
                            try {
                                Thread.sleep(4 * 1000);
                            } catch (InterruptedException e) {
                                return;   // the alarm is dismissed
                            }
                        }
                    }
                };
                thread.start();
            }
        }


        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        String hora = formatter.format(date);

        ((TextView) findViewById(R.id.text_alarme_hora)).setText(hora);


        SwipeButton swipeButton = findViewById(R.id.swipe_btn);
        swipeButton.setOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onStateChange(boolean active) {
               Intent intent = new Intent(getApplicationContext(),MainActivity.class);
               intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivityIfNeeded(intent, 0);
               finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // thread is set only when vibration started, so cancel runs only in that case.
        if (thread != null) {
            thread.interrupt();
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).cancel();
        }
        super.onDestroy();
    }
}
