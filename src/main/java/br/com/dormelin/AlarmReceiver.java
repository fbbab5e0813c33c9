/*
 * Turns an alarm broadcast into the full-screen Alarme activity, passing a lock flag and
 * forwarding the incoming vibrate string extra unchanged.
 */
package br.com.dormelin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {


    public static final String ALARM_INTENT_EXTRA = "intent.extra.alarm";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("aaa","aaa");
        Intent i = new Intent(context,Alarme.class);
        i.putExtra("lock",true);
        i.putExtra("vibrate", intent.getStringExtra("vibrate"));
        // A receiver's context has no task, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
