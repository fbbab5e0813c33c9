package br.com.dormelin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;

import com.android.volley.NetworkDispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class RadioTest extends AppTest {
    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void theStreamPlaysWithItsNotificationAndEveryButtonTogglesIt() throws Exception {
        MainActivity main = launchMain();
        AudioPlayerService radio = startService(AudioPlayerService.class);
        await("the stream's first title", () -> !main.song_title.getText().toString().trim().isEmpty());
        Notification playing = notification();
        assertEquals("Rádio Dormelin", playing.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.string.play_back_notificationID, shadowOf(radio).getLastForegroundNotificationId());
        assertEquals("Parar", playing.actions[0].title.toString());

        main.findViewById(R.id.img_play).performClick();
        idle();
        assertFalse(main.is_play);
        assertTrue(shadowOf(radio).isStoppedBySelf());
        assertNull(notification());

        main.findViewById(R.id.global_player_recados).performClick();
        assertTrue(main.is_play);
        assertEquals(AudioPlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theNotificationsStopActionStopsTheRadio() throws Exception {
        MainActivity main = launchMain();
        ServiceController<AudioPlayerService> radio = Robolectric.buildService(AudioPlayerService.class,
                startedService(AudioPlayerService.class)).create().startCommand(0, 1);
        await("the notification", () -> notification() != null);
        Object player = ReflectionHelpers.getField(radio.get(), "player");

        notification().actions[0].actionIntent.send();
        await("the stop", () -> !main.is_play);
        assertNull(notification());
        assertTrue(shadowOf(radio.get()).isStoppedBySelf());
        radio.destroy();   // as the phone does, once stopped
        assertNull("the stream is let go", ReflectionHelpers.getField(player, "loader"));
    }

    @Test
    public void aTitleWrittenWithDurIsUnpackedAndAPlainOneShownAsItIs() {
        List<String> shown = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                shown.add(intent.getStringExtra("musica"));
            }
        }, new IntentFilter("AudioPlayService"));
        launchMain();
        AudioPlayerService radio = startService(AudioPlayerService.class);
        Object player = ReflectionHelpers.getField(radio, "player");
        for (MetadataRenderer.Output output : ReflectionHelpers.<List<MetadataRenderer.Output>>getField(player, "metadataOutputs")) {
            output.onMetadata(new Metadata(new IcyInfo(null)));   // metadata without a title
            output.onMetadata(new Metadata(new IcyInfo("12DURTrio_Serrano_-_Cafe_Quente")));
            output.onMetadata(new Metadata(new IcyInfo("Maria Lua - Noite Clara")));
        }
        await("both titles", () -> shown.contains("Trio Serrano - Cafe Quente") && shown.contains("Maria Lua - Noite Clara"));

        long workers = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
        for (int i = 0; i < 5; i++) radio.getData("Maria Lua - Noite Clara");   // five titles more
        assertEquals("no request workers pile up", workers,
                Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }

    @Test
    public void theIcyTitleBringsSongCoverProgramaAndLocutor() {
        MainActivity main = launchMain();
        startService(AudioPlayerService.class);
        await("the song's programa", () -> !text(main, R.id.textView3).isEmpty() && main.song_title.getText().toString().contains(" - "));

        String song = main.song_title.getText().toString().trim();
        assertTrue(song, song.matches("[A-Za-z ]+ - [A-Za-z ]+"));   // "1DURBanda_Aurora_-_Manha_de_Sol" unpacked
        String[] programa = server.programaNoAr();
        assertEquals(programa[3], text(main, R.id.textView3));
        assertEquals("Com " + programa[4], text(main, R.id.textView4));
        assertEquals(programa[3], text(main, R.id.text_camera_ao_vivo_programacao));
        assertEquals(programa[1] + " - " + programa[2], text(main, R.id.text_camera_ao_vivo_horario));
    }
}
