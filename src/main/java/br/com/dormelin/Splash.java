/*
 * Shows a splash screen and subscribes to a messaging topic whose name is "only" followed by the
 * door string resource. It picks the background from a string resource and, after 1500 ms, opens
 * MainActivity. The activity finishes itself when paused, so it leaves the back stack once it is
 * covered. It also holds a form-POST helper and an ANDROID_ID lookup.
 */
package br.com.dormelin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.LinkedHashMap;
import java.util.Map;

public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        FirebaseMessaging.getInstance().subscribeToTopic("only" + getString(R.string.door))
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // The listener takes no action on either success or failure.
                        if (task.isSuccessful()) {
                        }
                    }
                });
        ConstraintLayout splashLayout = findViewById(R.id.splash_viw);
        // Values 1 and 2 both apply the same drawable; any other value keeps the background set by
        // the layout.
        if(getString(R.string.APP_BG_TIPO).equals("1")) {
            // setBackground was added in API 16 (JELLY_BEAN), so older releases need the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                splashLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
            } else {
                splashLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
            }
        }else if(getString(R.string.APP_BG_TIPO).equals("2")){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                splashLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
            } else {
                splashLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
            }
        }
        // A no-argument Handler posts to the current thread's looper, which is the main thread
        // here, so the launch runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityIfNeeded(intent, 0);
            }
        }, 1500);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends mac, uuid, update=true and door as form fields, in that order because a LinkedHashMap
     * keeps insertion order. The request uses a new queue for each call and a 900000 ms (15
     * minute) timeout with no retries. Responses, errors and exceptions all end silently.
     */
    private void update_uid(final String door, final String uuid, final String mac){
        try {
            StringRequest postRequest = new StringRequest(Request.Method.POST,"http://app.radio-host.example/r.php",new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    Map<String, String> params = new LinkedHashMap<>();
                    params.put("mac", mac);
                    params.put("uuid", uuid);
                    params.put("update", "true");
                    params.put("door", door);

                    return params;
                }
            }; postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    900000, 0,
                    1f));
            Volley.newRequestQueue(this).add(postRequest);
        }catch (Exception e){

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    private String deviceId() {
        // SuppressLint only silences the lint warning about reading a hardware identifier.
        @SuppressLint("HardwareIds") String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        return androidId;
    }

}
