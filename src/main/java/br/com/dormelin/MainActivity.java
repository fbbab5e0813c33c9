package br.com.dormelin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
implements
NavigationView.OnNavigationItemSelectedListener,
Sleep_timer_Dialog_Fragment.SingleChoiceListener{
    //An arraylist of type RecadosItens to store the data from request
    private ArrayList<RecadosItens> mRecadosItens;
    //A recylcerview (which will display the data from request in the String Request)
    private RecyclerView mRecycleView_recados,mRecycleView_despertador;
    RecadosAdapter mRecadosAdapter;
    private Data_Despertador data_despertador_item = null;

    ConstraintLayout const_rec,const_rec_recado;

    private PedidosAdapter mPedidosAdapter;

    MyClickListener myListener;

    public class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Log.d(TAG, "onClick: e");
        }
    }

    private RecyclerView mRecycleView_pedido;
    //An arraylist of type PedidosItens to store the data from request
    private ArrayList<PedidosItens> mPedidosItens;

    //A recylcerview (which will display the data from request in the String Request)
    private RecyclerView mRecyclerView_programacao;
    private ProgramacaoAdapter mProgramacaoAdapter;

    //An arraylist of type ProgramacaoItens to store the data from request
    private ArrayList<ProgramacaoItens> mProgramacaoItens;

    EditText edit_pedido_cidade,edit_pedido_estado;
    LinearLayout lj,linearLayout10w,linearLayout10wr;
    ImageButton imageButton_record,imageButton3_stop,imageButton33,imageButton43,imageButton43r,imageButton_recordx,imageButton3_stops,imageButton33r;
    ConstraintLayout linearLayout6;
    Button btn_recado_enviar,btn_pedido_enviar,btn_recado_enviarr,btn_fale_consco_enviar,btn_social_website,btn_social_facebook,btn_social_instagram,btn_despertador_save,btn_sleep_timer;
    FloatingActionButton btn_novo_recado,btn_novo_pedido,btn_novo_despertador;
    ViewFlipper vf;
    TabLayout tab;
    SwipeRefreshLayout mySwipe,mySwipe_pedidos;
    String day;
    ImageView image,image_ad_one,image_ad_despertador,image_ad_recados,image_ad_programacao,image_ad_sleep_timer;
    public static final int REQUEST_CODE = 101;

    //A request queue to trigger the request to the url
    private RequestQueue mRequestQueue;
    private AlarmManager alarmManager;

    WebView web_camera_ao_vivo;


    MediaRecorder myAudioRecorder;
    ImageView img_play,img_menu,global_player,global_player_despertador,global_player_pedidos,global_player_recados,global_player_sleeptimer,global_player_programacao,ks,btn_play_sleep_timer,btn_play_recados,btn_play_despertador,btn_play_programacao,btn_play_add;
    DrawerLayout drawer;
    String outputFile;
    EditText text_fale_conosco_nome,text_fale_conosco_email,text_fale_conosco_telefone,text_fale_conosco_recado;
    EditText edit_pedido_nome,edit_pedido_telefone,edit_pedido_texto,edit_recado_nome,edit_recado_telefone,edit_recado_cidade,edit_recado_estado,edit_recado_texto,edit_recado_textor;
    WifiReceiver connectivityStatusReceiver;
    boolean from_recador_or_pedidos = false;
    String TAG = "App";
    TextView txt_count,txt_countr,text_camera_ao_vivo_programacao,text_camera_ao_vivo_horario,text_camera_ao_vivo_locutor;
    Button btn_plus_social;
    LinearLayout btn_quando;
    TextView locutor,programacao,txt_daqui_a,btn_closer;
    CountDownTimer countDownTimer;
    ConstraintLayout programacao_linearLayout;

Boolean active_musica_atual = true;
Boolean active_locutor = true;
Boolean active_camera_ao_vivo = true;
Boolean active_programacao = true;
Boolean active_recados = true;
Boolean active_pedidos = true;
Boolean active_sleep_timer = true;
Boolean active_despertador = true;
Boolean active_fale_conosco = true;


Boolean active_transmissao = true;
String APP_NAME;
TextView txt_del,txt_edit;
BottomSheetDialog bottomSheetDialog;


boolean active_domingo,active_segunda,active_terca,active_quarta,active_quinta,active_sexta,active_sabado;
private PendingIntent pendingIntent;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == YOUR_REQUEST_CODE) {
                Log.i("x", "Permission granted");
            }
        } else {
            Log.d("x", "Permission failed");
        }
    }

    String AD_LINK;
    LinearLayout recados_none,pedidos_none,despertador_none;
    TextView text_domingo,text_segunda,text_terca,text_quarta,text_quinta,text_sexta,text_sabado,termos;
