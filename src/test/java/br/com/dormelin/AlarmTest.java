package br.com.dormelin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.MotionEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ebanx.swipebtn.SwipeButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/** The despertador ringing: in the app (MyService) and on the alarm screen (JobServicer, AlarmReceiver, Alarme). */
public class AlarmTest extends AppTest {
    /** Saves an alarm; the minute is now plus minutesFromNow, the weekday today plus daysFromToday. */
    Data_Despertador alarm(boolean active, int daysFromToday, int minutesFromNow) {
        Calendar at = Calendar.getInstance();
        if (at.get(Calendar.SECOND) > 50) {   // not to cross a minute while the test runs
            try {
                Thread.sleep((61 - at.get(Calendar.SECOND)) * 1000L);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            at = Calendar.getInstance();
        }
        at.add(Calendar.MINUTE, minutesFromNow);
        int day = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1 + daysFromToday) % 7 + 1;
        Data_Despertador alarm = new Data_Despertador();
        alarm.setMarcador("");
        alarm.setHora(SleepTimerTest.minute(at.getTimeInMillis()));
        alarm.setDomingo("" + (day == Calendar.SUNDAY));
        alarm.setSegunda("" + (day == Calendar.MONDAY));
        alarm.setTerca("" + (day == Calendar.TUESDAY));
        alarm.setQuarta("" + (day == Calendar.WEDNESDAY));
        alarm.setQuinta("" + (day == Calendar.THURSDAY));
        alarm.setSexta("" + (day == Calendar.FRIDAY));
        alarm.setSabado("" + (day == Calendar.SATURDAY));
        alarm.setIs_active("" + active);
        alarm.setVibrar("true");
        new DespertadorDAO(app).inserir(alarm);
        return alarm;
    }

