/*
 * Screen for leaving a message. The user fills in name, phone, city and state, then either types
 * text or records up to two minutes from the microphone, which can be played back or discarded
 * before sending. The record, stop, play and discard buttons swap which panel is visible, and they
 * share outputFile, has_audio, play_rec and the recorder, player and timer fields. Sending first
 * posts the form with Volley. A non-empty reply is taken as the message id and used to upload the
 * audio file on a background thread, after which the fields are cleared and the screen closes.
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
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Novo_Recado extends AppCompatActivity {

    ImageButton imageButton3_stop;
    ImageButton imageButton_record;
    ImageButton imageButton33;
    ImageButton imageButton43;
    EditText edit_recado_nome;
    EditText edit_recado_telefone;
    EditText edit_recado_cidade;
    EditText edit_recado_estado;
    LinearLayout linearLayout10w;
    TextView txt_count;

    CountDownTimer countDownTimer;

    /**
     * One path is shared by recording, playback, discarding and upload, so each new recording
     * overwrites the last one. It sits at the root of external storage, and WRITE_EXTERNAL_STORAGE
     * is requested alongside RECORD_AUDIO in onCreate.
     */
    String outputFile = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/app_audio.mp3";
    CountDownTimer countDownTimerr;

    private RequestQueue mRequestQueue;
    Button btn_recado_enviar;
    EditText edit_recado_texto;
    ConstraintLayout const_rec;
    TextView btn_close;

    boolean its_all_done = false;
    /**
     * Set true only once the recorder has actually started, and false again on discard. While
     * true, the send button accepts an empty text field.
     */
    boolean has_audio = false;

    /**
     * True while the recording is playing. The play button and the player's completion listener
     * both set it back to false, so it must mirror the player's state.
     */
    boolean play_rec = false;
    boolean play_rec_r = false;
    /**
     * A new player is created by each play_audio_record call. It is released on stop, on
     * completion and in onDestroy.
     */
    MediaPlayer mediaPlayer;
    MediaRecorder myAudioRecorder;
    MediaRecorder myAudioRecorder_r;
    MediaPlayer mediaPlayer_r;
    ConstraintLayout linearLayout6;

    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult.
     */
    int YOUR_REQUEST_CODE = 200;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first result is examined, which is RECORD_AUDIO by the order of the request.
        // The outcome is only logged and changes no state here.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == YOUR_REQUEST_CODE) {
                Log.i("x", "Permission granted");
            }
        } else {
            Log.d("x", "Permission failed");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novo_recado);

        linearLayout6 = findViewById(R.id.linearLayout6);
        // APP_BG_TIPO picks the background. "1" and "2" both use the fundo drawable, "3" uses a
        // plain main_color fill, and any other value keeps the layout's own background.
        if (getString(R.string.APP_BG_TIPO).equals("1")){
            // Before Jelly Bean only setBackgroundDrawable exists, so the version check chooses
            // the setter.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                linearLayout6.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
            } else {
                linearLayout6.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
            }
        }else if (getString(R.string.APP_BG_TIPO).equals("2")){
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                linearLayout6.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
            } else {
                linearLayout6.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
            }
        }else if(getString(R.string.APP_BG_TIPO).equals("3")){
            linearLayout6.setBackground(new ColorDrawable(getResources().getColor(R.color.main_color)));
        }



        // Runtime permission requests apply from Marshmallow on. Older versions grant them at
        // install, so no request is made there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    YOUR_REQUEST_CODE);
        }

        edit_recado_nome = findViewById(R.id.edit_recado_nome);
        edit_recado_telefone = findViewById(R.id.edit_recado_telefone);
        edit_recado_cidade = findViewById(R.id.edit_recado_cidade);
        edit_recado_estado = findViewById(R.id.edit_recado_estado);




        imageButton_record = findViewById(R.id.imageButton);
        imageButton3_stop = findViewById(R.id.imageButton3);
        linearLayout10w = findViewById(R.id.linearLayout10w);
        imageButton33 = findViewById(R.id.imageButton33);
        imageButton43 = findViewById(R.id.imageButton43);
        txt_count = findViewById(R.id.textView29);
        btn_recado_enviar = findViewById(R.id.btn_recado_enviar);
        edit_recado_texto = findViewById(R.id.edit_recado_texto);
        btn_close = findViewById(R.id.btn_close);

        // Play button toggle. While playing, it releases the player and shows the play icon with
        // the active tint. Otherwise it starts playback and shows the stop icon tinted red.
        imageButton43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (play_rec) {
                    //ativo
                    mediaPlayer.release();
                    play_rec = false;
                    imageButton43.setImageResource(R.drawable.ic_play_arrow_black_24dps);
                    Drawable wrappedDrawable = DrawableCompat.wrap(imageButton43.getBackground());
                    DrawableCompat.setTint(wrappedDrawable, getColor(R.color.btn_active));
                    imageButton43.setBackground(wrappedDrawable);

                } else {
                    //inativo
                    play_audio_record();
                    imageButton43.setImageResource(R.drawable.ic_stop_black_24dp);
                    Drawable wrappedDrawable = DrawableCompat.wrap(imageButton43.getBackground());
                    DrawableCompat.setTint(wrappedDrawable, getColor(R.color.btn_red));
                    imageButton43.setBackground(wrappedDrawable);
                    play_rec = true;
                }
            }
        });

        // Discard button. It hides the playback panel, brings back the text field and record
        // button, deletes the recorded file and clears has_audio, so text becomes required again
        // for sending.
        imageButton33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout10w.setVisibility(View.GONE);
                edit_recado_texto.setVisibility(View.VISIBLE);
                imageButton_record.setVisibility(View.VISIBLE);
                File file = new File(outputFile);
                file.delete();
                has_audio = false;

            }
        });

        // Both recording panels start hidden, so only the text field and record button show at
        // first.
        const_rec = findViewById(R.id.const_red);
        const_rec.setVisibility(View.GONE);
        linearLayout10w.setVisibility(View.GONE);

        // Stop button. It shows the playback panel, re-enables send with the active tint, then
        // stops the recorder. stop_record does nothing if the recorder never started.
        imageButton3_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                linearLayout10w.setVisibility(View.VISIBLE);
                const_rec.setVisibility(View.GONE);

                btn_recado_enviar.setEnabled(true);
                Drawable wrappedDrawable = DrawableCompat.wrap(btn_recado_enviar.getBackground());
                DrawableCompat.setTint(wrappedDrawable, getColor(R.color.btn_active));
                btn_recado_enviar.setBackground(wrappedDrawable);

                stop_record();

            }
        });

        // Record button. It hides the text field and itself, shows the recording panel, and keeps
        // send disabled with the inactive tint while the recorder runs. Then it starts recording.
        imageButton_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_recado_texto.setVisibility(View.GONE);
                const_rec.setVisibility(View.VISIBLE);
                imageButton_record.setVisibility(View.GONE);

                btn_recado_enviar.setEnabled(false);
                Drawable wrappedDrawable = DrawableCompat.wrap(btn_recado_enviar.getBackground());
                DrawableCompat.setTint(wrappedDrawable, getColor(R.color.btn_inactive));
                btn_recado_enviar.setBackground(wrappedDrawable);

                start_record();
            }
        });

        // Each required field shows an error when it loses focus while empty. The send button
        // repeats the same check for all fields.
        edit_recado_nome.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && edit_recado_nome.getText().toString().isEmpty()) {
                    edit_recado_nome.setError("Campo obrigatório");
                }
            }
        });
        edit_recado_telefone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && edit_recado_telefone.getText().toString().isEmpty()) {
                    edit_recado_telefone.setError("Campo obrigatório");
                }
            }
        });
        edit_recado_cidade.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && edit_recado_cidade.getText().toString().isEmpty()) {
                    edit_recado_cidade.setError("Campo obrigatório");
                }
            }
        });
        edit_recado_estado.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && edit_recado_estado.getText().toString().isEmpty()) {
                    edit_recado_estado.setError("Campo obrigatório");
                }
            }
        });



        btn_recado_enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //fechar teclado
                edit_recado_texto.onEditorAction(EditorInfo.IME_ACTION_DONE);

                //pegar os dados
                String NOME = edit_recado_nome.getText().toString();
                String TELEFONE = edit_recado_telefone.getText().toString();
                String CIDADE = edit_recado_cidade.getText().toString();
                String ESTADO = edit_recado_estado.getText().toString();
                String DESCRICAO = edit_recado_texto.getText().toString();

                // Name, phone, city and state are always required, while text is required only
                // when there is no recording. For example, with the four fields filled, text empty
                // and has_audio true, the form is sent.
                if (NOME.isEmpty() == false && TELEFONE.isEmpty() == false && CIDADE.isEmpty() == false
                        && ESTADO.isEmpty() == false && (has_audio || DESCRICAO.isEmpty() == false)
                ) {

                    //enviar
                    send_data(NOME,TELEFONE,CIDADE,ESTADO,DESCRICAO);


                } else {

                    // Each empty field gets its own error, so every missing field is marked at
                    // once, not only the first.
                    if (NOME.isEmpty() == true) {
                        edit_recado_nome.setError("Campo obrigatório");
                    }
                    if (TELEFONE.isEmpty() == true) {
                        edit_recado_telefone.setError("Campo obrigatório");
                    }
                    if (CIDADE.isEmpty() == true) {
                        edit_recado_cidade.setError("Campo obrigatório");
                    }
                    if (ESTADO.isEmpty() == true) {
                        edit_recado_estado.setError("Campo obrigatório");
                    }
                    if (!has_audio && DESCRICAO.isEmpty() == true) {
                        edit_recado_texto.setError("Campo obrigatório");
                    }

                }


            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes the screen, and onDestroy then stops any recording and releases
                // the player.
                finish();
            }
        });

        //Api Request

        mRequestQueue = Volley.newRequestQueue(this);




    }

    //funcao play record

    public void play_audio_record() {


        // A fresh player is built from outputFile each time. prepare runs synchronously, so a
        // missing or unreadable file throws into the catch, which only shows a toast.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(outputFile);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // When the clip ends on its own, this releases the player and restores the play icon
            // and active tint, just as pressing stop does.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                    play_rec = false;
                    imageButton43.setImageResource(R.drawable.ic_play_arrow_black_24dps);
                    Drawable wrappedDrawable = DrawableCompat.wrap(imageButton43.getBackground());
                    DrawableCompat.setTint(wrappedDrawable, getColor(R.color.btn_active));
                    imageButton43.setBackground(wrappedDrawable);
                }
            });

            Toast.makeText(getApplicationContext(), "Playing Audio", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Não foi possível tocar o áudio.", Toast.LENGTH_SHORT).show();
        }
    }

    //funcao gravacao

    public void stop_record() {
        if (myAudioRecorder != null) {   // null: the recording never started
            myAudioRecorder.stop();
            myAudioRecorder.release();
            myAudioRecorder = null;

            // Cancelling the timer here keeps its onFinish from firing later and re-showing the
            // playback panel for a recording that has already stopped.
            countDownTimer.cancel();
        }
    }

    /**
     * Same teardown as stop_record, but it assumes a running recorder and cancels countDownTimerr
     * instead.
     */
    public void stop_recordr() {
        myAudioRecorder.stop();
        myAudioRecorder.release();
        myAudioRecorder = null;

        countDownTimerr.cancel();

    }

    /**
     * MediaRecorder needs this order: source, output format, encoder, file, then prepare and
     * start. The two-minute timer and has_audio are set only after start succeeds.
     */
    public void start_record() {
        try {
            myAudioRecorder = new MediaRecorder();
            myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            myAudioRecorder.setOutputFile(outputFile);
            myAudioRecorder.prepare();
            myAudioRecorder.start();

            reverseTimer();
            has_audio = true;

        } catch (RuntimeException | IOException e) {
            // no microphone (its permission refused, say): nothing recorded, the form back as it was
            myAudioRecorder.release();
            myAudioRecorder = null;
            // Clicking stop and then discard reuses their handlers to undo the record button. Stop
            // re-enables send and, with the recorder now null, skips stop_record. Discard then
            // hides the playback panel, shows the text field and deletes any partial file.
            imageButton3_stop.performClick();
            imageButton33.performClick();
            Toast.makeText(getApplicationContext(), "Não foi possível gravar o áudio.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Twin of start_record that drives countDownTimerr. Its errors are caught without any message
     * and leave the form unchanged.
     */
    public void start_recordr() {
        try {
            myAudioRecorder = new MediaRecorder();
            myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            myAudioRecorder.setOutputFile(outputFile);

            myAudioRecorder.prepare();
            myAudioRecorder.start();


            reverseTimerr();
        } catch (IllegalStateException ise) {
        } catch (IOException ioe) {
        }
    }

    /**
     * Empties the five text fields. The recorded file and has_audio are left as they are.
     */
    public void clear_fields() {

        edit_recado_nome.setText("");
        edit_recado_cidade.setText("");
        edit_recado_telefone.setText("");
        edit_recado_texto.setText("");
        edit_recado_estado.setText("");

    }

    /**
     * Runs for 121,000 ms with one-second ticks, showing the time left against a 02:00 limit.
     */
    public void reverseTimer() {


        int ms = 120000;


        countDownTimer = new CountDownTimer(ms + 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Time left is split into minutes and seconds, and the hours step changes nothing
                // below an hour. For example, 95,400 ms gives 95 s, then 1 min and 35 s, shown as
                // "01:35 / 02:00".
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                int hours = minutes / 60;
                seconds = seconds - (hours * 60 * 60);
                minutes = seconds / 60;
                seconds = seconds - (minutes * 60);
                txt_count.setText(String.format("%02d", minutes)
                        + ":" + String.format("%02d", seconds) + " / 02:00");
            }

            // When time runs out, the recording is stopped and the screen ends in the same state
            // as after pressing stop: playback panel shown and send enabled.
            public void onFinish() {

                stop_record();

                linearLayout10w.setVisibility(View.VISIBLE);
                const_rec.setVisibility(View.GONE);

                btn_recado_enviar.setEnabled(true);
                Drawable wrappedDrawable = DrawableCompat.wrap(btn_recado_enviar.getBackground());
                DrawableCompat.setTint(wrappedDrawable, getColor(R.color.btn_active));
                btn_recado_enviar.setBackground(wrappedDrawable);


            }
        };
        countDownTimer.start();
    }

    /**
     * Copy of reverseTimer that stores its timer in countDownTimerr. Its onFinish likewise stops
     * myAudioRecorder through stop_record.
     */
    public void reverseTimerr() {


        int ms = 120000;


        countDownTimerr = new CountDownTimer(ms + 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                int hours = minutes / 60;
                seconds = seconds - (hours * 60 * 60);
                minutes = seconds / 60;
                seconds = seconds - (minutes * 60);
                txt_count.setText(String.format("%02d", minutes)
                        + ":" + String.format("%02d", seconds) + " / 02:00");
            }

            public void onFinish() {
                stop_record();

                linearLayout10w.setVisibility(View.VISIBLE);
                const_rec.setVisibility(View.GONE);

                btn_recado_enviar.setEnabled(true);
                Drawable wrappedDrawable = DrawableCompat.wrap(btn_recado_enviar.getBackground());
                DrawableCompat.setTint(wrappedDrawable, getColor(R.color.btn_active));
                btn_recado_enviar.setBackground(wrappedDrawable);
            }
        };
        countDownTimerr.start();
    }

    //rest api recados
    public void send_data(final String NOME, final String TELEFONE, final String CIDADE, final String ESTADO, final String DESCRICAO) {

        // The first request posts the form fields to URL_RECADOS, and its reply drives the audio
        // upload.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.URL_RECADOS),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // A non-empty body is taken as the new message id. An empty one ends here,
                        // with nothing shown to the user.
                        if (!response.isEmpty()) {
                            // the audio goes up on its own thread: the main thread must not wait for the network
                            new Thread(() -> {
                                try {



                                    //postar o audio gravado

                                    MultipartUtility multipart = new MultipartUtility(
                                            getString(R.string.URL_RECADOS_UPLOAD)
                                    );
                                    // The id links the file, sent under rec_audio, to the message
                                    // saved by the first request.
                                    multipart.addFormField("rec_id", response);
                                    multipart.addFilePart("rec_audio", new File(outputFile));
                                    // finish completes the upload and returns the server reply,
                                    // which is only logged.
                                    String resp = multipart.finish();
                                    Log.e("Resp", resp);

                                    // Views may only be touched on the main thread, so clearing
                                    // the fields and showing the snackbar are posted back to it.
                                    runOnUiThread(() -> {
                                        clear_fields();//resete os campos

                                        Snackbar snack = Snackbar.make(findViewById(android.R.id.content), "Recado enviado com sucesso!", Snackbar.LENGTH_SHORT);
                                        snack.show();

                                        // The screen closes only after the success snackbar is
                                        // dismissed, so the message stays visible until then.
                                        snack.setCallback(new Snackbar.Callback() {
                                            @Override
                                            public void onDismissed(Snackbar snackbar, int event) {
                                                super.onDismissed(snackbar, event);
                                                finish();
                                            }
                                        });
                                    });


                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A failed upload keeps the screen and fields as they are,
                                    // although the form part was already accepted by the first
                                    // request.
                                    runOnUiThread(() -> Snackbar.make(findViewById(android.R.id.content), "Não foi possível enviar o áudio.", Snackbar.LENGTH_SHORT).show());
                                }
                            }).start();
                        }





                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {


                        // String.valueOf turns a null message into the text "null" for the log.
                        Log.e("error", String.valueOf(error.getMessage()));



                        if (error instanceof TimeoutError) {

                        }
                        // Every Volley error, timeout or not, shows the same connection message.
                        Snackbar.make(findViewById(android.R.id.content), "Recado não enviado, verifique sua conexão.", Snackbar.LENGTH_SHORT).show();

                    }
                }) {

            @Override
            public Priority getPriority() {
                // IMMEDIATE puts this request ahead of lower-priority requests waiting in the
                // queue.
                return Priority.IMMEDIATE;
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Name and phone share REC_NOME joined by " - ", so "Ana" and "9999" become "Ana -
                // 9999". REC_EMAIL is always sent empty.
                params.put("REC_NOME", NOME+" - "+TELEFONE);
                params.put("REC_EMAIL", "");
                params.put("REC_CIDADE",CIDADE );
                params.put("REC_ESTADO", ESTADO);
                params.put("REC_DESCRICAO", DESCRICAO);

                return params;
            }
        };
        mRequestQueue.add(stringRequest);


    }

    @Override
    protected void onDestroy() {
        // Stops an active recording (stop_record does nothing when there is none) and frees the
        // player before the activity goes away.
        stop_record();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
