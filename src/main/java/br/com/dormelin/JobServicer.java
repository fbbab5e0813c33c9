/*
 * Runs a loop, while a scheduled job is active, that checks stored alarms about once a minute and
 * triggers the ones due now. onStartJob takes a partial wake lock and, from a new thread, starts a
 * Timer whose task runs every 53 seconds. Each tick formats the current time as HH:mm and the
 * weekday in Brazilian Portuguese, and fetches all alarms through DespertadorDAO. For each active
 * alarm that is enabled for today and whose hour equals the current minute, it sets a one-shot
 * AlarmManager wakeup 3 seconds ahead that broadcasts to AlarmReceiver, carrying the alarm's
 * vibrate value. onStopJob cancels the timer and releases the wake lock.
 */
package br.com.dormelin;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps its working state in instance fields. The timer task writes most of them from the Timer's
 * thread on every tick: the last minute handled, the alarm intent, the DAO and the alarm list.
 */
public class JobServicer extends JobService {
    private boolean jobCanceled = false;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Holds the last HH:mm text that was processed. It starts null, so the first tick always goes
     * ahead.
     */
    private String minute_checked;
  /**
   * Goes up once per tick, before the minute check, so it counts ticks rather than minutes
   * handled.
   */
  public int counter=0;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context context;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    String TAG = "wakes";
    /**
     * A partial wake lock keeps the CPU running while the screen is off, so the timer keeps
     * ticking. It is taken in onStartJob and released in onStopJob.
     */
    PowerManager.WakeLock wl;