public void create_bottom_sheet(int i){
    if(bottomSheetDialog == null){
         View bottomsheet = LayoutInflater.from(this).inflate(R.layout.bottoms,null);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(bottomsheet);
        txt_del = bottomsheet.findViewById(R.id.text_remover);
        txt_edit = bottomsheet.findViewById(R.id.text_editar);
        txt_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        txt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        bottomSheetDialog.show();
    }
}
    ImageView cover_song;
    private DespertadorDAO dao;
    ItemTouchHelper.SimpleCallback simpleCallbacks = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            int i = viewHolder.getAdapterPosition();
            if (direction == ItemTouchHelper.LEFT) {

                mPedidosItens.remove(i);
                mPedidosAdapter.notifyItemRemoved(i);

                TextView text_pedido_id = viewHolder.itemView.findViewById(R.id.text_pedido_id);
                delete_pedido(text_pedido_id.getText().toString());
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

            new RecyclerViewSwipeDecorator.Builder(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                    .addBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorRed ))
                    .addActionIcon(R.drawable.ic_delete_sweep_black_24dp)
                    .create()
                    .decorate();

            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    };



    boolean is_play = true;
    View includ,includer;

    TextView title;
    TextView song_title;

    public void getSocial(){
        Log.d("GET","Social");
        mRequestQueue.getCache().clear();
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, getString(R.string.URL_SOCIAL),
                response -> {
                    try {
                        Log.d("RES", response);
                        JSONObject json = new JSONObject(response);
                        editor.putString("RED_FACEBOOK", json.optString("RED_FACEBOOK"));
                        editor.putString("RED_INSTAGRAM", json.optString("RED_INSTAGRAM"));
                        editor.putString("RED_YOUTUBE", json.optString("RED_YOUTUBE"));
                        editor.putString("RED_TWITTER", json.optString("RED_TWITTER"));
                        editor.putString("RED_WHATSAPP", json.optString("RED_WHATSAPP"));
                        editor.commit();
                    } catch (JSONException e) {

                    }
                },
                error -> {
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("sit",getString(R.string.URL_CHAT));

                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;

            }
        };
        mRequestQueue.add(mStringRequest);


    }

    public void getSite(){
        mRequestQueue.getCache().clear();
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, getString(R.string.URL_SITE),
                response -> {
                    try {
                        JSONObject json = new JSONObject(response);
                        editor.putString("RED_SITE", json.optString("RED_SITE"));
                        editor.putString("SIT_LINK_ANDROID", json.optString("SIT_LINK_ANDROID"));
                        editor.commit();
                    } catch (JSONException e) {

                    }
                },
                error -> {
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("sit",getString(R.string.URL_CHAT));

                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;

            }
        };
        mRequestQueue.add(mStringRequest);
    }
    JSONArray mJsonArray = null;
    Boolean is_despertador = false;
    Boolean open_first = true;
    boolean play_rec = false;
    Context context;
    LinearLayout lNotConfigured;
    public void getAd(){
        mRequestQueue.getCache().clear();
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, getString(R.string.URL_PUBLICIDADE),
                response -> {
                    try {
                        mJsonArray = new JSONArray(response);
                        if(mJsonArray.length()==0){
                            image.setVisibility(View.GONE);

                        }else{
                            global_player.setVisibility(View.GONE);
                            findViewById(R.id.include_ad).setVisibility(View.VISIBLE);

                            findViewById(R.id.include_ad_despertador).setVisibility(View.VISIBLE);
                            findViewById(R.id.include_ad_programacao).setVisibility(View.VISIBLE);

                            findViewById(R.id.include_ad_recados).setVisibility(View.VISIBLE);
                            findViewById(R.id.include_ad_sleep_timer).setVisibility(View.VISIBLE);
                            includ = findViewById(R.id.include);
                            includ.setVisibility(View.GONE);

                            findViewById(R.id.include_despertador).setVisibility(View.GONE);
                            findViewById(R.id.include_programacao).setVisibility(View.GONE);

                            findViewById(R.id.include_recado).setVisibility(View.GONE);

                            findViewById(R.id.include_sleep_timer).setVisibility(View.GONE);



                            Picasso.with(getApplicationContext());
                            // Rotates through the ads every 30 seconds, wrapping back to the first one
                            ad_timer = new Timer();
                            ad_timer.scheduleAtFixedRate(new TimerTask() {
                                @Override
                                public void run() {
                                    if (get_ad_i < mJsonArray.length()) {
                                        try {
                                            JSONObject obj = mJsonArray.getJSONObject(get_ad_i);

                                            String PUB_NOME = obj.getString("PUB_NOME");
                                            AD_LINK = obj.getString("PUB_URL");
                                            String PUB_IMAGEM = obj.getString("PUB_IMAGEM");
                                            try {
                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Picasso.with(getApplicationContext()).load(PUB_IMAGEM).into(image);
                                                        ImageView myImage = findViewById(R.id.image_ad_one);
                                                        Picasso.with(getApplicationContext()).load(PUB_IMAGEM).into(myImage);

                                                        Picasso.with(getApplicationContext()).load(PUB_IMAGEM).into(image_ad_despertador);
                                                        Picasso.with(getApplicationContext()).load(PUB_IMAGEM).into(image_ad_programacao);

                                                        Picasso.with(getApplicationContext()).load(PUB_IMAGEM).into(image_ad_recados);
                                                        Picasso.with(getApplicationContext()).load(PUB_IMAGEM).into(image_ad_sleep_timer);
                                                    }
                                                });

                                            }catch (Exception e){}
                                        } catch (JSONException e) {

                                        }
                                        get_ad_i += 1;
                                    } else {

                                        get_ad_i = 0;
                                        try {
                                            JSONObject obj = mJsonArray.getJSONObject(get_ad_i);

                                            String PUB_NOME = obj.getString("PUB_NOME");
                                            AD_LINK = obj.getString("PUB_URL");
                                            String PUB_IMAGEM = obj.getString("PUB_IMAGEM");
                                            try {
                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Picasso.with(getApplicationContext()).load(PUB_IMAGEM).into(image);
                                                        ImageView myImage = findViewById(R.id.image_ad_one);
                                                        Picasso.with(getApplicationContext()).load(PUB_IMAGEM).into(myImage);

                                                        Picasso.with(getApplicationContext()).load(PUB_IMAGEM).into(image_ad_despertador);
                                                        Picasso.with(getApplicationContext()).load(PUB_IMAGEM).into(image_ad_programacao);

                                                        Picasso.with(getApplicationContext()).load(PUB_IMAGEM).into(image_ad_recados);
                                                        Picasso.with(getApplicationContext()).load(PUB_IMAGEM).into(image_ad_sleep_timer);
                                                    }
                                                });


                                            }catch (Exception e){}
                                        } catch (JSONException e) {

                                        }
                                        get_ad_i += 1;
                                    }

                                }
                            }, 0, 30000);

                    }
                    } catch (JSONException e) {

                    }
                },
                error -> {
                }) {
            @Override
            public Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("sit",getString(R.string.URL_CHAT));
                return params;
            }
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;

            }
        };
        mRequestQueue.add(mStringRequest);


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        outputFile = this.getExternalCacheDir().getAbsolutePath();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);
        APP_NAME = getString(R.string.app_name);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        Calendar updateTime = Calendar.getInstance();
        updateTime.setTimeInMillis(System.currentTimeMillis());
        Intent downloader = new Intent(this, MyService.class);
        PendingIntent recurringDownload = PendingIntent.getService(this, 0, downloader, 0);
        AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), 1000 * 60, recurringDownload);
        Intent service_intent = new Intent(getApplicationContext(), MyService.class).setAction(Intent.ACTION_SCREEN_OFF);
        startService(service_intent);
        ((JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(new JobInfo.Builder(123,
                new ComponentName(this, JobServicer.class)).setPeriodic(15 * 60 * 1000).build());
        current_window_title = APP_NAME;
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE},YOUR_REQUEST_CODE);



        recados_none = findViewById(R.id.recados_none);
        pedidos_none = findViewById(R.id.pedidos_none);
        despertador_none = findViewById(R.id.despertador_none);

        Toolbar toolbar = findViewById(R.id.toolbar);
        this.context = this;
        vf = findViewById(R.id.vf);

        title = toolbar.findViewById(R.id.toolbar_title);


        song_title = findViewById(R.id.textPlayInformation);


        cover_song = findViewById(R.id.cover_song);
        web_camera_ao_vivo = findViewById(R.id.web_camera_ao_vivo);

        global_player = findViewById(R.id.global_player);
        global_player_programacao = findViewById(R.id.global_player_programacao);
        global_player_sleeptimer = findViewById(R.id.global_player_sleeptimer);
        global_player_recados = findViewById(R.id.global_player_recados);
        global_player_pedidos = findViewById(R.id.global_player_pedidos);
        global_player_despertador = findViewById(R.id.global_player_despertador);
        img_play = findViewById(R.id.img_play);
        programacao = findViewById(R.id.textView3);
        locutor = findViewById(R.id.textView4);
        btn_plus_social = findViewById(R.id.button4);
        btn_quando = findViewById(R.id.LinearButton_quando);
        text_camera_ao_vivo_horario = findViewById(R.id.text_camera_ao_vivo_horario);
        text_camera_ao_vivo_locutor = findViewById(R.id.text_camera_ao_vivo_locutor);
        text_camera_ao_vivo_programacao = findViewById(R.id.text_camera_ao_vivo_programacao);
        mRecyclerView_programacao = findViewById(R.id.mProgramacaoLista);

        mRecycleView_recados = findViewById(R.id.list_recados);
        mRecycleView_pedido = findViewById(R.id.list_pedidos);

        mRecycleView_despertador = findViewById(R.id.list_despertador);
        txt_daqui_a = findViewById(R.id.textView12);
        ks = findViewById(R.id.imageView14);
        lNotConfigured = findViewById(R.id.layout_sleep_notConfigured);
        btn_play_sleep_timer = findViewById(R.id.btn_play_sleep_timer);
        btn_play_recados = findViewById(R.id.btn_play_recados);
        btn_play_despertador = findViewById(R.id.btn_play_despertador);
        btn_play_programacao = findViewById(R.id.btn_play_programacao);
        btn_play_add = findViewById(R.id.btn_play_add);

        image_ad_sleep_timer = findViewById(R.id.image_ad_sleep_timer);
        image_ad_programacao = findViewById(R.id.image_ad_programacao);
        image_ad_recados = findViewById(R.id.image_ad_recados);
        image_ad_despertador = findViewById(R.id.image_ad_despertador);
        image_ad_one = findViewById(R.id.image_ad_one);


        NavigationView navigationView = findViewById(R.id.nav_view);
        View headerView =  navigationView.getHeaderView(0);
        Menu nav_Menu = navigationView.getMenu();

        // APP_MENU is a ";"-separated list of flags; "2" enables the matching screen
        String[] MENU = getString(R.string.APP_MENU).split(";");

        if(MENU[1].equals("2")){
            active_programacao = true;
        }else active_programacao = false;


        if(MENU[0].equals("2")){
            active_camera_ao_vivo = true;
        }else active_camera_ao_vivo = false;
        if(MENU[4].equals("2")){
            active_recados = true;
        }else active_recados = false;
        if(MENU[5].equals("2")){
            active_pedidos = true;
        }else active_pedidos = false;
        if(MENU[6].equals("2")){
            active_sleep_timer = true;
        }else active_sleep_timer = false;
        if(MENU[7].equals("2")){
            active_despertador = true;
        }else active_despertador = false;
        if(MENU[8].equals("2")){
            active_fale_conosco = true;
        }else active_fale_conosco = false;
        if(MENU[8].equals("2")){
            active_fale_conosco = true;
        }else active_fale_conosco = false;
        if(MENU[10].equals("2")){
            active_locutor = true;
            active_musica_atual = true;
        }else {
            active_musica_atual = false;
            active_locutor = false;
        }

        if(MENU[9].equals("2")){
            song_title.setTextColor(getApplicationContext().getResources().getColor(R.color.colorCP));
        }else{
            FrameLayout frameLayout = findViewById(R.id.frameLayout);
            frameLayout.setVisibility(View.GONE);
           song_title.setTextColor(getApplicationContext().getResources().getColor(R.color.transparente));
        }


        if(!active_programacao){
            nav_Menu.findItem(R.id.nav_programacao).setVisible(false);
        }else {
            nav_Menu.findItem(R.id.nav_programacao).setVisible(true);
        }

        if(!active_camera_ao_vivo){
            nav_Menu.findItem(R.id.nav_camera_ao_vivo).setVisible(false);
        }else {
            nav_Menu.findItem(R.id.nav_camera_ao_vivo).setVisible(true);
        }
        if(!active_recados){
            nav_Menu.findItem(R.id.nav_recados).setVisible(false);
        }else {
            nav_Menu.findItem(R.id.nav_recados).setVisible(true);
        }
        if(!active_pedidos){
            nav_Menu.findItem(R.id.nav_pedidos).setVisible(false);
        }else {
            nav_Menu.findItem(R.id.nav_pedidos).setVisible(true);
        }
        if(!active_sleep_timer){
            nav_Menu.findItem(R.id.nav_sleep_timer).setVisible(false);
        }else {
            nav_Menu.findItem(R.id.nav_sleep_timer).setVisible(true);
        }
        if(!active_despertador){
            nav_Menu.findItem(R.id.nav_despertador).setVisible(false);
        }else {
            nav_Menu.findItem(R.id.nav_despertador).setVisible(true);
        }
        if(!active_fale_conosco){
            nav_Menu.findItem(R.id.nav_fale_conosco).setVisible(false);
        }else {
            nav_Menu.findItem(R.id.nav_fale_conosco).setVisible(true);
        }

        if(!active_locutor){
            locutor.setVisibility(View.GONE);
            text_camera_ao_vivo_locutor.setVisibility(View.GONE);
        }else {
            locutor.setVisibility(View.VISIBLE);
            text_camera_ao_vivo_locutor.setVisibility(View.VISIBLE);
        }

        if(!active_musica_atual){
            programacao.setVisibility(View.GONE);
            text_camera_ao_vivo_programacao.setVisibility(View.GONE);
            text_camera_ao_vivo_horario.setVisibility(View.GONE);
        }else {
            text_camera_ao_vivo_programacao.setVisibility(View.VISIBLE);
            programacao.setVisibility(View.VISIBLE);
            text_camera_ao_vivo_horario.setVisibility(View.VISIBLE);
        }

        ConstraintLayout main = findViewById(R.id.main_viw);

        programacao_linearLayout = findViewById(R.id.linearLayout);

        LinearLayout sleepi = findViewById(R.id.sleepi);
        LinearLayout sobri = findViewById(R.id.sobri);


        ConstraintLayout linearLayout3f = findViewById(R.id.linearLayout3f);
        ConstraintLayout linearLayout3 = findViewById(R.id.linearLayout3);
        ConstraintLayout linearLayout5 = findViewById(R.id.linearLayout5);
        ConstraintLayout linearLayout5x = findViewById(R.id.linearLayout5x);
        ConstraintLayout linearLayout5s = findViewById(R.id.linearLayout5s);
        ConstraintLayout linearLayout8 = findViewById(R.id.linearLayout8);
        if(getString(R.string.APP_BG_TIPO).equals("1")){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                main.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                programacao_linearLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout3.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout3f.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout5.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout5x.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout5s.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout8.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                sleepi.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                sobri.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                toolbar.setBackgroundDrawable( new ColorDrawable(getResources().getColor(R.color.transparente)));
                toolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.transparente)));
            } else {
                main.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
                programacao_linearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout3.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout3f.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout5.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout5x.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout8.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout5s.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
                sleepi.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
                sobri.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
            }
            toolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.transparente)));
        }else if(getString(R.string.APP_BG_TIPO).equals("2")){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                programacao_linearLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout3.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout3f.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout5.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout5x.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout8.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout5s.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                main.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                sleepi.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                sobri.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
                toolbar.setBackgroundDrawable( new ColorDrawable(getResources().getColor(R.color.transparente)));
                toolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.transparente)));
            } else {
                programacao_linearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));

                linearLayout3.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout3f.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout5s.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout5.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout5x.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
                linearLayout8.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
                main.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
                sleepi.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
                sobri.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
            }
            toolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.transparente)));
        }else if((getString(R.string.APP_BG_TIPO).equals("3"))) {

            linearLayout3.setBackgroundColor(getResources().getColor(R.color.main_color));
            linearLayout3f.setBackgroundColor(getResources().getColor(R.color.main_color));
            linearLayout5.setBackgroundColor(getResources().getColor(R.color.main_color));
            linearLayout5s.setBackgroundColor(getResources().getColor(R.color.main_color));
            sobri.setBackgroundColor(getResources().getColor(R.color.main_color));
            sleepi.setBackgroundColor(getResources().getColor(R.color.main_color));
            linearLayout5x.setBackgroundColor(getResources().getColor(R.color.main_color));
            linearLayout8.setBackgroundColor(getResources().getColor(R.color.main_color));
            programacao_linearLayout.setBackground(new ColorDrawable(getResources().getColor(R.color.main_color)));
        }

        LinearLayout ok = findViewById(R.id.ok);
        if(getString(R.string.APP_BG_TIPO).equals("1")){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ok.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
            } else {
                ok.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
            }
        }else if(getString(R.string.APP_BG_TIPO).equals("2")){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ok.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
            } else {
                ok.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
            }
        }else if((getString(R.string.APP_BG_TIPO).equals("3"))) {
            ok.setBackground(new ColorDrawable(getResources().getColor(R.color.main_color)));
        }

        btn_facebook = findViewById(R.id.btn_facebook);
        btn_facebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharedpreferences.getString("RED_FACEBOOK","")));
                MainActivity.this.startActivity(browserIntent);
            }
        });

        btn_whatsapp = findViewById(R.id.btn_whatsapp);
        btn_whatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String url = sharedpreferences.getString("RED_WHATSAPP","");
                try {
                    String encodedMessage = URLEncoder.encode("", "UTF-8");
                    String whatsAppMessage = "https://api.whatsapp.com/send?phone="+url+"&text=" + encodedMessage;
                    Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                    whatsappIntent.setData(Uri.parse(whatsAppMessage));
                    MainActivity.this.startActivity(whatsappIntent);
                } catch (Exception e){}
            }
        });

        btn_youtube = findViewById(R.id.btn_youtube);
        btn_youtube.setOnClickListener(v -> {
            Uri uri = Uri.parse(sharedpreferences.getString("RED_YOUTUBE",""));
            Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
            likeIng.setPackage("com.youtube.android");
            try {
                startActivity(likeIng);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sharedpreferences.getString("RED_YOUTUBE",""))));
            }
        });

        btn_twitter = findViewById(R.id.btn_twitter);
        btn_twitter.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(sharedpreferences.getString("RED_TWITTER","")))));

        btn_instagram = findViewById(R.id.btn_instagram);
        btn_instagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse(sharedpreferences.getString("RED_INSTAGRAM",""));
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                likeIng.setPackage("com.instagram.android");
                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sharedpreferences.getString("RED_INSTAGRAM",""))));
                }
            }
        });

        btn_websit = findViewById(R.id.btn_websit);
        btn_websit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent a = new Intent(Intent.ACTION_VIEW, Uri.parse(sharedpreferences.getString("RED_SITE","")));
                MainActivity.this.startActivity(a);
            }
        });

        if(sharedpreferences.getString("RED_FACEBOOK","").isEmpty()){
            btn_facebook.setVisibility(View.GONE);
        }else{
            if(sharedpreferences.getString("RED_FACEBOOK","").equals("#"))
                btn_facebook.setVisibility(View.GONE);
        }

        if(sharedpreferences.getString("RED_WHATSAPP","").isEmpty()){
            btn_whatsapp.setVisibility(View.GONE);
        }else{
            if(sharedpreferences.getString("RED_WHATSAPP","").equals("#"))
                btn_whatsapp.setVisibility(View.GONE);
        }

        if(sharedpreferences.getString("RED_YOUTUBE","").isEmpty()){
            btn_youtube.setVisibility(View.GONE);
        }else{
            if(sharedpreferences.getString("RED_YOUTUBE","").equals("#"))
                btn_youtube.setVisibility(View.GONE);
        }


        if(sharedpreferences.getString("RED_TWITTER","").isEmpty()){
            btn_twitter.setVisibility(View.GONE);
        }else{
            if(sharedpreferences.getString("RED_TWITTER","").equals("#"))
                btn_twitter.setVisibility(View.GONE);
        }


        if(sharedpreferences.getString("RED_INSTAGRAM","").isEmpty()){
            btn_instagram.setVisibility(View.GONE);
        }else{

            if(sharedpreferences.getString("RED_INSTAGRAM","").equals("#"))
                btn_instagram.setVisibility(View.GONE);

        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                 |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        if(is_play){
            Intent serviceIntent = new Intent(getApplicationContext(), AudioPlayerService.class);
            Util.startForegroundService(getApplicationContext(), serviceIntent);
        }

        day = new  SimpleDateFormat("EEEE", new Locale("pt", "BR")).format(new Date());
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        editorr = pref.edit();
        editorr.clear();

        if(pref.getString("SLEEP_TIMER",null)==null){
            editorr.putString("SLEEP_TIMER", "undefined");
            editorr.commit();

        }
        myListener = new MyClickListener();
        Button sleep_off = findViewById(R.id.button6);
        sleep_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                lNotConfigured.setVisibility(View.VISIBLE);
                findViewById(R.id.sleeps).setVisibility(View.GONE);

                editorr.putString("SLEEP_TIMER", "undefined");
                editorr.commit();

            }
        });
        btn_sleep_timer = findViewById(R.id.button5);
        btn_sleep_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = txt_daqui_a.getText().toString();
                String[] separated = text.split(" ");
                desligar(Integer.parseInt(separated[1]));
                lNotConfigured.setVisibility(View.GONE);
                findViewById(R.id.sleeps).setVisibility(View.VISIBLE);
            }
        });
        termos = findViewById(R.id.textView19);
        termos.setOnClickListener(v -> {
            Intent a = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.URL_TERMOS)));
            MainActivity.this.startActivity(a);
        });
        ks.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent a = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.URL_KS)));
                MainActivity.this.startActivity(a);
            }
        });


        btn_social_website = findViewById(R.id.button_website);
        btn_social_facebook = findViewById(R.id.button2);
        btn_social_instagram = findViewById(R.id.button3);

        LinearLayout mm = findViewById(R.id.mm);
        mm.setVisibility(View.GONE);



        if(sharedpreferences.getString("RED_SITE","").isEmpty()){
            btn_websit.setVisibility(View.GONE);
        }else{
            if(sharedpreferences.getString("RED_SITE","").equals("#"))
                btn_websit.setVisibility(View.GONE);
        }


        if(sharedpreferences.getString("RED_INSTAGRAM","").isEmpty()){
            btn_social_instagram.setVisibility(View.GONE);
        }else{

            if(sharedpreferences.getString("RED_INSTAGRAM","").equals("#"))
                btn_social_instagram.setVisibility(View.GONE);

        }
        btn_social_instagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse(sharedpreferences.getString("RED_INSTAGRAM",""));
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                likeIng.setPackage("com.instagram.android");
                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sharedpreferences.getString("RED_INSTAGRAM",""))));
                }

            }
        });
        btn_social_website.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent a = new Intent(Intent.ACTION_VIEW, Uri.parse(sharedpreferences.getString("RED_SITE","")));
                MainActivity.this.startActivity(a);
            }
        });
        btn_social_facebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharedpreferences.getString("RED_FACEBOOK","")));
                MainActivity.this.startActivity(browserIntent);
            }
        });





        tab = findViewById(R.id.tabLayout);
        mySwipe = findViewById(R.id.swiperefresh);
        mySwipe_pedidos = findViewById(R.id.swiperefresh_pedido);



        btn_novo_recado = findViewById(R.id.btn_novo_recado);
        btn_novo_pedido = findViewById(R.id.btn_novo_pedido);
        btn_novo_despertador = findViewById(R.id.btn_novo_despertador);

        text_fale_conosco_nome = findViewById(R.id.edit_fale_conosco_nome);
        text_fale_conosco_email = findViewById(R.id.edit_fale_conosco_email);
        text_fale_conosco_telefone = findViewById(R.id.edit_fale_conosco_telefone);
        text_fale_conosco_recado = findViewById(R.id.edit_fale_conosco_recado);
        btn_fale_consco_enviar = findViewById(R.id.button_fale_conosco_enviar);

        lj          = findViewById(R.id.teste);
    if(getString(R.string.APP_BG_TIPO).equals("1")){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            lj.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
        } else {
            lj.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
        }
    }else if((getString(R.string.APP_BG_TIPO).equals("2"))){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            lj.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
        } else {
            lj.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
        }
    }else if((getString(R.string.APP_BG_TIPO).equals("3"))) {
        lj.setBackground(new ColorDrawable(getResources().getColor(R.color.main_color)));
    }


        edit_pedido_nome = findViewById(R.id.edit_pedido_nome);
        edit_pedido_telefone = findViewById(R.id.edit_pedido_telefone);
        edit_pedido_cidade = findViewById(R.id.edit_pedido_cidade);
        edit_pedido_estado = findViewById(R.id.edit_pedido_estado);
        edit_pedido_texto = findViewById(R.id.edit_pedido_texto);
        imageButton_record = findViewById(R.id.imageButton);
        imageButton_recordx = findViewById(R.id.imageButtonx);
        imageButton3_stop = findViewById(R.id.imageButton3);
        linearLayout10w = findViewById(R.id.linearLayout10w);

        linearLayout10wr = findViewById(R.id.linearLayout10wr);

        imageButton33 = findViewById(R.id.imageButton33);
        imageButton33r = findViewById(R.id.imageButton33r);
        imageButton43 = findViewById(R.id.imageButton43);
        imageButton43r = findViewById(R.id.imageButton43r);
        txt_count = findViewById(R.id.textView29);
        txt_countr = findViewById(R.id.textView29r);
        btn_pedido_enviar = findViewById(R.id.btn_pedido_enviar);

        imageButton43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(play_rec){
                    mediaPlayer.release();
                    play_rec = false;

                    imageButton43.setImageResource(R.drawable.ic_play_arrow_black_24dps);
                    Drawable drawable = DrawableCompat.wrap(imageButton43.getBackground());
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.btn_active));
                    imageButton43.setBackground(drawable);

                }else{
                    play_audio_record();
                    imageButton43.setImageResource(R.drawable.ic_stop_black_24dp);
                    Drawable drawable = DrawableCompat.wrap(imageButton43.getBackground());
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.btn_red));
                    imageButton43.setBackground(drawable);
                    play_rec = true;
                }
            }
        });

        imageButton43r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(play_rec){
                    mediaPlayer.release();
                    if(from_recador_or_pedidos){
                        play_toogle();
                        from_recador_or_pedidos=false;
                    }
                    play_rec = false;

                    imageButton43r.setImageResource(R.drawable.ic_play_arrow_black_24dps);
                    Drawable drawable = DrawableCompat.wrap(imageButton43r.getBackground());
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.btn_active));
                    imageButton43r.setBackground(drawable);

                }else{
                    play_audio_recordr();
                    imageButton43r.setImageResource(R.drawable.ic_stop_black_24dp);
                    Drawable drawable = DrawableCompat.wrap(imageButton43r.getBackground());
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.btn_red));
                    imageButton43r.setBackground(drawable);
                    play_rec = true;
                }
            }
        });


        imageButton33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout10w.setVisibility(View.GONE);
                edit_pedido_texto.setVisibility(View.VISIBLE);
                imageButton_record.setVisibility(View.VISIBLE);
                File fdelete = new File(outputFile+"/bluewave_audio_pedidos.mp3");
                fdelete.delete();
            }
        });

        edit_recado_textor = findViewById(R.id.edit_recado_textor);

        imageButton33r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                linearLayout10wr.setVisibility(View.GONE);
                edit_recado_textor.setVisibility(View.VISIBLE);
                imageButton_recordx.setVisibility(View.VISIBLE);
                File fdelete = new File(outputFile+"/bluewave_audio_recados.mp3");
                fdelete.delete();
                has_audio = false;
            }
        });


        const_rec_recado = findViewById(R.id.const_reds);
        const_rec = findViewById(R.id.const_red);

        const_rec_recado.setVisibility(View.GONE);
        const_rec.setVisibility(View.GONE);

        linearLayout10w.setVisibility(View.GONE);
        linearLayout10wr.setVisibility(View.GONE);

        imageButton3_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout10w.setVisibility(View.VISIBLE);
                const_rec.setVisibility(View.GONE);
                btn_pedido_enviar.setEnabled(true);
                Drawable drawable = DrawableCompat.wrap(btn_pedido_enviar.getBackground());
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.btn_active));
                btn_pedido_enviar.setBackground(drawable);
                stop_record();
            }
        });

        imageButton3_stops = findViewById(R.id.imageButton3r);

        imageButton3_stops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout10wr.setVisibility(View.VISIBLE);
                const_rec_recado.setVisibility(View.GONE);
                btn_recado_enviarr.setEnabled(true);
                Drawable drawable = DrawableCompat.wrap(btn_recado_enviarr.getBackground());
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.btn_active));
                btn_recado_enviarr.setBackground(drawable);
                stop_recordr();
            }
        });

        imageButton_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_pedido_texto.setVisibility(View.GONE);
                const_rec.setVisibility(View.VISIBLE);
                imageButton_record.setVisibility(View.GONE);
                btn_pedido_enviar.setEnabled(false);

                if(is_play){
                    play_toogle();
                    from_recador_or_pedidos=true;
                }
                Drawable drawable = DrawableCompat.wrap(btn_pedido_enviar.getBackground());
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.btn_inactive));
                btn_pedido_enviar.setBackground(drawable);
                start_record();
            }
        });








        edit_pedido_nome.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    if(edit_pedido_nome.getText().toString().isEmpty()){
                        edit_pedido_nome.setError("Campo obrigatório");
                    }
                }
            }
        });
        edit_pedido_telefone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
        edit_pedido_cidade.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    if(edit_pedido_cidade.getText().toString().isEmpty()){
                        edit_pedido_cidade.setError("Campo obrigatório");
                    }
                }
            }
        });
        edit_pedido_estado.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (edit_pedido_estado.getText().toString().isEmpty()) {
                        edit_pedido_estado.setError("Campo obrigatório");
                    }
                }
            }
        });


        btn_pedido_enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_pedido_texto.onEditorAction(EditorInfo.IME_ACTION_DONE);
                String NOME = edit_pedido_nome.getText().toString();
                String TELEFONE = edit_pedido_telefone.getText().toString();
                String CIDADE = edit_pedido_cidade.getText().toString();
                String ESTADO = edit_pedido_estado.getText().toString();
                String DESCRICAO = edit_pedido_texto.getText().toString();

                if(!NOME.isEmpty() && !CIDADE.isEmpty() && !ESTADO.isEmpty()){
                    send_data(NOME,TELEFONE,CIDADE,ESTADO,DESCRICAO);
                }else{
                    if(NOME.isEmpty()) edit_pedido_nome.setError("Campo obrigatório");
                    if(CIDADE.isEmpty()) edit_pedido_cidade.setError("Campo obrigatório");
                    if(ESTADO.isEmpty()){ edit_pedido_estado.setError("Campo obrigatório");}

                }


            }
        });

         linearLayout6          = findViewById(R.id.linearLayout6);
        if(getString(R.string.APP_BG_TIPO).equals("1")){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                linearLayout6.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
            } else {
                linearLayout6.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
            }
        }else if((getString(R.string.APP_BG_TIPO).equals("2"))){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                linearLayout6.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
            } else {
                linearLayout6.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
            }
        }else if((getString(R.string.APP_BG_TIPO).equals("3"))) {
            linearLayout6.setBackground(new ColorDrawable(getResources().getColor(R.color.main_color)));
        }

        edit_recado_nome = findViewById(R.id.edit_recado_nome);
        edit_recado_telefone = findViewById(R.id.edit_recado_telefone);
        edit_recado_cidade = findViewById(R.id.edit_recado_cidade);
        edit_recado_estado = findViewById(R.id.edit_recado_estado);
        imageButton_record = findViewById(R.id.imageButton);
        linearLayout10w = findViewById(R.id.linearLayout10w);


        imageButton33 = findViewById(R.id.imageButton33);
        imageButton43 = findViewById(R.id.imageButton43);
        imageButton43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(play_rec){
                    mediaPlayer.release();
                    if(from_recador_or_pedidos){
                        play_toogle();
                        from_recador_or_pedidos=false;
                    }
                    play_rec = false;
                    imageButton43.setImageResource(R.drawable.ic_play_arrow_black_24dps);
                    Drawable drawable = DrawableCompat.wrap(imageButton43.getBackground());
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.btn_active));
                    imageButton43.setBackground(drawable);

                }else{
                    play_audio_record();
                    imageButton43.setImageResource(R.drawable.ic_stop_black_24dp);
                    Drawable drawable = DrawableCompat.wrap(imageButton43.getBackground());
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.btn_red));
                    imageButton43.setBackground(drawable);
                    play_rec = true;
                }
            }
        });

        imageButton33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout10w.setVisibility(View.GONE);
                edit_pedido_texto.setVisibility(View.VISIBLE);
                imageButton_record.setVisibility(View.VISIBLE);
                File fdelete = new File(outputFile+"/bluewave_audio_pedidos.mp3");
                fdelete.delete();
                has_audio = false;
            }
        });


        const_rec = findViewById(R.id.const_red);
        const_rec.setVisibility(View.GONE);
        linearLayout10w.setVisibility(View.GONE);
        imageButton3_stop.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                linearLayout10w.setVisibility(View.VISIBLE);
                const_rec.setVisibility(View.GONE);
                btn_pedido_enviar.setEnabled(true);
                Drawable drawable = DrawableCompat.wrap(btn_pedido_enviar.getBackground());
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.btn_active));
                btn_pedido_enviar.setBackground(drawable);
                stop_record();
            }
        });

        btn_recado_enviarr = findViewById(R.id.btn_recado_enviarr);

        imageButton_recordx.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                edit_recado_textor.setVisibility(View.GONE);
                const_rec_recado.setVisibility(View.VISIBLE);
                imageButton_recordx.setVisibility(View.GONE);

                btn_recado_enviarr.setEnabled(false);

                if(is_play){
                    play_toogle();
                    from_recador_or_pedidos=true;
                }
                Drawable drawable = DrawableCompat.wrap(btn_recado_enviarr.getBackground());
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.btn_inactive));
                btn_recado_enviarr.setBackground(drawable);
                start_recordr();
            }
        });




        edit_recado_nome.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    if(edit_recado_nome.getText().toString().isEmpty()){
                        edit_recado_nome.setError("Campo obrigatório");
                    }
                }
            }
        });
        edit_recado_telefone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });

        edit_recado_cidade.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    if(edit_recado_cidade.getText().toString().isEmpty()){
                        edit_recado_cidade.setError("Campo obrigatório");
                    }
                }
            }
        });
        edit_recado_estado.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    if(edit_recado_estado.getText().toString().isEmpty()){
                        edit_recado_estado.setError("Campo obrigatório");
                    }
                }
            }
        });


        btn_recado_enviarr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_recado_textor.onEditorAction(EditorInfo.IME_ACTION_DONE);
                String NOME = edit_recado_nome.getText().toString();
                String TELEFONE = edit_recado_telefone.getText().toString();
                String CIDADE = edit_recado_cidade.getText().toString();
                String ESTADO = edit_recado_estado.getText().toString();
                String DESCRICAO = edit_recado_textor.getText().toString();
                if(!NOME.isEmpty() && !CIDADE.isEmpty() && !ESTADO.isEmpty() && (has_audio || !DESCRICAO.isEmpty())){
                    send_data_recado(NOME,TELEFONE,CIDADE,ESTADO,DESCRICAO);
                }else{
                    if(NOME.isEmpty()) edit_recado_nome.setError("Campo obrigatório");
                    if(CIDADE.isEmpty()) edit_recado_cidade.setError("Campo obrigatório");

                    if(ESTADO.isEmpty()) edit_recado_estado.setError("Campo obrigatório");
                    if(!has_audio&&DESCRICAO.isEmpty()) edit_recado_textor.setError("Campo obrigatório");
                }


            }
        });

        text_fale_conosco_nome.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    if(text_fale_conosco_nome.getText().toString().isEmpty()){
                        text_fale_conosco_nome.setError("Campo obrigatório");
                    }
                }
            }
        });
        text_fale_conosco_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    if(text_fale_conosco_email.getText().toString().isEmpty()){
                        text_fale_conosco_email.setError("Campo obrigatório");
                    }
                }
            }
        });
        text_fale_conosco_recado.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    if(text_fale_conosco_recado.getText().toString().isEmpty()){
                        text_fale_conosco_recado.setError("Campo obrigatório");
                    }
                }
            }
        });
        btn_fale_consco_enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send_fale_conosco();
            }
        });

        btn_novo_recado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title.setText("NOVO RECADO");
                current_window_position = 12;
                current_window_title = "NOVO RECADO";
                vf.setDisplayedChild(12);
                drawer.closeDrawer(Gravity.LEFT);

            }
        });

        btn_novo_pedido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title.setText("NOVO PEDIDO");
                current_window_position = 11;
                current_window_title = "NOVO PEDIDO";
                vf.setDisplayedChild(11);
                drawer.closeDrawer(Gravity.LEFT);

            }
        });




        LinearLayout bip          = findViewById(R.id.bip);
        if(getString(R.string.APP_BG_TIPO).equals("1")){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                bip.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
            } else {
                bip.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
            }

        }else if((getString(R.string.APP_BG_TIPO).equals("2"))){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                bip.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.fundo));
            } else {
                bip.setBackground(ContextCompat.getDrawable(this, R.drawable.fundo));
            }
        }else if((getString(R.string.APP_BG_TIPO).equals("3"))) {
            bip.setBackground(new ColorDrawable(getResources().getColor(R.color.main_color)));
        }

        dao = new DespertadorDAO(this);
        edit_despertador_hora = findViewById(R.id.edit_despertador_hora);
        btn_despertador_save = findViewById(R.id.btn_despertador_save);
        text_domingo = findViewById(R.id.text_domingo);
        text_segunda = findViewById(R.id.text_segunda);
        text_terca = findViewById(R.id.text_terca);
        text_quarta = findViewById(R.id.text_quarta);
        text_quinta = findViewById(R.id.text_quinta);
        text_sexta = findViewById(R.id.text_sexta);
        text_sabado = findViewById(R.id.text_sabado);
        Intent intent = getIntent();
        if (intent.hasExtra("data")) {
            data_despertador_item =
                    (Data_Despertador) intent.getSerializableExtra("data");
            Switch sw = findViewById(R.id.vibrar);
            EditText edit_marcador = findViewById(R.id.edit_marcador);
            EditText edit_despertador_hora = findViewById(R.id.edit_despertador_hora);
            edit_marcador.setText(data_despertador_item.getMarcador());
            edit_despertador_hora.setText(data_despertador_item.getHora());

            if(data_despertador_item.getVibrar().equals("true")){
                sw.setChecked(true);
            }else sw.setChecked(false);

            active_domingo = false;
            active_segunda = false;
            active_terca = false;
            active_quarta = false;
            active_quinta = false;
            active_sexta = false;
            active_sabado = false;


            if(data_despertador_item.getDomingo().equals("true")){
                text_domingo.setBackgroundResource(R.color.dia_azul);
                active_domingo = true;
            }else{
                text_domingo.setBackgroundResource(R.color.dia_cinza);
                active_domingo = false;
            }
            if(data_despertador_item.getSegunda().equals("true")){
                text_segunda.setBackgroundResource(R.color.dia_azul);
                active_segunda = true;

            }else{
                text_segunda.setBackgroundResource(R.color.dia_cinza);
                active_segunda = false;


            }
            if(data_despertador_item.getTerca().equals("true")){
                text_terca.setBackgroundResource(R.color.dia_azul);
                active_terca = true;

            }else{
                text_terca.setBackgroundResource(R.color.dia_cinza);
                active_terca = false;
            }

            if(data_despertador_item.getQuarta().equals("true")){
                text_quarta.setBackgroundResource(R.color.dia_azul);
                active_quarta = true;

            }else{
                text_quarta.setBackgroundResource(R.color.dia_cinza);
                active_quarta = false;
            }
            if(data_despertador_item.getQuinta().equals("true")){
                text_quinta.setBackgroundResource(R.color.dia_azul);
                active_quinta = true;

            }else{
                text_quinta.setBackgroundResource(R.color.dia_cinza);
                active_quinta = false;
            }
            if(data_despertador_item.getSexta().equals("true")){
                text_sexta.setBackgroundResource(R.color.dia_azul);
                active_sexta = true;

            }else{
                text_sexta.setBackgroundResource(R.color.dia_cinza);
                active_sexta = false;
            }
            if(data_despertador_item.getSabado().equals("true")){
                text_sabado.setBackgroundResource(R.color.dia_azul);
                active_sabado = true;
            }else{
                text_sabado.setBackgroundResource(R.color.dia_cinza);
                active_sabado = false;
            }
        }

        text_domingo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!active_domingo){
                    text_domingo.setBackgroundResource(R.color.dia_azul);
                    active_domingo = true;
                }else {
                    text_domingo.setBackgroundResource(R.color.dia_cinza);
                    active_domingo = false;
                }
            }
        });

        text_segunda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!active_segunda){
                    text_segunda.setBackgroundResource(R.color.dia_azul);
                    active_segunda = true;
                }else {
                    text_segunda.setBackgroundResource(R.color.dia_cinza);
                    active_segunda = false;
                }
            }
        });

        text_terca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!active_terca){
                    text_terca.setBackgroundResource(R.color.dia_azul);
                    active_terca = true;
                }else {
                    text_terca.setBackgroundResource(R.color.dia_cinza);
                    active_terca = false;
                }
            }
        });

        text_quarta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!active_quarta){
                    text_quarta.setBackgroundResource(R.color.dia_azul);
                    active_quarta = true;
                }else {
                    text_quarta.setBackgroundResource(R.color.dia_cinza);
                    active_quarta = false;
                }
            }
        });

        text_quinta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!active_quinta){
                    text_quinta.setBackgroundResource(R.color.dia_azul);
                    active_quinta = true;
                }else {
                    text_quinta.setBackgroundResource(R.color.dia_cinza);
                    active_quinta = false;
                }
            }
        });

        text_sexta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!active_sexta){
                    text_sexta.setBackgroundResource(R.color.dia_azul);
                    active_sexta = true;
                }else {
                    text_sexta.setBackgroundResource(R.color.dia_cinza);
                    active_sexta = false;
                }
            }
        });

        text_sabado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!active_sabado){
                    text_sabado.setBackgroundResource(R.color.dia_azul);
                    active_sabado = true;
                }else {
                    text_sabado.setBackgroundResource(R.color.dia_cinza);
                    active_sabado = false;
                }
            }
        });

        edit_despertador_hora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog;


                timePickerDialog = new TimePickerDialog(
                        MainActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                String intToTime = String.format("%02d:%02d", selectedHour, selectedMinute);

                                edit_despertador_hora.setText( intToTime );
                            }
                        },
                        hour,
                        minute,
                        true
                );
                timePickerDialog.show();
            }
        });

        btn_despertador_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Switch sw = findViewById(R.id.vibrar);
                EditText edit_marcador = findViewById(R.id.edit_marcador);
                EditText edit_despertador_hora = findViewById(R.id.edit_despertador_hora);


                if (data_despertador_item == null) {
                    save(edit_marcador.getText().toString(), edit_despertador_hora.getText().toString(),"true",""+sw.isChecked());
                }else{
                    update(edit_marcador.getText().toString(),edit_despertador_hora.getText().toString(),data_despertador_item.getIs_active(),""+sw.isChecked());
                }
                title.setText("DESPERTADOR");
                vf.setDisplayedChild(9);
                getDespertadors();
            }
        });
        btn_novo_despertador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title.setText("DEFINIR ALARME");
                vf.setDisplayedChild(13);
                drawer.closeDrawer(Gravity.LEFT);
            }
        });

        mySwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRecadosItens.clear();
                mRecycleView_recados.getAdapter().notifyDataSetChanged();
                getRecados();
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        // Stop the refreshing indicator
                        if (mySwipe.isRefreshing()) {
                            mySwipe.setRefreshing(false);
                        }
                    }
                }, 300);

            }
        });

        mySwipe_pedidos.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPedidosItens.clear();
                if (mPedidosAdapter != null) mPedidosAdapter.notifyDataSetChanged();
                getPedidos();
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        // Stop the refreshing indicator
                        if (mySwipe_pedidos.isRefreshing()) {
                            mySwipe_pedidos.setRefreshing(false);
                        }
                    }
                }, 300);

            }
        });


        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getText().toString().equals("DOM")){
                    mProgramacaoItens.clear();
                    getProgramacoes("1");
                }else if(tab.getText().toString().equals("SEG")){
                    mProgramacaoItens.clear();
                    getProgramacoes("2");
                }else if(tab.getText().toString().equals("TER")){
                    mProgramacaoItens.clear();
                    getProgramacoes("3");
                }else if(tab.getText().toString().equals("QUA")){
                    mProgramacaoItens.clear();
                    getProgramacoes("4");
                }else if(tab.getText().toString().equals("QUI")){
                    mProgramacaoItens.clear();
                    getProgramacoes("5");
                }else if(tab.getText().toString().equals("SEX")){
                    mProgramacaoItens.clear();
                    getProgramacoes("6");
                }else if(tab.getText().toString().equals("SAB")){
                    mProgramacaoItens.clear();
                    getProgramacoes("7");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });






      mRecycleView_recados.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        //Initiliazing the recylerview
        mRecycleView_recados.setHasFixedSize(true);
        mRecycleView_pedido.setHasFixedSize(true);
        mRecycleView_pedido.setLayoutManager(new LinearLayoutManager(this));





        mRecycleView_despertador.setHasFixedSize(true);
        mRecycleView_despertador.setLayoutManager(new LinearLayoutManager(this));




        mRecyclerView_programacao.setHasFixedSize(true);
        mRecyclerView_programacao.setLayoutManager(new LinearLayoutManager(this));

        mProgramacaoItens = new ArrayList<>();

        mRecadosItens = new ArrayList<>();
        mPedidosItens = new ArrayList<>();

        connectivityStatusReceiver = new WifiReceiver(this);

        IntentFilter intentToReceiveFilter = new IntentFilter();
        intentToReceiveFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");


        registerReceiver(connectivityStatusReceiver, intentToReceiveFilter);


        ItemTouchHelper itemTouchHelper =
                new ItemTouchHelper(simpleCallbacks);

        itemTouchHelper.attachToRecyclerView(mRecycleView_pedido);


        //Creating a volley request queue object
        mRequestQueue = Volley.newRequestQueue(this);
        getSocial();
        getSite();
        getAd();

        getProgramacoes("1");
        getRecados();
        image = findViewById(R.id.image_ad);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Intent.ACTION_VIEW, Uri.parse(AD_LINK));
                MainActivity.this.startActivity(a);
            }
        });
        btn_quando.setOnClickListener(view -> {

            Sleep_timer_Dialog_Fragment singleChoiceDialogFragment = new Sleep_timer_Dialog_Fragment();
            singleChoiceDialogFragment.setCancelable(false);
            singleChoiceDialogFragment.show(getSupportFragmentManager(), "Single Choice Dialog");
        });
        btn_plus_social.setOnClickListener(view -> {
            getSocial();
            title.setText("REDES SOCIAIS");
            vf.setDisplayedChild(10);
            drawer.closeDrawer(Gravity.LEFT);

        });
        title.setText(APP_NAME.toUpperCase());


        setSupportActionBar(toolbar);



        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();


        navigationView.setNavigationItemSelectedListener(this);

        btn_play_add.setImageResource(R.drawable.img_stop_r);
        btn_play_despertador.setImageResource(R.drawable.img_stop_r);
        btn_play_programacao.setImageResource(R.drawable.img_stop_r);
        btn_play_recados.setImageResource(R.drawable.img_stop_r);
        btn_play_sleep_timer.setImageResource(R.drawable.img_stop_r);






        img_play.setImageResource(R.drawable.ic_stop_black_24dp);
        global_player.setImageResource(R.drawable.ing_stop);
        global_player_sleeptimer.setImageResource(R.drawable.ing_stop);
        global_player_programacao.setImageResource(R.drawable.ing_stop);
        global_player_recados.setImageResource(R.drawable.ing_stop);
        global_player_pedidos.setImageResource(R.drawable.ing_stop);
        global_player_despertador.setImageResource(R.drawable.ing_stop);

        global_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                play_toogle();
            }
        });
        global_player_programacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play_toogle();
            }
        });
        global_player_sleeptimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play_toogle();
            }
        });
        global_player_despertador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play_toogle();
            }
        });
        global_player_recados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play_toogle();
            }
        });
        global_player_pedidos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play_toogle();
            }
        });

        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play_toogle();
            }
        });
        image_ad_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Intent.ACTION_VIEW, Uri.parse(AD_LINK));
                MainActivity.this.startActivity(a);
            }
        });
        image_ad_despertador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Intent.ACTION_VIEW, Uri.parse(AD_LINK));
                MainActivity.this.startActivity(a);
            }
        });
        image_ad_recados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Intent.ACTION_VIEW, Uri.parse(AD_LINK));
                MainActivity.this.startActivity(a);
            }
        });
        image_ad_programacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Intent.ACTION_VIEW, Uri.parse(AD_LINK));
                MainActivity.this.startActivity(a);
            }
        });
        image_ad_sleep_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Intent.ACTION_VIEW, Uri.parse(AD_LINK));
                MainActivity.this.startActivity(a);
            }
        });



        btn_play_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play_toogle();
            }
        });
        btn_play_programacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play_toogle();
            }
        });
        btn_play_despertador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play_toogle();
            }
        });
        btn_play_recados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play_toogle();
            }
        });
        btn_play_sleep_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play_toogle();
            }
        });



        LocalBroadcastManager.getInstance(this).registerReceiver(song_information_receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String PRO_NOME = intent.getStringExtra("programa");
                String locutor = intent.getStringExtra("locutor");
                String horario_fim = intent.getStringExtra("horario_fim");
                String horario_inicio = intent.getStringExtra("horario_inicio");
                if(PRO_NOME.equals("null")){
                    programacao.setText("Nenhum programa no momento");
                    text_camera_ao_vivo_programacao.setText("Nenhum programa no momento");
                }else{

                    if(!active_musica_atual){
                        text_camera_ao_vivo_programacao.setText("");


                        programacao.setText("");
                    }else{
                        text_camera_ao_vivo_programacao.setText(PRO_NOME);

                        programacao.setText(PRO_NOME);
                    }
                }

                if(locutor.equals("null")){
                    MainActivity.this.locutor.setText("");
                }else{
                    if(!active_musica_atual){

                        text_camera_ao_vivo_locutor.setText("");
                        text_camera_ao_vivo_horario.setText("");

                        MainActivity.this.locutor.setText("");
                    }else{
                        text_camera_ao_vivo_locutor.setText("Com "+locutor);
                        text_camera_ao_vivo_horario.setText(horario_inicio+" - "+horario_fim);

                        MainActivity.this.locutor.setText("Com "+locutor);
                    }
                }
            }
        }, new IntentFilter("sendSongInformationPost"));




        LocalBroadcastManager.getInstance(this).registerReceiver(song_receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {



                String song = intent.getStringExtra("musica");
                String cover =    intent.getStringExtra("cover");

                try{
                    Picasso.with(getApplicationContext()).load(cover).resize(300,300).placeholder(R.drawable.icon_music_png).into(cover_song);
                    if(song.length() < 28){
                        song_title.setText("\t \t \t \t \t \t"+song+"\t \t \t \t \t \t \t \t \t \t \t \t \t \t \t \t \t \t");
                    }else{
                        song_title.setText(song);
                    }
                }catch (Exception a){}
            }
        }, new IntentFilter("AudioPlayService"));


        LocalBroadcastManager.getInstance(this).registerReceiver(stop_receiver = new BroadcastReceiver() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onReceive(Context context, Intent intent) {


                play_toogle();
                sleep_off();

            }
        }, new IntentFilter("tothestop"));


        LocalBroadcastManager.getInstance(this).registerReceiver(player_receiver = new BroadcastReceiver() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onReceive(Context context, Intent intent) {


                play_toogle();
                title.setText(APP_NAME.toUpperCase());
                vf.setDisplayedChild(0);

                current_window_position = 0;
                current_window_title = APP_NAME.toUpperCase();
                String isVirate = intent.getStringExtra("vibrate");

                    if(isVirate.equals("true")){
                        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        if(v.hasVibrator()){
                            long[] pattern = {0, 1000, 1000, 1000, 1000};
                            Thread vThread = new Thread(){
                                public void run(){
                                    for (int i = 0; i < 2; i++) {
                                        v.vibrate(pattern, -1);
                                        try{
                                            Thread.sleep(2000);
                                        } catch (InterruptedException e) {
                                        }
                                    }
                                }
                            };
                            vThread.start();
                        }

                    }

            }
        }, new IntentFilter("player"));

        LocalBroadcastManager.getInstance(this).registerReceiver(stats_receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {



                reset();

            }
        }, new IntentFilter("audioStats"));

        LinearLayout sleep_t_ll = findViewById(R.id.sleeps);
        sleep_t_ll.setVisibility(View.GONE);
        song_title.setSelected(true);

    }
    public void desligar(int minute){
        Date date = new Date();
        long time = date.getTime();
        Date date2 = new Date((time + (minute * 60 * 1000)));
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");


        editorr.putString("SLEEP_TIMER", dateFormat.format(date2));
        editorr.commit();
        ((TextView) findViewById(R.id.textView15)).setText(dateFormat.format(date2));


    }
    public void clear_fields(){
        text_fale_conosco_nome.setText("");
        text_fale_conosco_email.setText("");
        text_fale_conosco_telefone.setText("");
        text_fale_conosco_recado.setText("");
    }
    private void send_fale_conosco(){
        String CON_NOME = text_fale_conosco_nome.getText().toString();
        String CON_EMAIL = text_fale_conosco_email.getText().toString();
        String CON_TELEFONE = text_fale_conosco_telefone.getText().toString();
        String CON_ASSUNTO = "Contato realizado pelo Aplicativo "+getString(R.string.app_name);
        String CON_MENSAGEM = text_fale_conosco_recado.getText().toString();

        if(!CON_NOME.isEmpty() && !CON_EMAIL.isEmpty() && ! CON_MENSAGEM.isEmpty()){
            StringRequest stringRequest = new StringRequest(Request.Method.POST,  getString(R.string.URL_FALE_CONOSCO),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                clear_fields();
                                Snackbar snack = Snackbar.make(findViewById(android.R.id.content), "Mensagem enviada com sucesso!", Snackbar.LENGTH_SHORT);
                                snack.show();

                                JSONObject obj = new JSONObject(response);

                            } catch (JSONException e) {

                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Snackbar.make(findViewById(android.R.id.content), "Mensagem não enviada, verifique sua conexão.", Snackbar.LENGTH_SHORT).show();
                        }
                    }) {
                @Override
                public Map<String, String> getParams()
                {
                    Map<String, String>  params = new HashMap<String, String >();
                    params.put("CON_NOME", CON_NOME);
                    params.put("CON_EMAIL", CON_EMAIL);
                    params.put("CON_TELEFONE", CON_TELEFONE);
                    params.put("CON_ASSUNTO", CON_ASSUNTO);
                    params.put("CON_MENSAGEM", CON_MENSAGEM);

                    return params;
                }
                @Override
                public Priority getPriority() {
                    return Priority.IMMEDIATE;

                }
            };
            mRequestQueue.add(stringRequest);

        }else{
            if(CON_NOME.isEmpty()){
                text_fale_conosco_nome.setError("Campo obrigatório");
            }
            if(CON_EMAIL.isEmpty()){
                text_fale_conosco_email.setError("Campo obrigatório");
            }
            if(CON_MENSAGEM.isEmpty()){
                text_fale_conosco_recado.setError("Campo obrigatório");
            }
        }
    }
    private void getProgramacoes(final String SWEEK) {


        mRequestQueue.getCache().clear();
        String url = getString(R.string.URL_PROGRAMACOES)+"&sweek="+SWEEK;

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for(int i = 0; i < response.length(); i++) {
                        JSONObject hit = response.getJSONObject(i);

                        String PRG_NOME = hit.getString("PRO_NOME");
                        String HORARIO = hit.getString("PRG_INICIO");
                        String LOCUTOR = hit.getString("LOC_NOME");
                        String LOCUTOR_img = hit.getString("LOC_FOTO");

                        mProgramacaoItens.add(new ProgramacaoItens(PRG_NOME, HORARIO,"",LOCUTOR,LOCUTOR_img));

                    }

                    mProgramacaoAdapter = new ProgramacaoAdapter(MainActivity.this, mProgramacaoItens, SWEEK);
                    mRecyclerView_programacao.setAdapter(mProgramacaoAdapter);

                }catch(Exception e){

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        mRequestQueue.add(request);
    }


    private void getRecados() {


        mRequestQueue.getCache().clear();
        String url = getString(R.string.URL_RECADOS);

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    if(response.length() == 0){

                        recados_none.setVisibility(View.VISIBLE);
                    }else{
                        recados_none.setVisibility(View.GONE);
                    }
                    for(int i = 0; i < response.length(); i++) {
                        JSONObject hit = response.getJSONObject(i);

                        String REC_ID = hit.getString("REC_ID");
                        String REC_NOME = hit.getString("REC_NOME");
                        String REC_CIDADE = hit.getString("REC_CIDADE");
                        String REC_ESTADO = hit.getString("REC_ESTADO");
                        String REC_DESCRICAO = hit.getString("REC_DESCRICAO");
                        String REC_AUDIO = hit.getString("REC_AUDIO");
                        String REC_STATUS = hit.getString("REC_STATUS");
                        String REC_DATA = hit.getString("REC_DATA");
                        String REC_IP = hit.getString("REC_IP");
                        String REC_EXT_ID = hit.getString("REC_EXT_ID");
                        String REC_TIPO = hit.getString("REC_TIPO");
                        String REC_SIT_ID = hit.getString("REC_SIT_ID");
                        String REC_LINK = hit.optString("REC_LINK");


                        mRecadosItens.add(new RecadosItens(REC_ID, REC_NOME,REC_CIDADE,REC_ESTADO,REC_DESCRICAO,REC_AUDIO,REC_STATUS,REC_DATA,REC_IP,REC_EXT_ID,REC_TIPO,REC_SIT_ID,REC_LINK));

                    }

                    mRecadosAdapter = new RecadosAdapter(MainActivity.this, mRecadosItens);
                    mRecycleView_recados.setAdapter(mRecadosAdapter);
                    mRecadosAdapter.notifyDataSetChanged();


                }catch(Exception e){

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        mRequestQueue.add(request);
    }
    private void getPedidos() {



        String url = getString(R.string.URL_PEDIDOS)+"&uuid="+uuid(this);

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    if(response.length() == 0){

                        pedidos_none.setVisibility(View.VISIBLE);
                    }else{
                        pedidos_none.setVisibility(View.GONE);
                    }


                    for(int i = 0; i < response.length(); i++) {
                        JSONObject hit = response.getJSONObject(i);

                        String PED_ID = hit.getString("PED_ID");
                        String PED_DATA = hit.getString("PED_DATA");

                        String PED_DESCRICAO = hit.getString("PED_DESCRICAO");

                        mPedidosItens.add(new PedidosItens( PED_ID, PED_DATA,PED_DESCRICAO));

                    }
                    mPedidosAdapter = new PedidosAdapter(MainActivity.this, mPedidosItens);
                    mRecycleView_pedido.setAdapter(mPedidosAdapter);


                }catch(Exception e){

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        mRequestQueue.add(request);
    }

    public void play_toogle(){
        Intent serviceIntent = new Intent(getApplicationContext(), AudioPlayerService.class);
        if(is_play){
            reset();
            Intent player = new Intent("foreground");
            player.putExtra("stop", true);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(player);

        }else{
            is_play = true;

            btn_play_despertador.setImageResource(R.drawable.img_stop_r);
            btn_play_recados.setImageResource(R.drawable.img_stop_r);
            btn_play_sleep_timer.setImageResource(R.drawable.img_stop_r);
            btn_play_programacao.setImageResource(R.drawable.img_stop_r);
            btn_play_add.setImageResource(R.drawable.img_stop_r);


            global_player.setImageResource(R.drawable.ing_stop);
            global_player_programacao.setImageResource(R.drawable.ing_stop);
            global_player_sleeptimer.setImageResource(R.drawable.ing_stop);
            global_player_recados.setImageResource(R.drawable.ing_stop);
            global_player_pedidos.setImageResource(R.drawable.ing_stop);
            global_player_despertador.setImageResource(R.drawable.ing_stop);

            img_play.setImageResource(R.drawable.ic_stop_black_24dp);
            Util.startForegroundService(getApplicationContext(), serviceIntent);
        }
    }


    public void reset(){

        btn_play_add.setImageResource(R.drawable.img_play_r);
        btn_play_sleep_timer.setImageResource(R.drawable.img_play_r);
        btn_play_recados.setImageResource(R.drawable.img_play_r);
        btn_play_despertador.setImageResource(R.drawable.img_play_r);
        btn_play_programacao.setImageResource(R.drawable.img_play_r);
        global_player.setImageResource(R.drawable.img_play);
        global_player_programacao.setImageResource(R.drawable.img_play);
        global_player_sleeptimer.setImageResource(R.drawable.img_play);
        global_player_recados.setImageResource(R.drawable.img_play);
        global_player_pedidos.setImageResource(R.drawable.img_play);
        global_player_despertador.setImageResource(R.drawable.img_play);
        img_play.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        is_play = false;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
                super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String shareBody = "Olá, tudo bem? Baixe o aplicativo "+getString(R.string.app_name)+" e ouça nossa programação em qualquer lugar.\n\nAndroid: "+sharedpreferences.getString("SIT_LINK_ANDROID","")+" \n\n\n "+sharedpreferences.getString("RED_SITE","")+"";
            String shareSub = "";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

            startActivity(Intent.createChooser(sendIntent, "Compartilhar com"));
            return true;


        } else return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {

            title.setText(APP_NAME.toUpperCase());

            vf.setDisplayedChild(0);
            current_window_position = 0;
            current_window_title = APP_NAME.toUpperCase();

        }else if (id == R.id.nav_despertador) {
            title.setText("DESPERTADOR");

            current_window_position = 9;
            current_window_title = "DESPERTADOR";
            is_despertador = true;

            getDespertadors();

            vf.setDisplayedChild(9);

        } else if (id == R.id.nav_social) {
            getSocial();
            title.setText("REDES SOCIAIS");
            Log.e("tiago","porraaaa");
            if(!sharedpreferences.getString("RED_FACEBOOK","").isEmpty()){
                btn_facebook.setVisibility(View.VISIBLE);
            }


            if(!sharedpreferences.getString("RED_WHATSAPP","").isEmpty()){
                btn_whatsapp.setVisibility(View.VISIBLE);
            }


            if(!sharedpreferences.getString("RED_YOUTUBE","").isEmpty()){
                btn_youtube.setVisibility(View.VISIBLE);
            }


            if(!sharedpreferences.getString("RED_TWITTER","").isEmpty()){
                btn_twitter.setVisibility(View.VISIBLE);
            }


            if(!sharedpreferences.getString("RED_INSTAGRAM","").isEmpty()){
                btn_instagram.setVisibility(View.VISIBLE);
            }






            vf.setDisplayedChild(10);
            drawer.closeDrawer(Gravity.LEFT);

        } else if (id == R.id.nav_fale_conosco) {
            title.setText("FALE CONOSCO");

            vf.setDisplayedChild(7);
            current_window_position = 7;
            current_window_title = "FALE CONOSCO";
            is_despertador = false;
        } else if (id == R.id.nav_recados) {
            title.setText("RECADOS");
            vf.setDisplayedChild(6);
            is_despertador = false;
            current_window_position = 6;
            current_window_title = "RECADOS";


        }else if (id == R.id.nav_pedidos) {
            title.setText("NOVO PEDIDO");

            vf.setDisplayedChild(11);
            current_window_position = 11;
            current_window_title = "NOVO PEDIDO";
            is_despertador = false;
        } else if (id == R.id.nav_sleep_timer) {
            title.setText("SLEEP TIMER");
            vf.setDisplayedChild(2);
            current_window_position = 2;
            current_window_title = "SLEEP TIMER";
            is_despertador = false;
        } else if (id == R.id.nav_sobre) {
            title.setText("SOBRE");
            current_window_position = 1;
            current_window_title = "SOBRE";
            TextView txt_playing_sobre = findViewById(R.id.textView17);
            txt_playing_sobre.setText(getString(R.string.app_name));
            vf.setDisplayedChild(1);
            is_despertador = false;

        } else if (id == R.id.nav_camera_ao_vivo) {
            title.setText("CÂMERA AO VIVO");
            vf.setDisplayedChild(3);
            current_window_position = 3;
            current_window_title = "CÂMERA AO VIVO";
            is_despertador = false;
            WebSettings webSettings =  web_camera_ao_vivo.getSettings();
            webSettings.setJavaScriptEnabled(true);
           web_camera_ao_vivo.loadUrl(getString(R.string.URL_CAMERA_AO_VIVO));

        } else if (id == R.id.nav_programacao) {
            title.setText("PROGRAMAÇÃO");

            vf.setDisplayedChild(5);
            current_window_position = 5;
            current_window_title = "PROGRAMAÇÃO";
            is_despertador = false;

            if(day.equals("domingo")){
                tab.getTabAt(0).select();
            }else if(day.equals("segunda-feira")){
                tab.getTabAt(1).select();
            }else if(day.equals("segunda")){
                tab.getTabAt(1).select();
            }else if(day.equals("terça-feira")){
                tab.getTabAt(2).select();
            }else if(day.equals("terça")){
                tab.getTabAt(2).select();
            }else if(day.equals("terca-feira")){
                tab.getTabAt(2).select();
            }else if(day.equals("quarta-feira")){
                tab.getTabAt(3).select();
            }else if(day.equals("quinta-feira")){
                tab.getTabAt(4).select();
            }else if(day.equals("sexta-feira")){
                tab.getTabAt(5).select();
            }else if(day.equals("sabado")){
                tab.getTabAt(6).select();
            }else if(day.equals("sábado")){
                tab.getTabAt(6).select();
            }else if(day.equals("quarta")){
                tab.getTabAt(3).select();
            }else if(day.equals("quinta")){
                tab.getTabAt(4).select();
            }else if(day.equals("sexta")){
                tab.getTabAt(5).select();
            }else if(day.equals("segunda")){
                tab.getTabAt(1).select();
            }

        } else if (id == R.id.nav_close) {
            if(is_play){
                reset();
                Intent intent = new Intent("foreground");
                intent.putExtra("stop", true);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }
            finish();

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }

    public void sleep_off() {
        lNotConfigured.setVisibility(View.VISIBLE);
        findViewById(R.id.sleeps).setVisibility(View.GONE);
        editorr.putString("SLEEP_TIMER", "undefined");
        editorr.commit();


    }
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;

    // This install's own id: the pedidos sent from here are listed by it, and only they
    static String uuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        if (!prefs.contains("UUID")) {
            prefs.edit().putString("UUID", String.format("%016x", new SecureRandom().nextLong())).commit();
        }
        return prefs.getString("UUID", "");
    }