    /** The broadcast of the AlarmManager alarm set for AlarmReceiver, if any. */
    Intent ringing() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
            if (AlarmReceiver.class.getName().equals(broadcast.getComponent().getClassName())) return broadcast;
        }
        return null;
    }

    /** Counts the "player" broadcasts, by which MyService rings the alarm in the app. */
    int[] rings() {
        int[] count = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count[0]++;
            }
        }, new IntentFilter("player"));
        return count;
    }

    /** One run of the service's timer task, as its timer makes every few seconds. */
    static void tick(Object service) {
        ReflectionHelpers.<TimerTask>getField(service, "timerTask").run();
        idle();
    }

    long[] vibration() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
    }

    @Test
    public void myServicesTimerAtTheAlarmsMinutePlaysTheRadioGoesHomeAndVibrates() {
        alarm(true, 0, 0);
        MainActivity main = launchMain();
        main.findViewById(R.id.img_play).performClick();   // the radio is off
        NavigationTest.navigate(main, R.id.nav_recados);
        MyService service = startService(MyService.class);
        try {
            await("the alarm", () -> main.is_play);
            assertEquals(0, main.vf.getDisplayedChild());
            assertEquals("RÁDIO DORMELIN", main.title.getText().toString());
            await("the vibration", () -> vibration() != null);
        } finally {
            ReflectionHelpers.<Timer>getField(service, "timer").cancel();
        }
    }

    @Test
    public void otherDaysOtherMinutesAndInactiveAlarmsDoNotRing() throws Exception {
        alarm(false, 0, 0);
        alarm(true, 1, 0);
        alarm(true, 6, 0);
        alarm(true, 0, 2);
        MainActivity main = launchMain();
        MyService service = startService(MyService.class);
        try {
            Thread.sleep(3500);   // its timer looks every 3 s
            idle();
            assertTrue("no 'player' broadcast toggled the radio", main.is_play);
        } finally {
            ReflectionHelpers.<Timer>getField(service, "timer").cancel();
        }

        JobServicer job = Robolectric.buildService(JobServicer.class).create().get();
        job.initializeTimerTask();
        ReflectionHelpers.<TimerTask>getField(job, "timerTask").run();
        assertNull(ringing());
    }

    @Test
    public void jobServicersAlarmOpensTheAlarmScreenWhichVibratesAndSwipesToTheRadio() {
        alarm(true, 0, 0);
        launchMain();
        JobInfo scheduled = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(123);
        assertEquals(JobServicer.class.getName(), scheduled.getService().getClassName());

        JobServicer job = Robolectric.buildService(JobServicer.class).create().get();
        job.initializeTimerTask();
        ReflectionHelpers.<TimerTask>getField(job, "timerTask").run();   // its timer, at the alarm's minute
        Intent broadcast = ringing();
        assertNotNull(broadcast);

        new AlarmReceiver().onReceive(app, broadcast);   // the phone delivers the alarm
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(Alarme.class.getName(), screen.getComponent().getClassName());
        assertEquals("true", screen.getStringExtra("vibrate"));

        Alarme alarme = Robolectric.buildActivity(Alarme.class, screen).setup().get();
        assertEquals(SleepTimerTest.minute(System.currentTimeMillis()), text(alarme, R.id.text_alarme_hora));
        assertNotNull(startedService(AudioPlayerService.class));
        await("the vibration", () -> vibration() != null);

        while (shadowOf(app).getNextStartedActivity() != null) ;   // the ones started so far
        SwipeButton swipe = alarme.findViewById(R.id.swipe_btn);
        ProgramacaoTest.layout(alarme.getWindow().getDecorView());
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, swipe.getWidth() / 2f, 10, 0));
        assertNull("half way is not enough", shadowOf(app).peekNextStartedActivity());
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, swipe.getWidth() - 2, 10, 0));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alarme.isFinishing());
    }

    @Test
    public void myServiceRingsOnceAMinuteKeepsOneTimerAndComesBackWhenItsTaskIsRemoved() {
        alarm(true, 0, 0);
        alarm(true, 0, 2);
        int[] rang = rings();
        MyService service = Robolectric.buildService(MyService.class).create().get();
        service.initializeTimerTask();
        tick(service);
        tick(service);   // 3 s later, in the same minute
        assertEquals(1, rang[0]);

        ServiceController<MyService> started = Robolectric.buildService(MyService.class,
                new Intent(app, MyService.class).setAction(Intent.ACTION_SCREEN_OFF)).create().startCommand(0, 1);
        Timer first = ReflectionHelpers.getField(started.get(), "timer");
        started.startCommand(0, 2);
        assertCancelled(first);
        started.get().onTaskRemoved(null);   // the app swiped away from the recent screens
        started.destroy();
        assertCancelled(ReflectionHelpers.getField(started.get(), "timer"));

        MyService restarted = startService(MyService.class);   // as it asked
        try {
            await("the restarted service's alarm", () -> rang[0] == 2);
        } finally {
            ReflectionHelpers.<Timer>getField(restarted, "timer").cancel();
        }
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void alarmsRingWhateverThePhonesLanguage() {
        alarm(true, 0, 0);
        int[] rang = rings();
        MyService service = Robolectric.buildService(MyService.class).create().get();
        service.initializeTimerTask();
        tick(service);
        assertEquals(1, rang[0]);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (Object timers : new Object[]{Robolectric.buildService(ServiceNoDelay.class).create().get(),
                Robolectric.buildService(JobServicer.class).create().get()}) {
            ReflectionHelpers.callInstanceMethod(timers, "initializeTimerTask");
            tick(timers);
            assertNotNull(timers.getClass().getSimpleName(), ringing());
            for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) alarms.cancel(alarm.operation);
        }
    }

    @Test
    public void wakeLocksAndTimersEndWithTheJobOrTheirTime() throws Exception {
        JobServicer job = Robolectric.buildService(JobServicer.class).create().get();
        job.onStartJob(null);
        PowerManager.WakeLock jobLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(jobLock.isHeld());
        await("its timer", () -> ReflectionHelpers.getField(job, "timerTask") != null);
        Thread.sleep(100);   // the timer's task scheduled
        Timer timer = ReflectionHelpers.getField(job, "timer");
        job.onStopJob(null);
        assertFalse(jobLock.isHeld());
        assertCancelled(timer);

        new ServiceNoDelay(app);
        PowerManager.WakeLock noDelayLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(noDelayLock.isHeld());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertFalse("released after its 10 minutes", noDelayLock.isHeld());
    }
}