    /**
     * Each call builds a fresh Timer and a fresh task, because a TimerTask can be scheduled only
     * once and scheduling it again throws IllegalStateException. The first run comes 53 s after
     * the call and then every 53 s. Because 53 s is less than a minute, every HH:mm value is seen
     * by at least one tick as long as the runs keep that pace.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer, to wake up every 53 seconds
        timer.schedule(timerTask, 53000, 53000);
    }

    /**
     * Must run before schedule in startTimer, since schedule reads the task from the timerTask
     * field.
     */
    public void initializeTimerTask() {

        timerTask = new TimerTask() {
            public void run() {
                counter++;
                DateFormat dateFormat = new SimpleDateFormat("HH:mm");
                // The service, intent and DAO are rebuilt on every tick, and the alarm list is
                // fetched again instead of being kept from the last tick.
                alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                // One intent aimed at AlarmReceiver is shared by every match in this tick. Each
                // match overwrites its vibrate extra.
                intentr = new Intent(getApplicationContext(), AlarmReceiver.class);
                data_despertador = null;
                despertadorDAO = new DespertadorDAO(getApplicationContext());
                data_despertador = despertadorDAO.obterTodos();

                Date date = new Date();



                // The time is 24-hour and zero-padded in the default locale, for example 07:05. An
                // alarm fires only if getHora returns exactly this text, so a stored 7:05 would
                // never match.
                String strDate = dateFormat.format(date);
                if (strDate.equals(minute_checked)) {
                    return;   // two ticks 53 s apart can fall in one minute: its alarms are set already
                }
                // The minute is recorded before the loop, so it counts as done even if the loop
                // below throws.
                minute_checked = strDate;

                // weekday name, in Portuguese as the names it is matched against
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", new Locale("pt", "BR"));
                // Only the weekday text chooses the branch below. The branches accept each name
                // with and without the -feira suffix and with and without accents. Any other text
                // matches no branch, and nothing is scheduled on that tick.
                String dayName = simpleDateformat.format(date);
                // Any exception inside the loop, such as a null field on one alarm, is caught
                // below and ends the loop. Alarms after that one are then skipped for this minute,
                // and because minute_checked is already set they are not retried on the next tick.
                try {

                    // Each alarm passes three tests in order: the active flag, today's day flag,
                    // and an exact minute match. The flags are strings compared with "true", so
                    // any other value, including "True", counts as off.
                    for (int i = 0; i < data_despertador.size(); i++) {


                        // The two Monday branches are identical apart from the spelling they
                        // accept, and so is each pair below. A change to one branch has to be
                        // copied to its twin and to every other day.
                        if (dayName.equals("segunda-feira")) {

                            if (data_despertador.get(i).getIs_active().equals("true")) {
                                if (data_despertador.get(i).getSegunda().equals("true")) {


                                    // Worked case: on a Monday at 06:30, an alarm with active
                                    // "true", Monday flag "true" and hour "06:30" matches and is
                                    // scheduled. At 06:31 the same alarm does not match.
                                    if (strDate.equals(data_despertador.get(i).getHora())) {


                                        // The vibrate value goes onto the shared intent just
                                        // before the PendingIntent is built from it.
                                        intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                        // Every match uses request code 0 and this same intent, so
                                        // each call gives the same PendingIntent. AlarmManager.set
                                        // replaces any alarm already set for that PendingIntent,
                                        // so two alarms due in the same minute lead to a single
                                        // pending broadcast.
                                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                        // ELAPSED_REALTIME_WAKEUP counts time since boot,
                                        // including sleep, and wakes the device. The broadcast is
                                        // due 3000 ms after this call.
                                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                    }
                                }
                            }
                        } else if (dayName.equals("segunda")) {
                            if (data_despertador.get(i).getIs_active().equals("true")) {
                                if (data_despertador.get(i).getSegunda().equals("true")) {


                                    if (strDate.equals(data_despertador.get(i).getHora())) {


                                        intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                    }
                                }
                            }
                        } else if (dayName.equals("terca-feira")) {


                            if (data_despertador.get(i).getIs_active().equals("true")) {
                                if (data_despertador.get(i).getTerca().equals("true")) {
                                    if (strDate.equals(data_despertador.get(i).getHora())) {

                                        intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                    }
                                }
                            }
                        } else if (dayName.equals("terca")) {


                            if (data_despertador.get(i).getIs_active().equals("true")) {
                                if (data_despertador.get(i).getTerca().equals("true")) {
                                    if (strDate.equals(data_despertador.get(i).getHora())) {

                                        intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                    }
                                }
                            }
                        } else if (dayName.equals("terça-feira")) {

                            if (data_despertador.get(i).getIs_active().equals("true")) {
                                if (data_despertador.get(i).getTerca().equals("true")) {
                                    if (strDate.equals(data_despertador.get(i).getHora())) {

                                        intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                    }
                                }


                            }
                        } else if (dayName.equals("terça")) {

                            if (data_despertador.get(i).getIs_active().equals("true")) {
                                if (data_despertador.get(i).getTerca().equals("true")) {
                                    if (strDate.equals(data_despertador.get(i).getHora())) {

                                        intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                    }
                                }


                            }
                        } else if (dayName.equals("quarta-feira")) {
                            // The Wednesday branches log the active flag, the stored hour and the
                            // current minute at error level before the checks, each with a suffix
                            // added.
                            Log.e("data_despertador", data_despertador.get(i).getIs_active() + "x");
                            Log.e("data_despertador", data_despertador.get(i).getHora() + "x");
                            Log.e("data_despertador", strDate + "x");
                            if (data_despertador.get(i).getIs_active().equals("true")) {
                                if (data_despertador.get(i).getQuarta().equals("true")) {
                                    if (strDate.equals(data_despertador.get(i).getHora())) {
                                        intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                    }
                                }
                            }
                        } else if (dayName.equals("quarta")) {
                            Log.e("data_despertador", data_despertador.get(i).getIs_active() + "");
                            Log.e("data_despertador", data_despertador.get(i).getHora() + "");
                            Log.e("data_despertador", strDate + "");
                            if (data_despertador.get(i).getIs_active().equals("true")) {
                                if (data_despertador.get(i).getQuarta().equals("true")) {
                                    if (strDate.equals(data_despertador.get(i).getHora())) {
                                        intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                    }
                                }
                            }
                        } else if (dayName.equals("quinta-feira")) {
                            if (data_despertador.get(i).getIs_active().equals("true")) {
                                // On Thursday this is logged for every active alarm, whether or
                                // not its day flag or hour match.
                                Log.e("passou", "passouxTTTT");
                                if (data_despertador.get(i).getQuinta().equals("true")) {
                                    if (strDate.equals(data_despertador.get(i).getHora())) {
                                        intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                    }
                                }
                            }
                        } else if (dayName.equals("quinta")) {
                            if (data_despertador.get(i).getIs_active().equals("true")) {
                                Log.e("passou", "passouxTTTT");
                                if (data_despertador.get(i).getQuinta().equals("true")) {
                                    if (strDate.equals(data_despertador.get(i).getHora())) {
                                        intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                    }
                                }
                            }
                        } else if (dayName.equals("sexta-feira")) {
                            if (data_despertador.get(i).getIs_active().equals("true")) {

                                if (data_despertador.get(i).getSexta().equals("true")) {
                                    if (strDate.equals(data_despertador.get(i).getHora())) {
                                        intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                    }
                                }
                            }
                        } else if (dayName.equals("sexta")) {
                            if (data_despertador.get(i).getIs_active().equals("true")) {

                                if (data_despertador.get(i).getSexta().equals("true")) {
                                    if (strDate.equals(data_despertador.get(i).getHora())) {
                                        intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                    }
                                }
                            }
                        } else if (dayName.equals("sabado")) {


                            if (data_despertador.get(i).getIs_active().equals("true")) {
                                if (data_despertador.get(i).getSabado().equals("true")) {
                                    if (strDate.equals(data_despertador.get(i).getHora())) {
                                        intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                    }
                                }
                            }
                        } else if (dayName.equals("sábado")) {


                            if (data_despertador.get(i).getIs_active().equals("true")) {
                                if (data_despertador.get(i).getSabado().equals("true")) {
                                    if (strDate.equals(data_despertador.get(i).getHora())) {
                                        intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                    }
                                }
                            }
                        } else if (dayName.equals("domingo")) {


                            // Sunday has a single spelling with no suffix, so one branch covers
                            // it.
                            if (data_despertador.get(i).getIs_active().equals("true")) {
                                if (data_despertador.get(i).getDomingo().equals("true")) {
                                    if (strDate.equals(data_despertador.get(i).getHora())) {
                                        intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                    }
                                }
                            }
                        }
                    }
                    }catch(Exception ex){

                    }

            }
        };
    }

