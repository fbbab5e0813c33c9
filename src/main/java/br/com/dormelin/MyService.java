/*
 * Checks the stored alarms every three seconds on a background Timer. On each tick it compares the
 * current "HH:mm" time and the pt-BR weekday name with each active alarm's hour and day flags. On
 * a match it sends a local "player" broadcast carrying that alarm's vibrate value. A start with a
 * non-null action disables the keyguard and restarts the timer, onDestroy cancels it, and
 * onTaskRemoved starts the service again with an action so the timer resumes. The fields
 * minute_checked and is_alarm are shared between ticks and allow at most one broadcast per
 * distinct minute.
 */
package br.com.dormelin;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Start-only service: all alarm matching happens inside the TimerTask built by
 * initializeTimerTask, which runs on the Timer's own thread rather than the main thread.
 */
public class MyService extends Service {
    /**
     * Incremented once per tick and never reset, not even when startTimer replaces the Timer, so
     * it counts every tick since this instance was constructed.
     */
    public int counter=0;
    String TAG = "wakes";

    /**
     * Replaced on every tick with a fresh read from the DAO, so edits to alarms take effect within
     * one three-second period.
     */
    List<Data_Despertador> data_despertador;
    DespertadorDAO despertadorDAO;

    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    PowerManager.WakeLock wl;
    private AlarmManager alarmManager;
    Intent intentr;
    private PendingIntent pendingIntent;
    Intent getAlarmed;
    private MainActivity main;

    private Timer timer;
    /**
     * Set after a broadcast and cleared only when the formatted minute changes; it is shared by
     * all alarms in the list.
     */
    private boolean is_alarm = false;   // an alarm has rung in this minute
    /**
     * Last "HH:mm" value a tick saw; it is null before the first tick, so the first tick always
     * counts as a new minute and clears is_alarm.
     */
    private String minute_checked;
    private TimerTask timerTask;
    /**
     * Creates a Timer up front so startTimer and onDestroy can call cancel without a null check,
     * even before any start command arrives.
     */
    public MyService() {
        timer = new Timer();
    }
    /**
     * A cancelled Timer cannot schedule anything again, and a TimerTask can be scheduled only
     * once, so each call builds a new Timer and a new task. This also keeps repeated start
     * commands from leaving several timers running at the same time.
     */
    public void startTimer() {
        //set a new Timer, in place of the last one
        timer.cancel();
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer, after the first 3000ms the TimerTask will run every 3000ms
        timer.schedule(timerTask, 3000, 3000);
    }

