/*
 * Runs a sticky background service that polls every three seconds, reloads all stored alarms
 * through DespertadorDAO, and schedules an AlarmReceiver broadcast for each alarm that is active,
 * enabled for today's weekday and set to the current HH:mm minute. onStartCommand starts the
 * Timer. startTimer cancels any earlier Timer before building a fresh TimerTask. onDestroy sends a
 * restart broadcast and then cancels the Timer. The task runs on the Timer's own thread and
 * reassigns the shared fields alarmManager, intentr, pendingIntent and data_despertador on every
 * tick.
 */
package br.com.dormelin;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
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

public class ServiceNoDelay  extends Service {

    /**
     * Counts timer ticks since this object was created; startTimer does not reset it.
     */
    public int counter=0;
    private Timer timer;
    private TimerTask timerTask;
    String TAG ="wakes";
    /**
     * Rebuilt on every tick and reused for every alarm that matches in the same pass; each match
     * writes its vibrate extra into this one Intent.
     */
    Intent intentr;
    Context context;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    Intent getAlarmed;
    /**
     * Replaced on each tick with the DAO's full list.
     */
    List<Data_Despertador> data_despertador;
    DespertadorDAO despertadorDAO;
    /**
     * Created and acquired only by the Context constructor, with the tag held in TAG.
     */
    PowerManager.WakeLock wl;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * Acquires a partial wake lock, which keeps the CPU running while the screen may turn off, and
     * opens the default shared preferences with an editor. The no-argument constructor does none
     * of this, so context, wl, pref and editor stay null in that case. The timer code uses
     * getApplicationContext instead of these fields.
     */
    public ServiceNoDelay(Context applicationContext) {
        super();
        this.context = applicationContext;
        Log.i("HERE", "here service created!");
        PowerManager pm = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);