    /**
     * Timer.cancel drops every scheduled run but lets a run already in progress finish. The field
     * is then nulled, so a second call does nothing and a later startTimer starts from a new
     * Timer.
     */
    public void stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    /**
     * These fields are reassigned on every tick inside the timer task, not in onStartJob.
     */
    Intent intentr;
    Intent getAlarmed;
    DespertadorDAO despertadorDAO;

    List<Data_Despertador> data_despertador;
    /**
     * Runs on the main thread. It takes the wake lock, gets the default shared preferences and an
     * editor, then hands the timer setup to a new thread. Returning true tells JobScheduler that
     * the work goes on after this method returns.
     */
    @Override
    public boolean onStartJob(final JobParameters params) {

        Log.e("job", "job start");
        Log.i("HERE", "here service created!");
        context = this;
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        // acquire() with no timeout holds the lock until release() is called in onStopJob.
        wl.acquire();
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();

        doBackgroundWork(params);


        //this runs on the main thread

        return true;
    }
    /**
     * The new thread only creates and schedules the Timer and then ends; the ticks themselves run
     * on the Timer's own thread.
     */
    private void doBackgroundWork(final JobParameters params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startTimer();
            }
        }).start();
    }

    /**
     * JobScheduler calls this when the job has to stop. It ends the ticks and releases the lock
     * taken in onStartJob. Returning true asks JobScheduler to reschedule the job.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        Log.e("job", "job cancelled before completion");

        jobCanceled = true;
        stoptimertask();
        wl.release();

        return true;
    }
}
