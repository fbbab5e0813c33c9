package br.com.dormelin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SleepTimerTest extends AppTest {
    static String minute(long millis) {
        return new SimpleDateFormat("HH:mm").format(new Date(millis));
    }

    @Test
    public void chosenTimeIsShownAndTheClockTickAtThatMinuteStopsTheRadio() {
        MainActivity main = launchMain();
        AudioPlayerService radio = startService(AudioPlayerService.class);
        NavigationTest.navigate(main, R.id.nav_sleep_timer);

        main.findViewById(R.id.LinearButton_quando).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Em 5 minutos", text(main, R.id.textView12));

        main.findViewById(R.id.button5).performClick();
        String at = minute(System.currentTimeMillis() + 5 * 60 * 1000);
        assertEquals(at, text(main, R.id.textView15));
        assertEquals(View.VISIBLE, main.findViewById(R.id.sleeps).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_sleep_notConfigured).getVisibility());
        assertEquals(at, PreferenceManager.getDefaultSharedPreferences(app).getString("SLEEP_TIMER", null));

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));   // another minute: the radio plays on
        idle();
        assertTrue(main.is_play);

        main.findViewById(R.id.button6).performClick();           // deactivate
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_sleep_notConfigured).getVisibility());
        assertEquals("undefined", PreferenceManager.getDefaultSharedPreferences(app).getString("SLEEP_TIMER", null));

        String now;
        do {   // the timer's own minute, reached
            now = minute(System.currentTimeMillis());
            main.desligar(0);
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            idle();
        } while (!now.equals(minute(System.currentTimeMillis())) && main.is_play);
        assertFalse(main.is_play);
        assertTrue(shadowOf(radio).isStoppedBySelf());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_sleep_notConfigured).getVisibility());
    }
}