        //Acquire the lock, for 10 minutes at most: nothing else releases it
        wl.acquire(10 * 60 * 1000L);
        pref = PreferenceManager.getDefaultSharedPreferences(this.context);
        editor = pref.edit();

    }

    /**
     * The platform creates services through a public no-argument constructor. This one sets no
     * fields.
     */
    public ServiceNoDelay() {

    }

    /**
     * Restarts polling on every start request. START_STICKY asks the system to recreate the
     * service after it is killed and to call this method again, possibly with a null intent, which
     * this method never reads.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent,flags,startId);
        startTimer();
        return START_STICKY;
    }



    /**
     * Sends the restart broadcast before cancelling the Timer. A tick already running on the timer
     * thread still finishes, because Timer.cancel does not interrupt it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("EXIT", "ondestroy!");
        Intent broadcastIntent = new Intent("ac.in.ActivityRecognition.RestartSensor");
        sendBroadcast(broadcastIntent);
        stoptimertask();
    }



    /**
     * Returning null means clients cannot bind; the service works only through start requests.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Cancels any earlier Timer first, so repeated start requests keep a single polling thread. It
     * then runs the task after 3000 ms and every 3000 ms after that. initializeTimerTask must run
     * before schedule because it assigns timerTask. A new TimerTask is needed each time because a
     * task that was already scheduled cannot be scheduled again.
     */
    public void startTimer() {

        stoptimertask();
        timer = new Timer();
        initializeTimerTask();
        timer.schedule(timerTask, 3000, 3000);
    }

    public void initializeTimerTask() {

        timerTask = new TimerTask() {
            public void run() {

                counter++;

                // Gives a two-digit 24-hour time, for example 19:05 at five past seven in the
                // evening. A stored hour must use exactly this form, such as 07:05 and not 7:05,
                // to pass the equals test below.
                DateFormat dateFormat = new SimpleDateFormat("HH:mm");
                alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);

                intentr = new Intent(getApplicationContext(), AlarmReceiver.class);
                data_despertador =null;
                despertadorDAO = new DespertadorDAO(getApplicationContext());
                data_despertador = despertadorDAO.obterTodos();

                Date data = new Date();
                String hora = dateFormat.format(data);
                // In the pt-BR locale, EEEE gives full weekday names such as segunda-feira or
                // sábado. The chain below also accepts short and unaccented forms. A name that
                // matches no branch schedules nothing on this tick.
                SimpleDateFormat fmt = new SimpleDateFormat("EEEE", new Locale("pt", "BR"));
                String diaSemana = fmt.format(data);

                Log.e("tiago", "ok");
                // Any exception in the loop is caught here and ends the pass, for example a null
                // list from the DAO or a null flag or hour on one alarm. Alarms after the failing
                // one are then skipped until the next tick.
                try {
                    for (int i=0; i < data_despertador.size();i++){

                        Log.e("tiago", "ok "+ hora);

                        // Every branch applies the same three tests to alarm i: the active flag
                        // equals the string true, the flag for today's weekday equals true, and
                        // hora equals the stored hour. For example, on a Wednesday at 06:30, an
                        // alarm with is_active true, quarta true and hora 06:30 matches; the same
                        // alarm with hora 06:31 does not.
                        if(diaSemana.equals("segunda-feira")) {
                            //segunda
                            if ((data_despertador.get(i).getIs_active().equals("true")) && (data_despertador.get(i).getSegunda().equals("true")) && hora.equals(data_despertador.get(i).getHora())) {
                                intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                // Request code 0 and the same AlarmReceiver target give every
                                // match the same PendingIntent. Each set call therefore replaces
                                // the alarm scheduled before it instead of adding one. The test
                                // passes on about twenty ticks during a matching minute (60 s / 3
                                // s), and when two alarms match in one pass, only the last call
                                // stays scheduled.
                                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep,
                                // and wakes the device, so the broadcast is due three seconds
                                // after this call even while the phone sleeps.
                                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                            }
                        }else if(diaSemana.equals("segunda")){
                                if ((data_despertador.get(i).getIs_active().equals("true")) && (data_despertador.get(i).getSegunda().equals("true")) && hora.equals(data_despertador.get(i).getHora())) {
                                    intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                }

                        }else if(diaSemana.equals("terca-feira")){
                                if ((data_despertador.get(i).getIs_active().equals("true")) && (data_despertador.get(i).getTerca().equals("true")) && hora.equals(data_despertador.get(i).getHora())) {
                                    intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                }

                        }else if(diaSemana.equals("terca")){
                                if ((data_despertador.get(i).getIs_active().equals("true")) && (data_despertador.get(i).getTerca().equals("true")) && hora.equals(data_despertador.get(i).getHora())) {
                                    intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                }

                        }else if(diaSemana.equals("terça-feira")){
                            if ((data_despertador.get(i).getIs_active().equals("true")) && (data_despertador.get(i).getTerca().equals("true")) && hora.equals(data_despertador.get(i).getHora())) {
                                intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                            }

                        }else if(diaSemana.equals("terça")){
                            if((data_despertador.get(i).getIs_active().equals("true"))&&(data_despertador.get(i).getTerca().equals("true"))&& hora.equals(data_despertador.get(i).getHora())) {
                                intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                            }

                        }else if(diaSemana.equals("quarta-feira")){

                                Log.e("data_despertador", data_despertador.get(i).getIs_active()+"x");
                                Log.e("data_despertador", data_despertador.get(i).getHora()+"x");
                                Log.e("data_despertador", hora+"x");
                                if((data_despertador.get(i).getIs_active().equals("true"))&&(data_despertador.get(i).getQuarta().equals("true"))&& hora.equals(data_despertador.get(i).getHora())) {
                                    intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                }

                        }else if(diaSemana.equals("quarta")){
                                Log.e("data_despertador", data_despertador.get(i).getIs_active()+"");
                                Log.e("data_despertador", data_despertador.get(i).getHora()+"");
                                Log.e("data_despertador", hora+"");
                                if((data_despertador.get(i).getIs_active().equals("true"))&&(data_despertador.get(i).getQuarta().equals("true"))&& hora.equals(data_despertador.get(i).getHora())) {
                                    intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                }

                        }else if(diaSemana.equals("quinta-feira")){

                            // Applies the same tests as the other days, split into an outer active
                            // check and an inner day-and-hour check, and logs once for every
                            // active alarm.
                            if(data_despertador.get(i).getIs_active().equals("true")){
                                Log.e("passou","passouxTTTT");
                                if(data_despertador.get(i).getQuinta().equals("true")&& hora.equals(data_despertador.get(i).getHora())){
                                    intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                }
                            }

                        }else if(diaSemana.equals("quinta")){

                            if(data_despertador.get(i).getIs_active().equals("true")){
                                Log.e("passou","passouxTTTT");
                                if(data_despertador.get(i).getQuinta().equals("true")&& hora.equals(data_despertador.get(i).getHora())){
                                    intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                }
                            }

                        }else if(diaSemana.equals("sexta-feira")){
                                if((data_despertador.get(i).getIs_active().equals("true"))&&(data_despertador.get(i).getSexta().equals("true"))&& hora.equals(data_despertador.get(i).getHora())) {
                                    intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                }

                        }else if(diaSemana.equals("sexta")){
                                if((data_despertador.get(i).getIs_active().equals("true"))&&(data_despertador.get(i).getSexta().equals("true"))&& hora.equals(data_despertador.get(i).getHora())) {
                                    intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                }

                        }else if(diaSemana.equals("sabado")){
                                if((data_despertador.get(i).getIs_active().equals("true"))&&(data_despertador.get(i).getSabado().equals("true"))&& hora.equals(data_despertador.get(i).getHora())) {
                                    intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                }

                        }else if(diaSemana.equals("sábado")){
                                if((data_despertador.get(i).getIs_active().equals("true"))&&(data_despertador.get(i).getSabado().equals("true"))&& hora.equals(data_despertador.get(i).getHora())) {
                                    intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,SystemClock.elapsedRealtime() + 3000,pendingIntent);
                                }

                        }else if(diaSemana.equals("domingo")){
                                if((data_despertador.get(i).getIs_active().equals("true"))&&(data_despertador.get(i).getDomingo().equals("true"))&& hora.equals(data_despertador.get(i).getHora())) {
                                    intentr.putExtra("vibrate", data_despertador.get(i).getVibrar());
                                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentr, 0);
                                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3000, pendingIntent);
                                }

                        }
                    }

                }catch (Exception e){

                }
            }};

    }

    /**
     * Does nothing when no Timer exists. Clearing the field makes later calls skip the cancel.
     */
    public void stoptimertask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