SharedPreferences.Editor editor , editorr ;
SharedPreferences pref;

    LinearLayout btn_facebook,btn_whatsapp,btn_youtube,btn_twitter,btn_instagram,btn_websit;
    int get_ad_i = 0;
    Timer ad_timer;
    BroadcastReceiver song_information_receiver, song_receiver, stop_receiver, player_receiver, stats_receiver;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectivityStatusReceiver != null) {
            unregisterReceiver(connectivityStatusReceiver);
        }
        if (ad_timer != null) {
            ad_timer.cancel();
        }
        for (BroadcastReceiver receiver : new BroadcastReceiver[]{song_information_receiver, song_receiver, stop_receiver, player_receiver, stats_receiver}) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }
    int current_window_position;
    String current_window_title;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(is_despertador){
            getDespertadors();
        }
        if(song_title.getText().toString().equals("")){




            try{
                Intent onresume = new Intent("onresume");
                onresume.putExtra("get_data", true);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(onresume);
            }catch(Exception a){

            }

        }

    }
    public void delete_pedido(String PED_ID){
        String url = getString(R.string.URL_PEDIDOS)+"&del="+PED_ID;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,  url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String >();
                params.put("del", PED_ID);

                return params;
            }
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;

            }
        };
        mRequestQueue.add(stringRequest);
    }
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i ("isMyServiceRunning?", true+"");
                return true;
            }
        }
        Log.i ("isMyServiceRunning?", false+"");
        return false;
    }




    public void clear_fields_recado(){
        edit_recado_nome.setText("");
        edit_recado_cidade.setText("");
        edit_recado_telefone.setText("");
        edit_recado_textor.setText("");
        edit_recado_estado.setText("");

    }
    public void send_data_recado(String NOME,String TELEFONE,String CIDADE,String ESTADO,String DESCRICAO){
        StringRequest stringRequest = new StringRequest(Request.Method.POST,  getString(R.string.URL_RECADOS),
                new Response.Listener<String>() {
                    @SuppressLint("ResourceType")
                    @Override
                    public void onResponse(String response) {
                        if(!response.isEmpty()) {
                            // the audio goes up on its own thread: the main thread must not wait for the network
                            new Thread(() -> {
                                try {
                                    MultipartUtility multipart = new MultipartUtility(getString(R.string.URL_RECADOS_UPLOAD));
                                    multipart.addFormField("rec_id", response);
                                    multipart.addFilePart("rec_audio", new File(outputFile + "/bluewave_audio_recados.mp3"));
                                    multipart.finish();

                                    runOnUiThread(() -> {
                                        clear_fields_recado();
                                        Snackbar snack = Snackbar.make(findViewById(android.R.id.content), "Recado enviado com sucesso!", Snackbar.LENGTH_SHORT);
                                        snack.show();
                                        snack.setCallback(new Snackbar.Callback() {
                                            @Override
                                            public void onDismissed(Snackbar snackbr, int event) {
                                                super.onDismissed(snackbr, event);
                                                title.setText("RECADOS");
                                                vf.setDisplayedChild(6);
                                            }
                                        });
                                    });

                                } catch (IOException e) {
                                    runOnUiThread(() -> Snackbar.make(findViewById(android.R.id.content), "Não foi possível enviar o áudio.", Snackbar.LENGTH_SHORT).show());
                                }
                            }).start();

                        }





                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Snackbar.make(findViewById(android.R.id.content), "Recado não enviado, verifique sua conexão.", Snackbar.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String >();
                params.put("REC_NOME", NOME+" - "+TELEFONE);
                params.put("REC_EMAIL", "");
                params.put("REC_CIDADE", CIDADE);
                params.put("REC_ESTADO", ESTADO);
                params.put("REC_DESCRICAO", DESCRICAO);

                return params;
            }
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;

            }
        };
        mRequestQueue.add(stringRequest);
    }




    public void clear_fields_pedido(){
        edit_pedido_nome.setText("");
        edit_pedido_cidade.setText("");
        edit_pedido_telefone.setText("");
        edit_pedido_texto.setText("");
        edit_pedido_estado.setText("");

    }
    MediaPlayer mediaPlayer;
    public void play_audio_record(){
        if(is_play){
            play_toogle();
            from_recador_or_pedidos=true;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(outputFile+"/bluewave_audio_pedidos.mp3");
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();

                    if(from_recador_or_pedidos){
                        play_toogle();
                        from_recador_or_pedidos=false;
                    }
                    play_rec = false;

                    imageButton43.setImageResource(R.drawable.ic_play_arrow_black_24dps);
                    Drawable drawable = DrawableCompat.wrap(imageButton43.getBackground());
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.btn_active));
                    imageButton43.setBackground(drawable);
                }
            });
        }catch (Exception r){
            Toast.makeText(this, "Não foi possível tocar o áudio.", Toast.LENGTH_SHORT).show();
        }
    }
    public void play_audio_recordr(){
        if(is_play){
            play_toogle();
            from_recador_or_pedidos=true;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(outputFile+"/bluewave_audio_recados.mp3");
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();

                    if(from_recador_or_pedidos){
                        play_toogle();
                        from_recador_or_pedidos=false;
                    }
                    play_rec = false;

                    imageButton43r.setImageResource(R.drawable.ic_play_arrow_black_24dps);
                    Drawable drawable = DrawableCompat.wrap(imageButton43r.getBackground());
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.btn_active));
                    imageButton43r.setBackground(drawable);
                }
            });
        }catch (Exception r){
            Toast.makeText(this, "Não foi possível tocar o áudio.", Toast.LENGTH_SHORT).show();
        }
    }
    public void stop_record(){
        if (myAudioRecorder != null) {   // null: the recording never started
            myAudioRecorder.stop();
            myAudioRecorder.release();
            myAudioRecorder  = null;
            countDownTimer.cancel();
        }
        if(from_recador_or_pedidos){
            play_toogle();
            from_recador_or_pedidos=false;
        }

    }
    public void stop_recordr(){
        if (myAudioRecorder != null) {   // null: the recording never started
            myAudioRecorder.stop();
            myAudioRecorder.release();
            myAudioRecorder  = null;
            countDownTimerr.cancel();
        }
        if(from_recador_or_pedidos){
            play_toogle();
            from_recador_or_pedidos=false;
        }

    }

    int YOUR_REQUEST_CODE = 200;
    public void start_record(){
        try {
            has_audio  = true;
            myAudioRecorder=new MediaRecorder();
            myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            myAudioRecorder.setOutputFile(outputFile+"/bluewave_audio_pedidos.mp3");
            myAudioRecorder.prepare();
            myAudioRecorder.start();
            reverseTimer();

        } catch (RuntimeException | IOException ise) {
            // no microphone (its permission refused, say): nothing recorded, the form back as it was
            myAudioRecorder.release();
            myAudioRecorder = null;
            imageButton3_stop.performClick();
            imageButton33.performClick();
            Toast.makeText(this, "Não foi possível gravar o áudio.", Toast.LENGTH_SHORT).show();
        }
    }
    public void start_recordr(){
        try {
            has_audio  = true;
            myAudioRecorder=new MediaRecorder();
            myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            myAudioRecorder.setOutputFile(outputFile+"/bluewave_audio_recados.mp3");
            myAudioRecorder.prepare();
            myAudioRecorder.start();
            reverseTimerr();

        } catch (RuntimeException | IOException ise) {
            // no microphone (its permission refused, say): nothing recorded, the form back as it was
            myAudioRecorder.release();
            myAudioRecorder = null;
            imageButton3_stops.performClick();
            imageButton33r.performClick();
            Toast.makeText(this, "Não foi possível gravar o áudio.", Toast.LENGTH_SHORT).show();
        }
    }

    public void reverseTimer() {
        countDownTimer = new CountDownTimer(120 * 1000 + 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                txt_count.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds)+" / 02:00");
            }
            public void onFinish() {



                stop_record();
                linearLayout10w.setVisibility(View.VISIBLE);
                const_rec.setVisibility(View.GONE);
                btn_pedido_enviar.setEnabled(true);
                Drawable drawable = DrawableCompat.wrap(btn_pedido_enviar.getBackground());
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.btn_active));
                btn_pedido_enviar.setBackground(drawable);
            }
        }.start();
    }
    public void reverseTimerr() {
        countDownTimerr = new CountDownTimer(120 * 1000 + 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                txt_countr.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds)+" / 02:00");
            }
            public void onFinish() {



                stop_recordr();
                linearLayout10wr.setVisibility(View.VISIBLE);
                const_rec_recado.setVisibility(View.GONE);
                btn_recado_enviarr.setEnabled(true);
                Drawable drawable = DrawableCompat.wrap(btn_recado_enviarr.getBackground());
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.btn_active));
                btn_recado_enviarr.setBackground(drawable);
            }
        }.start();
    }



    public void send_data(String NOME,String TELEFONE,String CIDADE,String ESTADO,String DESCRICAO){
        StringRequest stringRequest = new StringRequest(Request.Method.POST,  getString(R.string.URL_PEDIDOS),
                new Response.Listener<String>() {
                    @SuppressLint("ResourceType")
                    @Override
                    public void onResponse(String response) {
                        if(!response.isEmpty()) {
                            // the audio goes up on its own thread: the main thread must not wait for the network
                            new Thread(() -> {
                                try {
                                    MultipartUtility multipart = new MultipartUtility(getString(R.string.URL_PEDIDOS_UPLOAD));
                                    multipart.addFormField("ped_id", response);
                                    multipart.addFilePart("ped_audio", new File(outputFile + "/bluewave_audio_pedidos.mp3"));
                                    multipart.finish();


                                    runOnUiThread(() -> {
                                        clear_fields_pedido();
                                        Snackbar snack = Snackbar.make(findViewById(android.R.id.content), "Pedido enviado com sucesso!", Snackbar.LENGTH_SHORT);
                                        snack.show();
                                        snack.setCallback(new Snackbar.Callback() {
                                            @Override
                                            public void onDismissed(Snackbar snackbr, int event) {
                                                super.onDismissed(snackbr, event);
                                                linearLayout10w.setVisibility(View.GONE);
                                                edit_pedido_texto.setVisibility(View.VISIBLE);
                                                imageButton_record.setVisibility(View.VISIBLE);
                                                File fdelete = new File(outputFile+"/bluewave_audio_pedidos.mp3");
                                                fdelete.delete();



                                                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(edit_recado_telefone.getWindowToken(), 0);
                                                edit_pedido_nome.requestFocus();

                                            }
                                        });
                                    });

                                } catch (IOException e) {
                                    runOnUiThread(() -> Snackbar.make(findViewById(android.R.id.content), "Não foi possível enviar o áudio.", Snackbar.LENGTH_SHORT).show());
                                }
                            }).start();

                        }





                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Snackbar.make(findViewById(android.R.id.content), "Pedido não enviado, verifique sua conexão.", Snackbar.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String >();
                params.put("PED_NOME", NOME+" - "+TELEFONE);
                params.put("PED_EMAIL", "");
                params.put("PED_CIDADE", CIDADE);
                params.put("PED_ESTADO", ESTADO);
                params.put("PED_DESCRICAO", DESCRICAO);

                params.put("PED_UUID", uuid(MainActivity.this));
                return params;
            }
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;

            }
        };
        mRequestQueue.add(stringRequest);
    }
    @Override
    public void onPositiveButtonClicked(String[] list, int position) {
        txt_daqui_a.setText(list[position]);

    }
    Boolean has_audio = false;
    CountDownTimer countDownTimerr;
    @Override
    public void onNegativeButtonClicked() {

    }

    DespertadorDAO despertadorDAO;
    List<Data_Despertador> data_despertador;
    DespertadorAdapter mDespertadorAdapter;
    EditText edit_despertador_hora;

    public void getDespertadors(){
        despertadorDAO = new DespertadorDAO(this);
        data_despertador = despertadorDAO.obterTodos();

        if(data_despertador.size() == 0){
            despertador_none.setVisibility(View.VISIBLE);
        }else{
            despertador_none.setVisibility(View.GONE);
        }

        mDespertadorAdapter = new DespertadorAdapter(MainActivity.this, data_despertador,this);
        mRecycleView_despertador.setAdapter(mDespertadorAdapter);
    }

    public void update(String marcador, String hora, String active, String vibrar) {
        Data_Despertador despertador = new Data_Despertador();
        despertador.setMarcador(marcador);
        despertador.setHora(hora);
        despertador.setSegunda("" + active_segunda);
        despertador.setTerca("" + active_terca);
        despertador.setQuarta("" + active_quarta);
        despertador.setQuinta("" + active_quinta);
        despertador.setSexta("" + active_sexta);
        despertador.setSabado("" + active_sabado);
        despertador.setDomingo("" + active_domingo);
        despertador.setIs_active(active);
        despertador.setVibrar(vibrar);
        despertador.setId(data_despertador_item.getId());
        dao.atualizar(despertador);
    }

    public void save(String marcador, String hora, String active, String vibrar) {
        Data_Despertador despertador = new Data_Despertador();
        despertador.setMarcador(marcador);
        despertador.setHora(hora);
        despertador.setSegunda("" + active_segunda);
        despertador.setTerca("" + active_terca);
        despertador.setQuarta("" + active_quarta);
        despertador.setQuinta("" + active_quinta);
        despertador.setSexta("" + active_sexta);
        despertador.setSabado("" + active_sabado);
        despertador.setDomingo("" + active_domingo);
        despertador.setIs_active(active);
        despertador.setVibrar(vibrar);
        dao.inserir(despertador);
    }


    public void cancel_schedule(){
        JobScheduler jobScheduler =
                (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);

        jobScheduler.cancel(123);
    }


}
