/*
 * Collects a request from the user and submits it in two steps. The request has a name, phone,
 * city and state, plus either typed text or a recorded voice message. Recording, playback,
 * discarding and sending are driven by button handlers wired in onCreate. These handlers share the
 * single audio path in outputFile and the flags has_audio and play_rec. A recording runs until the
 * stop button or a two-minute countdown ends it, and the send button stays disabled meanwhile.
 * Sending first POSTs the form fields with Volley, then uses a non-empty response body as the
 * order id for a multipart upload of the audio file on a background thread, after which the form
 * is cleared and the screen closes.
 */
package br.com.dormelin;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Novo_Pedido extends AppCompatActivity {
    EditText edit_pedido_nome, edit_pedido_telefone, edit_pedido_cidade, edit_pedido_estado, edit_pedido_texto;
    TextView btn_closer;
    ImageButton imageButton_record, imageButton3_stop,imageButton33,imageButton43;
    LinearLayout linearLayout10w;
    MediaRecorder myAudioRecorder;
    /**
     * One path shared by start_record as the recorder output, play_audio_record as the player
     * source, the discard button which deletes it, and send_data which uploads it; it is built
     * once, when the activity object is created, from the external storage root.
     */
    String outputFile = Environment.getExternalStorageDirectory().getAbsolutePath()+"/radio_audio_pedido.mp3";
    TextView txt_count;
    CountDownTimer countDownTimer;
    Button btn_pedido_enviar;
    boolean its_all_done = false;
    /**
     * Becomes true only after a recorder has started successfully and false again after a discard;
     * while true, the send button accepts a form with no typed description.
     */
    boolean has_audio = false;
    MediaPlayer mediaPlayer;
    ConstraintLayout const_rec;
    /**
     * Tracks whether the preview player is running so one button can toggle between play and stop;
     * it is reset both by that button and by the player's completion listener.
     */
    boolean play_rec = false;
    LinearLayout lj;
    private RequestQueue mRequestQueue;

    /**
     * Request code passed to requestPermissions in start_record and matched in
     * onRequestPermissionsResult.
     */
    int YOUR_REQUEST_CODE = 200;
    /**
     * Only logs the outcome, judged on the first result, which belongs to RECORD_AUDIO since it is
     * first in the requested array; recording does not resume by itself, so the user has to press
     * record again after granting.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == YOUR_REQUEST_CODE) {
                Log.i("x","Permission granted");
            }
        } else {
            Log.d("x","Permission failed");
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.novo_pedido);

        lj = findViewById(R.id.teste);
        // Values "1" and "2" both apply the fundo drawable, "3" a flat main_color background, and
        // any other value leaves the layout's own background; below API 16 setBackgroundDrawable
        // is used because setBackground does not exist there.
        if (getString(R.string.APP_BG_TIPO).equals("1")){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                lj.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
            } else {
                lj.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
            }
        } else if (getString(R.string.APP_BG_TIPO).equals("2")){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                lj.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
            } else {
                lj.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
            }
        } else if (getString(R.string.APP_BG_TIPO).equals("3")){
            lj.setBackground(new ColorDrawable(getResources().getColor(R.color.main_color)));
        }

        // Lets this screen appear above the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        edit_pedido_nome = findViewById(R.id.edit_pedido_nome);
        edit_pedido_telefone = findViewById(R.id.edit_pedido_telefone);
        edit_pedido_cidade = findViewById(R.id.edit_pedido_cidade);
        edit_pedido_estado = findViewById(R.id.edit_pedido_estado);
        edit_pedido_texto = findViewById(R.id.edit_pedido_texto);
        imageButton_record = findViewById(R.id.imageButton);
        imageButton3_stop = findViewById(R.id.imageButton3);
        linearLayout10w = findViewById(R.id.linearLayout10w);
        imageButton33 = findViewById(R.id.imageButton33);
        imageButton43 = findViewById(R.id.imageButton43);
        txt_count = findViewById(R.id.textView29);
        btn_pedido_enviar = findViewById(R.id.btn_pedido_enviar);
        btn_closer = findViewById(R.id.btn_closer);

        // Toggle for previewing the recording: while playing, the player is released and the icon
        // returns to play with the active tint; otherwise playback starts and the icon becomes a
        // red stop button.
        imageButton43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (play_rec) {
                    mediaPlayer.release();
                    play_rec = false;
                    imageButton43.setImageResource(R.drawable.ic_play_arrow_black_24dps);
                    Drawable drawable = DrawableCompat.wrap(imageButton43.getBackground());
                    DrawableCompat.setTint(drawable,getColor(R.color.btn_active));
                    imageButton43.setBackground(drawable);
                } else {
                    play_audio_record();
                    imageButton43.setImageResource(R.drawable.ic_stop_black_24dp);
                    Drawable drawable = DrawableCompat.wrap(imageButton43.getBackground());
                    DrawableCompat.setTint(drawable,getColor(R.color.btn_red));
                    imageButton43.setBackground(drawable);
                    play_rec = true;
                }
            }
        });

        // Discards the recording: hides the preview row, brings back the text field and record
        // button, deletes the file and clears has_audio, so a typed description becomes required
        // again.
        imageButton33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout10w.setVisibility(View.GONE);
                edit_pedido_texto.setVisibility(View.VISIBLE);
                imageButton_record.setVisibility(View.VISIBLE);
                File ff = new File(outputFile);
                ff.delete();
                has_audio = false;
            }
        });

        // The recording panel and the preview row both start hidden, so at first only the record
        // button and the text field show.
        const_rec = findViewById(R.id.const_red);
        const_rec.setVisibility(View.GONE);
        linearLayout10w.setVisibility(View.GONE);

        // Ends a recording by hand with the same view steps as the countdown's onFinish: show the
        // preview row, hide the panel, then re-enable and re-tint send.
        imageButton3_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout10w.setVisibility(View.VISIBLE);
                const_rec.setVisibility(View.GONE);
                btn_pedido_enviar.setEnabled(true);
                Drawable drawable = DrawableCompat.wrap(btn_pedido_enviar.getBackground());
                DrawableCompat.setTint(drawable,getColor(R.color.btn_active));
                btn_pedido_enviar.setBackground(drawable);
                stop_record();
            }
        });

        // Starts recording: the text field is hidden and send is disabled with the inactive tint
        // until the recording ends; if start_record fails, its catch block undoes these changes.
        imageButton_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_pedido_texto.setVisibility(View.GONE);
                const_rec.setVisibility(View.VISIBLE);
                imageButton_record.setVisibility(View.GONE);
                btn_pedido_enviar.setEnabled(false);
                Drawable drawable = DrawableCompat.wrap(btn_pedido_enviar.getBackground());
                DrawableCompat.setTint(drawable,getColor(R.color.btn_inactive));
                btn_pedido_enviar.setBackground(drawable);
                start_record();
            }
        });

        // Each of the four contact fields marks itself as required when focus leaves it while it
        // is still empty.
        edit_pedido_nome.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (edit_pedido_nome.getText().toString().isEmpty()) {
                        edit_pedido_nome.setError("Campo obrigatório");
                    }
                }
            }
        });

        edit_pedido_telefone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (edit_pedido_telefone.getText().toString().isEmpty()) {
                        edit_pedido_telefone.setError("Campo obrigatório");
                    }
                }
            }
        });

        edit_pedido_cidade.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (edit_pedido_cidade.getText().toString().isEmpty()) {
                        edit_pedido_cidade.setError("Campo obrigatório");
                    }
                }
            }
        });

        edit_pedido_estado.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (edit_pedido_estado.getText().toString().isEmpty()) {
                        edit_pedido_estado.setError("Campo obrigatório");
                    }
                }
            }
        });

        btn_pedido_enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires the Done editor action on the description field before any text is read.
                edit_pedido_texto.onEditorAction(EditorInfo.IME_ACTION_DONE);
                String NOME = edit_pedido_nome.getText().toString();
                String TELEFONE = edit_pedido_telefone.getText().toString();
                String CIDADE = edit_pedido_cidade.getText().toString();
                String ESTADO = edit_pedido_estado.getText().toString();
                String DESCRICAO = edit_pedido_texto.getText().toString();

                // The description is required only without a recording. For example, with all four
                // contact fields filled, an empty description and has_audio true, the form goes to
                // send_data; with has_audio false, the same input marks the description field
                // instead. Every empty required field gets its own error in one pass.
                if (NOME.isEmpty() || TELEFONE.isEmpty() || CIDADE.isEmpty() || ESTADO.isEmpty() || (!has_audio && DESCRICAO.isEmpty())) {
                    if (NOME.isEmpty()) {
                        edit_pedido_nome.setError("Campo obrigatório");
                    }
                    if (TELEFONE.isEmpty()) {
                        edit_pedido_telefone.setError("Campo obrigatório");
                    }
                    if (CIDADE.isEmpty()) {
                        edit_pedido_cidade.setError("Campo obrigatório");
                    }
                    if (ESTADO.isEmpty()) {
                        edit_pedido_estado.setError("Campo obrigatório");
                    }
                    if (!has_audio && DESCRICAO.isEmpty()) {
                        edit_pedido_texto.setError("Campo obrigatório");
                    }
                } else {
                    send_data(NOME, TELEFONE, CIDADE, ESTADO, DESCRICAO);
                }
            }
        });

        btn_closer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // fechando activity
            }
        });

        // Created last in onCreate; send_data adds to it, which can only happen from the send
        // button after this has run.
        mRequestQueue = Volley.newRequestQueue(this);

    }

    /**
     * Called from the upload success path, on the UI thread, just before the closing snackbar is
     * shown.
     */
    public void clear_fields () {
        edit_pedido_nome.setText("");
        edit_pedido_cidade.setText("");
        edit_pedido_telefone.setText("");
        edit_pedido_texto.setText("");
        edit_pedido_estado.setText("");
    }

    /**
     * Creates a new player for each preview and reads the recorded file synchronously with
     * prepare. On completion the player releases itself and restores the play icon and active
     * tint, the same as the stop branch of the toggle. Any failure, such as a missing file after a
     * discard, only shows a toast.
     */
    public void play_audio_record() {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(outputFile);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    play_rec = false;
                    imageButton43.setImageResource(R.drawable.ic_play_arrow_black_24dps);
                    Drawable drawable = DrawableCompat.wrap(imageButton43.getBackground());
                    DrawableCompat.setTint(drawable,getColor(R.color.btn_active));
                    imageButton43.setBackground(drawable);
                }
            });
            Toast.makeText(getApplicationContext(), "Playing Audio", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Não foi possível tocar o áudio.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Also cancels the countdown, so a manual stop keeps onFinish from running later; it is called
     * from the stop button, onFinish, onDestroy and, through the stop button, the failure path of
     * start_record.
     */
    public void stop_record () {
        if (myAudioRecorder != null) {   // null: the recording never started
            myAudioRecorder.stop();
            myAudioRecorder.release();
            myAudioRecorder  = null;
            countDownTimer.cancel();
        }
    }

    /**
     * The permission request is asynchronous, so the check right after it fails on first use, and
     * the thrown exception lands in the catch block like any recorder failure. The recorder writes
     * AAC in an MPEG-4 container to outputFile, and has_audio becomes true only after start
     * succeeds and the countdown is running.
     */
    public void start_record () {
        try {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE}, YOUR_REQUEST_CODE);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                throw new IllegalStateException("the microphone is not allowed (yet): record again once it is");
            }
            myAudioRecorder = new MediaRecorder();
            myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            myAudioRecorder.setOutputFile(outputFile);

            myAudioRecorder.prepare();
            myAudioRecorder.start();
            reverseTimer();
            has_audio = true;
        } catch (RuntimeException | IOException ise) {
            // nothing recorded: the form back as it was
            if (myAudioRecorder != null) {
                myAudioRecorder.release();
                myAudioRecorder = null;
            }
            // Order matters: the stop click re-enables send and shows the preview row, and its
            // stop_record does nothing since the recorder is already null. The discard click then
            // hides that row, restores the text field and record button, deletes any file and
            // clears has_audio.
            imageButton3_stop.performClick();
            imageButton33.performClick();
            Toast.makeText(getApplicationContext(), "Não foi possível gravar o áudio.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Counts down 121 seconds in one-second ticks, so the first tick shows about 02:00 and
     * onFinish fires after roughly two minutes of recording.
     */
    public void reverseTimer() {
        String fmt = "%02d";
        countDownTimer = new CountDownTimer(121 * 1000,1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 75400 ms left gives seconds 75, hours 0, minutes 1 and a remainder of
                // 15, shown as "01:15 / 02:00"; within 121 seconds, hours is always 0.
                int seconds = (int) (millisUntilFinished / 1000);
                int hours = seconds / (60 * 60);
                int minutes = (seconds - (hours * 60 * 60)) / 60;
                txt_count.setText(String.format(fmt, minutes) + ":" + String.format(fmt,(seconds - (hours * 60 * 60) - (minutes * 60))) + " / 02:00");
            }

            // Stops the recorder, then applies the same view steps as the stop button.
            @Override
            public void onFinish() {
                stop_record();
                linearLayout10w.setVisibility(View.VISIBLE);
                const_rec.setVisibility(View.GONE);
                btn_pedido_enviar.setEnabled(true);
                Drawable drawable = DrawableCompat.wrap(btn_pedido_enviar.getBackground());
                DrawableCompat.setTint(drawable,getColor(R.color.btn_active));
                btn_pedido_enviar.setBackground(drawable);
            }
        }.start();
    }

    /**
     * Two-stage submission: the form POST comes first, and its response body is taken as the order
     * id for the audio upload; the success message and the closing of the screen happen only after
     * that upload returns.
     */
    public void send_data(final String NOME, final String TELEFONE, final String CIDADE, final String ESTADO, final String DESCRICAO) {

        StringRequest mStringRequest = new StringRequest(Request.Method.POST, getString(R.string.URL_PEDIDOS), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An empty body ends the flow here, with no upload and no message.
                if (!response.isEmpty()) {
                    // the audio goes up on its own thread: the main thread must not wait for the network
                    new Thread(() -> {
                        try {
                            String requestURL = getString(R.string.URL_PEDIDOS_UPLOAD);
                            // ped_id carries the id returned by the first request and ped_audio
                            // the recorded file; finish sends the request and returns the server
                            // reply, which is only logged.
                            MultipartUtility multipart = new MultipartUtility(requestURL);

                            multipart.addFormField("ped_id", response);
                            multipart.addFilePart("ped_audio", new File(outputFile));

                            String resp = multipart.finish();
                            Log.e("Resp", resp);
                            // View updates go through runOnUiThread because this code runs on the
                            // worker thread.
                            runOnUiThread(() -> {
                                clear_fields(); // limpando fields
                                Snackbar mSnackbar = Snackbar.make(findViewById(android.R.id.content), "Pedido enviado com sucesso!", Snackbar.LENGTH_SHORT);
                                mSnackbar.show();
                                // The screen closes only once the snackbar is dismissed, so the
                                // success message stays visible first.
                                mSnackbar.setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        finish();
                                    }
                                });
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            runOnUiThread(() -> Snackbar.make(findViewById(android.R.id.content), "Não foi possível enviar o áudio.", Snackbar.LENGTH_SHORT).show());
                        }
                    }).start();
                }
            }
        }, new Response.ErrorListener() {
            // Called for Volley failures of the first request, such as no connection or an error
            // status; nothing is uploaded and the form is kept as it is.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", String.valueOf(error.getMessage()));
                Snackbar.make(findViewById(android.R.id.content), "Pedido não enviado, verifique sua conexão.", Snackbar.LENGTH_SHORT).show();
            }
        }) {
            // Volley calls this when building the POST body. Name and phone share one field, so
            // "Ana" and "5555" become "Ana - 5555", and PED_EMAIL is always sent empty.
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                String UUID = MainActivity.uuid(Novo_Pedido.this);   // the uuid MainActivity lists "my pedidos" by
                Map<String,String> params = new HashMap<>();
                params.put("PED_NOME", NOME + " - " + TELEFONE);
                params.put("PED_EMAIL", "");
                params.put("PED_CIDADE", CIDADE);
                params.put("PED_ESTADO", ESTADO);
                params.put("PED_DESCRICAO", DESCRICAO);
                params.put("PED_UUID", UUID);
                return params;
            }
            // IMMEDIATE lets Volley serve this request ahead of lower-priority ones in the same
            // queue.
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
        };
        mRequestQueue.add(mStringRequest);

    }

    /**
     * Stops any running recording and its countdown so onFinish cannot touch views after
     * destruction, and releases a player left over from a preview.
     */
    @Override
    protected void onDestroy() {
        stop_record();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

}