    /**
     * Only an intent with a non-null action starts polling and returns START_STICKY; a null
     * intent, or one without an action, returns START_NOT_STICKY and starts no timer.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent!=null) {
            String action = intent.getAction();
            if (action!= null) {
                // Disables the keyguard through a KeyguardLock named "IN" on every start that
                // carries an action, before the timer starts.
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("IN");
                lock.disableKeyguard();
                // Restarts polling from scratch; minute_checked and is_alarm keep their values, so
                // a restart within the same minute will not fire that minute's alarm a second
                // time.
                startTimer();
                return START_STICKY;
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Must run before timer.schedule in startTimer; it only stores the task in timerTask and
     * schedules nothing itself.
     */
    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {

                //
                // Aqui sera criado os despertadores e analizado de frequencia
                //
                counter++;
                // 24-hour, zero-padded format; for example 7:05 pm becomes "19:05". Each alarm's
                // getHora() is matched by exact string equality, so stored hours must use this
                // same form.
                DateFormat df = new SimpleDateFormat("HH:mm");
                alarmManager = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                intentr = new Intent(getApplicationContext(), AlarmReceiver.class);

                data_despertador = null;
                // A new DAO is created and all alarms are read on every tick, which is every three
                // seconds.
                despertadorDAO = new DespertadorDAO(getApplicationContext());
                data_despertador = despertadorDAO.obterTodos();
                Date date = new Date();
                String Hora = df.format(date);

                // Full weekday name in Brazilian Portuguese, for example "segunda-feira"; a name
                // that matches none of the branches below triggers nothing that day.
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE", new Locale("pt", "BR"));
                String dia_semana = sdf.format(date);
                // Example: minute_checked is "06:59". A tick at 07:00:01 gives "07:00", which
                // stores it and clears is_alarm, so an alarm at "07:00" broadcasts and sets
                // is_alarm. The tick at 07:00:04 sees the same minute and sends nothing. The first
                // tick at 07:01 clears is_alarm again.
                if (!Hora.equals(minute_checked)) {
                    minute_checked = Hora;
                    is_alarm = false;
                }
                // An exception thrown inside TimerTask.run would end the Timer's thread, so
                // catching here keeps later ticks running; the failed tick is dropped and the next
                // one reads the list again.
                try {
                    // Because is_alarm is shared, when two alarms match the same minute only the
                    // first one in list order broadcasts, and its vibrate value is the one sent.
                    for(int i = 0; i<data_despertador.size();i++){
                        Log.e("fulano","ok "+dia_semana+" - "+Hora+" --- "+data_despertador.get(i).getHora());
                        // Every branch has the same shape and differs only in the accepted weekday
                        // spelling and the day getter it checks; each flag, like is-active, is
                        // compared with the string "true".
                        if(dia_semana.equals("segunda-feira")) {
                            // equals is called on the getter's result, so a null value throws and
                            // ends the tick through the catch below.
                            if (data_despertador.get(i).getIs_active().equals("true")){
                                if (data_despertador.get(i).getSegunda().equals("true")) {
                                    if (Hora.equals(data_despertador.get(i).getHora())){
                                        if(!is_alarm){
                                            Log.e("alarm","dispara alarme");
                                            // The "player" action goes through
                                            // LocalBroadcastManager, so it reaches only receivers
                                            // in this app's process that registered with that same
                                            // manager.
                                            Intent inte = new Intent("player");
                                            // Forwards the alarm's vibrar value unchanged as the
                                            // "vibrate" extra.
                                            inte.putExtra("vibrate",data_despertador.get(i).getVibrar());
                                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(inte);
                                            // Suppresses all further broadcasts, for every alarm,
                                            // until the minute string changes.
                                            is_alarm = true;
                                        }
                                    }
                                }
                            }
                        }else if(dia_semana.equals("segunda")){
                            if (data_despertador.get(i).getIs_active().equals("true")){
                                if (data_despertador.get(i).getSegunda().equals("true")) {
                                    if (Hora.equals(data_despertador.get(i).getHora())){
                                        if(!is_alarm){
                                            Log.e("alarm","dispara alarme");
                                            Intent inte = new Intent("player");
                                            inte.putExtra("vibrate",data_despertador.get(i).getVibrar());
                                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(inte);
                                            is_alarm = true;
                                        }
                                    }
                                }
                            }
                        }else if(dia_semana.equals("terca-feira")){
                            if (data_despertador.get(i).getIs_active().equals("true")){
                                if (data_despertador.get(i).getTerca().equals("true")) {
                                    if (Hora.equals(data_despertador.get(i).getHora())){
                                        if(!is_alarm){
                                            Log.e("alarm","dispara alarme");
                                            Intent inte = new Intent("player");
                                            inte.putExtra("vibrate",data_despertador.get(i).getVibrar());
                                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(inte);
                                            is_alarm = true;
                                        }
                                    }
                                }
                            }
                        }else if(dia_semana.equals("terca")){
                            if (data_despertador.get(i).getIs_active().equals("true")){
                                if (data_despertador.get(i).getTerca().equals("true")) {
                                    if (Hora.equals(data_despertador.get(i).getHora())){
                                        if(!is_alarm){
                                            Log.e("alarm","dispara alarme");
                                            Intent inte = new Intent("player");
                                            inte.putExtra("vibrate",data_despertador.get(i).getVibrar());
                                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(inte);
                                            is_alarm = true;
                                        }
                                    }
                                }
                            }
                        }else if(dia_semana.equals("terça-feira")){
                            if (data_despertador.get(i).getIs_active().equals("true")){
                                if (data_despertador.get(i).getTerca().equals("true")) {
                                    if (Hora.equals(data_despertador.get(i).getHora())){
                                        if(!is_alarm){
                                            Log.e("alarm","dispara alarme");
                                            Intent inte = new Intent("player");
                                            inte.putExtra("vibrate",data_despertador.get(i).getVibrar());
                                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(inte);
                                            is_alarm = true;
                                        }
                                    }
                                }
                            }
                        }else if(dia_semana.equals("terça")){
                            if (data_despertador.get(i).getIs_active().equals("true")){
                                if (data_despertador.get(i).getTerca().equals("true")) {
                                    if (Hora.equals(data_despertador.get(i).getHora())){
                                        if(!is_alarm){
                                            Log.e("alarm","dispara alarme");
                                            Intent inte = new Intent("player");
                                            inte.putExtra("vibrate",data_despertador.get(i).getVibrar());
                                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(inte);
                                            is_alarm = true;
                                        }
                                    }
                                }
                            }
                        }else if(dia_semana.equals("quarta-feira")){
                            if (data_despertador.get(i).getIs_active().equals("true")){
                                if (data_despertador.get(i).getQuarta().equals("true")) {
                                    if (Hora.equals(data_despertador.get(i).getHora())){
                                        if(!is_alarm){
                                            Log.e("alarm","dispara alarme");
                                            Intent inte = new Intent("player");
                                            inte.putExtra("vibrate",data_despertador.get(i).getVibrar());
                                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(inte);
                                            is_alarm = true;
                                        }
                                    }
                                }
                            }
                        }else if(dia_semana.equals("quarta")){
                            if (data_despertador.get(i).getIs_active().equals("true")){
                                if (data_despertador.get(i).getQuarta().equals("true")) {
                                    if (Hora.equals(data_despertador.get(i).getHora())){
                                        if(!is_alarm){
                                            Log.e("alarm","dispara alarme");
                                            Intent inte = new Intent("player");
                                            inte.putExtra("vibrate",data_despertador.get(i).getVibrar());
                                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(inte);
                                            is_alarm = true;
                                        }
                                    }
                                }
                            }
                        }else if(dia_semana.equals("quinta-feira")){
                            if (data_despertador.get(i).getIs_active().equals("true")){
                                if (data_despertador.get(i).getQuinta().equals("true")) {
                                    if (Hora.equals(data_despertador.get(i).getHora())){
                                        if(!is_alarm){
                                            Log.e("alarm","dispara alarme");
                                            Intent inte = new Intent("player");
                                            inte.putExtra("vibrate",data_despertador.get(i).getVibrar());
                                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(inte);
                                            is_alarm = true;
                                        }
                                    }
                                }
                            }
                        }else if(dia_semana.equals("quinta")){
                            if (data_despertador.get(i).getIs_active().equals("true")){
                                // Logs on every tick for any active alarm on a "quinta" day,
                                // whether or not its time matches.
                                Log.e("passou","passouxTTTT");
                                if (data_despertador.get(i).getQuinta().equals("true")) {
                                    if (Hora.equals(data_despertador.get(i).getHora())){
                                        if(!is_alarm){
                                            Log.e("alarm","dispara alarme");
                                            Intent inte = new Intent("player");
                                            inte.putExtra("vibrate",data_despertador.get(i).getVibrar());
                                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(inte);
                                            is_alarm = true;
                                        }
                                    }
                                }
                            }
                        }else if(dia_semana.equals("sexta-feira")){
                            if (data_despertador.get(i).getIs_active().equals("true")){
                                if (data_despertador.get(i).getSexta().equals("true")) {
                                    if (Hora.equals(data_despertador.get(i).getHora())){
                                        if(!is_alarm){
                                            Log.e("alarm","dispara alarme");
                                            Intent inte = new Intent("player");
                                            inte.putExtra("vibrate",data_despertador.get(i).getVibrar());
                                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(inte);
                                            is_alarm = true;
                                        }
                                    }
                                }
                            }
                        }else if(dia_semana.equals("sexta")){
                            if (data_despertador.get(i).getIs_active().equals("true")){
                                if (data_despertador.get(i).getSexta().equals("true")) {
                                    if (Hora.equals(data_despertador.get(i).getHora())){
                                        if(!is_alarm){
                                            Log.e("alarm","dispara alarme");
                                            Intent inte = new Intent("player");
                                            inte.putExtra("vibrate",data_despertador.get(i).getVibrar());
                                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(inte);
                                            is_alarm = true;
                                        }
                                    }
                                }
                            }
                        }else if(dia_semana.equals("sabado")){
                            if (data_despertador.get(i).getIs_active().equals("true")){
                                if (data_despertador.get(i).getSabado().equals("true")) {
                                    if (Hora.equals(data_despertador.get(i).getHora())){
                                        if(!is_alarm){
                                            Log.e("alarm","dispara alarme");
                                            Intent inte = new Intent("player");
                                            inte.putExtra("vibrate",data_despertador.get(i).getVibrar());
                                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(inte);
                                            is_alarm = true;
                                        }
                                    }
                                }
                            }
                        }else if(dia_semana.equals("sábado")){
                            if (data_despertador.get(i).getIs_active().equals("true")){
                                if (data_despertador.get(i).getSabado().equals("true")) {
                                    if (Hora.equals(data_despertador.get(i).getHora())){
                                        if(!is_alarm){
                                            Log.e("alarm","dispara alarme");
                                            Intent inte = new Intent("player");
                                            inte.putExtra("vibrate",data_despertador.get(i).getVibrar());
                                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(inte);
                                            is_alarm = true;
                                        }
                                    }
                                }
                            }
                        }else if(dia_semana.equals("domingo")){
                            if (data_despertador.get(i).getIs_active().equals("true")){
                                if (data_despertador.get(i).getDomingo().equals("true")) {
                                    if (Hora.equals(data_despertador.get(i).getHora())){
                                        if(!is_alarm){
                                            Log.e("alarm","dispara alarme");
                                            Intent inte = new Intent("player");
                                            inte.putExtra("vibrate",data_despertador.get(i).getVibrar());
                                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(inte);
                                            is_alarm = true;
                                        }
                                    }
                                }
                            }
                        }

                    }
                }catch (Exception e){

                }
            }
        };
    }
    /**
     * Stops future ticks; a tick already running is not interrupted and finishes its pass.
     */
    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Binding is not supported: any bindService call reaches this and throws, so the service runs
     * only through startService.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        throw new UnsupportedOperationException("Not yet implemented");
    }



    /**
     * When the app's task is removed, the service starts itself again. ACTION_SCREEN_OFF is used
     * here only as a non-null action, which makes onStartCommand disable the keyguard and restart
     * the timer.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent restartServiceIntent = new Intent(getApplicationContext(),this.getClass()).setAction(Intent.ACTION_SCREEN_OFF);
        // Limits the explicit intent to this app's own package.
        restartServiceIntent.setPackage(getPackageName());
        startService(restartServiceIntent);
        super.onTaskRemoved(rootIntent);
    }
}
