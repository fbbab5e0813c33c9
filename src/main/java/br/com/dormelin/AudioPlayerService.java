/*
 * Streams the station URL through ExoPlayer as a sticky started service and keeps it in the
 * foreground with a PlayerNotificationManager notification. Each ICY title in the stream updates
 * song_title and sends a POST to the API. The JSON reply is passed on as local broadcasts (song
 * and cover, programme, host and times), and its cover image is loaded into the notification.
 * Other components control the service by local broadcast: "foreground" stops it and "onresume"
 * asks for fresh data. A TIME_TICK receiver compares the SLEEP_TIMER preference with the current
 * minute, and the programme start time and site domain are also written to preferences.
 */
package br.com.dormelin;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AudioPlayerService extends Service {


    private SimpleExoPlayer player;
    Context context;
    String song_title;
    Bitmap cover_img;
    Thread thread;
    /**
     * Notification channel id passed to PlayerNotificationManager when the channel and
     * notification are created.
     */
    String channelid = "myChannelID";
    private PlayerNotificationManager playerNotificationManager;
    Intent getAlarmed;
    Intent intentr;
    Notification notification_r;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    NotificationManager notificationManager;
    boolean is_once = true;
    /**
     * Becomes true only at the end of setNotification. The cover callback checks it before
     * invalidating, since playerNotificationManager is null until then.
     */
    boolean is_notification_activated = false;
    DespertadorDAO despertadorDAO;
    List<Data_Despertador> data_despertador;
    BroadcastReceiver tickReceiver;
    String TAG = "wakes";
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    PowerManager.WakeLock wl;
    /**
     * True unless entry 9 of the APP_MENU list is "2". When true, the notification shows no song
     * title and always uses the app icon.
     */
    boolean no_music_name = false;
    String radio_name;
    RequestQueue requestQueue;
    BroadcastReceiver stopReceiver, resumeReceiver;
    Target coverTarget;   // held here: Picasso keeps only a weak reference to it

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The anonymous listeners and Picasso below use this field as their Context.
        context = this;

        Log.e("service" , "service was started");

        despertadorDAO = new DespertadorDAO(this);
        radio_name = getString(R.string.app_name);
        String menu = getString(R.string.APP_MENU);
        // APP_MENU is a semicolon-separated list and must hold at least ten entries. For
        // "a;b;c;d;e;f;g;h;i;2", index 9 is "2", so song names stay visible.
        String[] menu_me = menu.split(";");
        if(!menu_me[9].equals("2")){
            no_music_name = true;
        }
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();
        requestQueue = Volley.newRequestQueue(this);
        // The first API request uses an empty title, so the first song broadcast carries an empty
        // name until ICY metadata arrives.
        getData("");

        getData_website();

        alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        intentr = new Intent(getApplicationContext(), AlarmReceiver.class);

        tickReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // A compareTo result of 0 means the action equals ACTION_TIME_TICK.
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {

                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                    // SLEEP_TIMER is read fresh on each tick, so a value set elsewhere takes
                    // effect within a minute.
                    String sleep_timer = pref.getString("SLEEP_TIMER", null);
                    Date date_now = new Date();
                    String hora = formatter.format(date_now);

                    data_despertador = null;
                    data_despertador = despertadorDAO.obterTodos();



                    // Stops playback once the configured sleep timer time is reached
                    if (sleep_timer != null && !sleep_timer.isEmpty()) {
                        // The stored value must be HH:mm with leading zeros: "07:05" matches the
                        // tick formatted at that minute, but "7:05" never does. A match fires only
                        // once, because send_to_stop clears the preference.
                        if ((sleep_timer.toLowerCase().trim().equals(hora.toLowerCase().trim()))) {
                            send_to_stop();
                        }
                    }



                }
            }
        };


        try {
            // ACTION_TIME_TICK reaches only receivers registered at runtime, once per minute. If
            // registration fails, the failure is ignored and the sleep timer never fires.
            registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }catch (Exception e){}

        LocalBroadcastManager.getInstance(this).registerReceiver(stopReceiver = new

                BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {


                        // A "foreground" broadcast with stop set to true tears down the player and
                        // the service, and any exception there is swallowed.
                        Boolean stop = intent.getBooleanExtra("stop", false);
                        if (stop) {
                            try {
                                stopForegroundService();
                            } catch (Exception e) {
                            }
                        }


                    }
                }, new IntentFilter("foreground"));

        LocalBroadcastManager.getInstance(this).registerReceiver(resumeReceiver = new

                BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {


                        // An "onresume" broadcast with get_data set to true repeats the API
                        // request for the current song_title. That value is null if no ICY title
                        // has arrived yet.
                        Boolean get_data = intent.getBooleanExtra("get_data", false);
                        if (get_data) {
                            getData(song_title);
                        }


                    }
                }, new IntentFilter("onresume"));


        try {
            // Everything from creating the player to adding the metadata hook sits in one try. If
            // a step throws, player may be null and no notification is set up, which onDestroy
            // tolerates.
            player = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector());

            // A fixed desktop browser user agent is sent with every stream request.
            String userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.11; rv:40.0) Gecko/20100101 Firefox/40.0";

            DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
            ExtractorMediaSource.Factory mediaSourceFactory
                    = new ExtractorMediaSource.Factory(defaultDataSourceFactory);
            Uri uri = Uri.parse(getString(R.string.URL_STREAMING));
            ExtractorMediaSource mediaSource = mediaSourceFactory.createMediaSource(uri);
            player.prepare(mediaSource);
            // Playback starts by itself as soon as the stream has buffered enough, with no further
            // call.
            player.setPlayWhenReady(true);



            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.CONTENT_TYPE_MUSIC)
                    .build();
            // Passing true lets ExoPlayer request and react to audio focus for media playback.
            player.setAudioAttributes(audioAttributes, true);

            player.addListener(new Player.EventListener() {
                @Override
                public void onLoadingChanged(boolean isLoading) {
                    Log.e("onLoadingChanged",isLoading+"");
                }

                @Override
                public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Only the idle state broadcasts, and it always sends stats false. Buffering,
                    // ready and ended just log, so no state here ever reports true.
                    switch (playbackState) {
                        case Player.STATE_IDLE: {
                            sendStats(false);
                            Log.e("Idle", "Idle");
                            break;

                        }
                        case Player.STATE_BUFFERING: {
                            Log.e("Buffering", "Buffering");
                            break;

                        }
                        case Player.STATE_READY: {
                            Log.e("Ready", "Ready");
                            break;

                        }
                        case Player.STATE_ENDED: {
                            Log.e("ended", "ended");
                            return;
                        }

                    }
                }
            });

            // Must run after player is built, because setNotification attaches player to the
            // notification manager at its end.
            setNotification();

            player.addMetadataOutput(new MetadataRenderer.Output() {
                @Override
                public void onMetadata(Metadata metadata) {

                    if (metadata != null) {
                        final int metadataCount = metadata.length();
                        if (metadataCount > 0) {
                            for (int i = 0; i < metadataCount; i++) {
                                Metadata.Entry entry = metadata.get(i);
                                // Only IcyInfo entries change song_title and trigger a fresh API
                                // request; IcyHeaders entries are just logged.
                                if (entry instanceof IcyInfo) {
                                    IcyInfo icyInfo = (IcyInfo) entry;
                                    song_title = icyInfo.title;

                                    // A title with the DUR marker keeps the text after the first
                                    // DUR, with underscores turned into spaces. For example,
                                    // "ArtistDURMy_Song" splits into ["Artist", "My_Song"] and
                                    // becomes "My Song".
                                    if (song_title != null && song_title.contains("DUR")) {
                                        String[] data_v = song_title.split("DUR");
                                        song_title = data_v[1].replace("_", " ");
                                    }
                                    // Every title update sends a new API request, so cover and
                                    // programme data follow the stream.
                                    getData(song_title);
                                    Log.d("IcyInfox", String.valueOf(icyInfo.title));
                                } else if (entry instanceof IcyHeaders) {
                                    IcyHeaders icyHeaders = (IcyHeaders) entry;
                                    Log.d("IcyHeaders", String.valueOf(icyHeaders.name));
                                    Log.d("IcyHeaders", String.valueOf(icyHeaders.genre));
                                }
                            }
                        }

                    }
                }
            });
        } catch (Exception e) {}




    }

    /**
     * Builds the notification with its channel, cuts it down to a stop control and ties
     * startForeground to the moment the notification is first started. The service becomes
     * foreground only then, after player is attached at the end.
     */
    public void setNotification() {
        playerNotificationManager =  PlayerNotificationManager.createWithNotificationChannel(context, channelid, R.string.play_back_channel_name, R.string.play_back_notificationID,
                new PlayerNotificationManager.MediaDescriptionAdapter() {
                    @Override
                    public String getCurrentContentTitle(Player player) {
                        return radio_name;
                    }

                    @Nullable
                    @Override
                    public PendingIntent createCurrentContentIntent(Player player) {
                        Intent intent = new Intent(context, MainActivity.class);
                        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    @Nullable
                    @Override
                    public String getCurrentContentText(Player player) {
                        // Returning null leaves the text line empty when song names are hidden.
                        return no_music_name ? null : song_title;
                    }

                    @Nullable
                    @Override
                    public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {

                        // The large icon is returned at once and callback is never used. A cover
                        // that comes later arrives through the Picasso target, whose invalidate
                        // call makes the manager ask here again.
                        if (no_music_name) {
                            return BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                        } else {

                            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.icon);

                            // Falls back to the app icon until a cover has loaded. Once cover_img
                            // is set, it stays until the next loaded cover replaces it.
                            if (cover_img == null) {

                                cover_img = icon;
                            }
                            return cover_img;
                        }
                    }


                    // Opens an HTTP connection to source and decodes the body as a bitmap,
                    // returning null on any IOException. decodeStream itself returns null for data
                    // it cannot decode.
                    protected Bitmap doInBackground(String source) {
                        try {
                            URL url = new URL(source);
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            connection.setDoInput(true);
                            connection.connect();
                            InputStream input = connection.getInputStream();
                            Bitmap bitmap = BitmapFactory.decodeStream(input);
                            return bitmap;
                        } catch (IOException e) {
                            return null;
                        }
                    }

                    @Nullable
                    @Override
                    public String getCurrentSubText(Player player) {
                        // A small (baixo) subText  displayed on the notification. May be null.
                        return null;
                    }

                });
        // With navigation and play/pause turned off and fast-forward and rewind increments of
        // zero, the stop button is the only control left.
        playerNotificationManager.setUseNavigationActions(false);
        playerNotificationManager.setUseNavigationActionsInCompactView(false);
        playerNotificationManager.setFastForwardIncrementMs(0);
        playerNotificationManager.setRewindIncrementMs(0);
        playerNotificationManager.setUsePlayPauseActions(false);
        playerNotificationManager.setUseStopAction(true);
        playerNotificationManager.setSmallIcon(R.drawable.ic_play_circle_outline_black_24dp);
        playerNotificationManager.setPriority(NotificationCompat.PRIORITY_MAX);


        // Returning false reports a command as not dispatched, so play/pause, seek, repeat and
        // shuffle requests from the notification never reach the player.
        playerNotificationManager.setControlDispatcher(new ControlDispatcher(){
            @Override
            public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
                return false;
            }

            @Override
            public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
                return false;
            }

            @Override
            public boolean dispatchSetRepeatMode(Player player, int repeatMode) {
                return false;
            }

            @Override
            public boolean dispatchSetShuffleModeEnabled(Player player, boolean shuffleModeEnabled) {
                return false;
            }

            @Override
            public boolean dispatchStop(Player player, boolean reset) {
                // Stop detaches the notification from the player, mutes the stream instead of
                // halting it, and reports stats false.
                playerNotificationManager.setPlayer(null);
                AudioPlayerService.this.player.setVolume(0f);
                sendStats(false);
                return false;
            }
        });

        playerNotificationManager.setNotificationListener(new PlayerNotificationManager.NotificationListener() {
            @Override
            public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
            }

            @Override
            public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
            }

            @Override
            public void onNotificationStarted(int notificationId, Notification notification) {
                // The notification is kept in notification_r. Calling startForeground with it
                // meets the requirement of a start made through startForegroundService, as Alarme
                // does.
                notification_r = notification;
                startForeground(notificationId, notification);
            }

            @Override
            public void onNotificationCancelled(int notificationId) {
                // Once the notification is cancelled, the service stops itself.
                stopSelf();
            }
        });

        playerNotificationManager.setPlayer(player);
        is_notification_activated = true;
    }


    /**
     * POSTs to URL_API with no parameters; title is used only in the song broadcast. The reply
     * must contain capa_musica, prg_inicio, programa, locutor and prg_fim. A missing key throws a
     * JSONException, which is swallowed and skips every later step.
     */
    public void getData(String title) {
        final String finalTitle = title;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.URL_API),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            // The song broadcast goes out before the other keys are read. So if
                            // capa_musica is present but prg_inicio is missing, the UI still gets
                            // the song, while the start time and programme stay as they were.
                            sendSongInformation(finalTitle, jsonObject.getString("capa_musica"));
                            editor.putString("CURRENT_PROGRAMATION_START_TIME", jsonObject.getString("prg_inicio"));
                            // commit writes synchronously, so the start time is stored before the
                            // programme broadcast goes out.
                            editor.commit();

                            sendSongInformationPost(jsonObject.getString("programa"), jsonObject.getString("locutor"), jsonObject.getString("prg_fim"), jsonObject.getString("prg_inicio"));

                            coverTarget = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                    // The new cover replaces cover_img, and invalidate makes the
                                    // notification call getCurrentLargeIcon again. Before
                                    // setNotification has run, only the field is updated.
                                    cover_img = bitmap;
                                    if (is_notification_activated) {
                                        playerNotificationManager.invalidate();
                                    }
                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                }
                            };

                            Picasso.with(context).load(jsonObject.getString("capa_musica")).into(coverTarget);

                        } catch (Exception e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, the UI gets a searching placeholder with a null
                // cover. The stored cover and the preferences stay unchanged.
                sendSongInformation("Buscando informações ...", null);



            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Stores the SIT_DOMAIN value returned by URL_API_SITE in preferences. On an error or a
     * missing key, the value stored earlier is kept.
     */
    public void getData_website() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.URL_API_SITE),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            editor.putString("SIT_DOMAIN", jsonObject.getString("SIT_DOMAIN"));
                            editor.commit();


                        } catch (Exception e) {

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Only asks listeners of "tothestop" to stop; the player itself is untouched here. Putting
     * null removes SLEEP_TIMER, so the next tick finds no timer and the stop fires once.
     */
    private void send_to_stop() {
        Intent resultIntent = new Intent("tothestop");
        resultIntent.putExtra("stops", true);
        Log.e("SendToStop", "Was Called");
        LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
        editor.putString("SLEEP_TIMER", null);
        editor.commit();
    }

    private void sendSongInformationPost(String programa, String locutor, String fim, String inicio) {
        Intent intent = new Intent("sendSongInformationPost");
        intent.putExtra("programa", programa);
        intent.putExtra("locutor", locutor);
        intent.putExtra("horario_fim", fim);
        intent.putExtra("horario_inicio", inicio);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendSongInformation(String musica, String cover) {
        Intent intent = new Intent("AudioPlayService");
        intent.putExtra("musica", musica);
        intent.putExtra("cover", cover);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Broadcasts playback state on "audioStats". In this class it is only ever called with false.
     */
    private void sendStats(Boolean stats) {
        Intent intent = new Intent("audioStats");
        intent.putExtra("stats", stats);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // ignored, so a recreated service just reruns onCreate and restarts the stream.
        return START_STICKY;
    }





    @Override
    public void onDestroy() {
        // Unregistering is wrapped in a try because stopForegroundService may already have removed
        // tickReceiver, and a second unregister throws IllegalArgumentException.
        if (tickReceiver != null) {
            try {
                unregisterReceiver(tickReceiver);
            } catch (Exception e) {
            }
        }

        if (playerNotificationManager != null)
            playerNotificationManager.setPlayer(null);

        // player is already null if stopForegroundService ran first or setup failed before it was
        // created, so release runs at most once.
        if (player != null)
            player.release();
        player = null;
        // Stops Volley's dispatcher threads so no further queued requests are sent.
        requestQueue.stop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resumeReceiver);
        stopSelf();
        super.onDestroy();
    }

    /**
     * Tears down in this order: detach the notification, stop and release the player, drop the
     * tick receiver, run onDestroy's cleanup, then leave the foreground state. Because player is
     * null by then, onDestroy skips its own release, and its repeated tickReceiver unregister
     * throws and is swallowed.
     */
    private void stopForegroundService() {

        if (player != null) {
            playerNotificationManager.setPlayer(null);
            player.setPlayWhenReady(false);
            player.release();
            player = null;

            if (tickReceiver != null) {
                try {
                    unregisterReceiver(tickReceiver);
                } catch (Exception e) {
                }
            }

        }


        onDestroy();
        // Passing true also removes the foreground notification.
        stopForeground(true);
        stopSelf();
    }
}
