/*
 * Lets the user create a new alarm or edit an existing one, with a time, a label, a vibrate switch
 * and seven weekday toggles. onCreate sets the background and wires the views. If the launching
 * Intent carries a "data" extra, it fills the form from that Data_Despertador and keeps it for
 * later. The seven active_* flags track which day labels are highlighted, and save or update
 * copies them into the record. The save button calls save when no item was passed in and update
 * otherwise, then closes the screen.
 */
package br.com.dormelin;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;

import java.util.Calendar;

/**
 * Activity behind the alarm form. It works in create mode when data_despertador_item stays null,
 * and in edit mode when an item arrives through the Intent.
 */
public class   Novo_Despertador extends AppCompatActivity {
    private RequestQueue mRequestQueue;
    EditText edit_despertador_hora;
    Button btn_despertador_save;
    private DespertadorDAO dao;
    /**
     * One flag per weekday. Each starts false for a new alarm and is true exactly while its label
     * shows dia_azul. save and update store them as "true"/"false" text.
     */
    boolean active_segunda,active_terca,active_quarta,active_quinta,active_sexta,active_sabado,active_domingo;
    TextView text_domingo,text_segunda,text_terca,text_quarta,text_quinta,text_sexta,text_sabado, btn_closer ;
    /**
     * Null means a new alarm. It is set only from the Intent extra, and update later reuses its id
     * and its is_active value.
     */
    private Data_Despertador data_despertador_item = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novo_despertador);
        // Lets this form appear over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        LinearLayout bip = findViewById(R.id.bip);
        // Chooses the root background from the APP_BG_TIPO string resource. "1" and "2" both apply
        // the fundo drawable, "3" applies a solid main_color, and any other value leaves the
        // layout's own background.
        if(getString(R.string.APP_BG_TIPO).equals("1")){
            // setBackground only exists from API 16, so older devices fall back to
            // setBackgroundDrawable with the same drawable.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                bip.setBackgroundDrawable(ContextCompat.getDrawable(Novo_Despertador.this,R.drawable.fundo));
            } else {
                bip.setBackground(ContextCompat.getDrawable(Novo_Despertador.this,R.drawable.fundo));
            }
        }else if(getString(R.string.APP_BG_TIPO).equals("2")){
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                bip.setBackgroundDrawable(ContextCompat.getDrawable(Novo_Despertador.this,R.drawable.fundo));
            } else {
                bip.setBackground(ContextCompat.getDrawable(Novo_Despertador.this,R.drawable.fundo));
            }
        }else if(getString(R.string.APP_BG_TIPO).equals("3")){
            bip.setBackground( new ColorDrawable (getResources().getColor(R.color.main_color)));
        }
        // Created before any listener is attached, so save and update always have a DAO to call.
        dao = new DespertadorDAO(Novo_Despertador.this);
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
        // Edit mode: the form and the day flags are filled from the serialized record.
        if (intent.hasExtra("data")) {
            data_despertador_item = (Data_Despertador) intent.getSerializableExtra("data");
            Log.e("xx",data_despertador_item.getDomingo()+" ----");
            Switch simpleSwitch = findViewById(R.id.vibrar);
            EditText edit_marcador = findViewById(R.id.edit_marcador);
            EditText edit_despertador_hora=findViewById(R.id.edit_despertador_hora);
            edit_marcador.setText(data_despertador_item.getMarcador());
            edit_despertador_hora.setText(data_despertador_item.getHora());
            // The record keeps booleans as text, so only the exact string "true" turns the switch
            // on. Any other value, such as "TRUE" or "1", leaves it off.
            if(data_despertador_item.getVibrar().equals("true")){
                simpleSwitch.setChecked(true);
            }else{
                simpleSwitch.setChecked(false);
            }
            // All flags are reset first. Each following line then sets a day's colour and its flag
            // together, so the highlight and the stored value cannot disagree.
            active_domingo = false;active_segunda =false ;active_terca=false; active_quarta=false ;active_quinta=false ; active_sexta=false;active_sabado=false;
            if(data_despertador_item.getDomingo().equals("true")){text_domingo.setBackgroundResource(R.color.dia_azul);active_domingo = true;}else{text_domingo.setBackgroundResource(R.color.dia_cinza);active_domingo=false;};
            if(data_despertador_item.getSegunda().equals("true")){text_segunda.setBackgroundResource(R.color.dia_azul);active_segunda=true;}else{text_segunda.setBackgroundResource(R.color.dia_cinza);active_segunda=false;};
            if(data_despertador_item.getTerca().equals("true")){text_terca.setBackgroundResource(R.color.dia_azul);active_terca=true;}else{text_terca.setBackgroundResource(R.color.dia_cinza);active_terca=false;};
            if(data_despertador_item.getQuarta().equals("true")){text_quarta.setBackgroundResource(R.color.dia_azul);active_quarta=true;}else{text_quarta.setBackgroundResource(R.color.dia_cinza);active_quarta=false;};
            if(data_despertador_item.getQuinta().equals("true")){text_quinta.setBackgroundResource(R.color.dia_azul);active_quinta=true;}else{text_quinta.setBackgroundResource(R.color.dia_cinza);active_quinta = false;};
            if(data_despertador_item.getSexta().equals("true")){text_sexta.setBackgroundResource(R.color.dia_azul);active_sexta=true;}else{text_sexta.setBackgroundResource(R.color.dia_cinza);active_sexta=false;};
            if(data_despertador_item.getSabado().equals("true")){text_sabado.setBackgroundResource(R.color.dia_azul);active_sabado=true;}else{text_sabado.setBackgroundResource(R.color.dia_cinza);active_sabado=false;};

        }

        // The tap handler flips the flag and the colour together. A grey Sunday tapped once
        // becomes blue with active_domingo true, and a second tap returns it to grey and false.
        // The six handlers below work the same way for their own day.
        text_domingo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(active_domingo == false){
                    text_domingo.setBackgroundResource(R.color.dia_azul);
                    active_domingo = true;
                }else{
                    text_domingo.setBackgroundResource(R.color.dia_cinza);
                    active_domingo = false;
                }

            }
        });
        text_segunda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(active_segunda == false){
                    text_segunda.setBackgroundResource(R.color.dia_azul);
                    active_segunda = true;
                }else{
                    text_segunda.setBackgroundResource(R.color.dia_cinza);
                    active_segunda = false;
                }

            }
        });
        text_terca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(active_terca == false){
                    text_terca.setBackgroundResource(R.color.dia_azul);
                    active_terca = true;
                }else{
                    text_terca.setBackgroundResource(R.color.dia_cinza);
                    active_terca = false;
                }

            }
        });
        text_quarta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(active_quarta == false){
                    text_quarta.setBackgroundResource(R.color.dia_azul);
                    active_quarta = true;
                }else{
                    text_quarta.setBackgroundResource(R.color.dia_cinza);
                    active_quarta = false;
                }

            }
        });
        text_quinta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(active_quinta == false){
                    text_quinta.setBackgroundResource(R.color.dia_azul);
                    active_quinta = true;
                }else{
                    text_quinta.setBackgroundResource(R.color.dia_cinza);
                    active_quinta = false;
                }

            }
        });
        text_sexta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(active_sexta == false){
                    text_sexta.setBackgroundResource(R.color.dia_azul);
                    active_sexta = true;
                }else{
                    text_sexta.setBackgroundResource(R.color.dia_cinza);
                    active_sexta = false;
                }

            }
        });
        text_sabado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(active_sabado == false){
                    text_sabado.setBackgroundResource(R.color.dia_azul);
                    active_sabado = true;
                }else{
                    text_sabado.setBackgroundResource(R.color.dia_cinza);
                    active_sabado = false;
                }

            }
        });
        edit_despertador_hora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens at the current clock time, not at the time already in
                // the field, and shows a 24-hour clock.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(Novo_Despertador.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Pads both parts to two digits, so hour 7 and minute 5 become "07:05".
                        // The text is stored in this form.
                        edit_despertador_hora.setText(String.format("%02d:%02d", selectedHour, selectedMinute));
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.show();
            }
        });
        btn_despertador_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The views are looked up again when the button is clicked, so the values read are
                // whatever the user last entered.
                Switch simpleSwitch = findViewById(R.id.vibrar);
                EditText edit_marcador = findViewById(R.id.edit_marcador);
                EditText edit_despertador_hora=findViewById(R.id.edit_despertador_hora);
                // A new alarm is saved as active "true", while an edit keeps the record's previous
                // is_active value. Vibrate becomes "true" or "false" through string concatenation,
                // which matches the equals("true") check used when loading.
                if(data_despertador_item == null){
                save(edit_marcador.getText().toString(),edit_despertador_hora.getText().toString(),"true",""+simpleSwitch.isChecked());
                }else{
                    update(edit_marcador.getText().toString(),edit_despertador_hora.getText().toString(),data_despertador_item.getIs_active(),""+simpleSwitch.isChecked());
                }
                // The screen closes right after the DAO call, whatever that call returned.
                finish();
            }
        });
    }



    public void clear_fields(){

    }
    /**
     * Builds a fresh record from the arguments and the current day flags. It copies the id from
     * data_despertador_item, so it belongs to edit mode only: called with a null item it would
     * throw at getId.
     */
    public void update(String marcador,String hora,String active,String vibrar){
        Data_Despertador insert = new Data_Despertador();
        insert.setMarcador(marcador);
        insert.setHora(hora);
        insert.setSegunda(""+active_segunda);
        insert.setTerca(""+active_terca);
        insert.setQuarta(""+active_quarta);
        insert.setQuinta(""+active_quinta);
        insert.setSexta(""+active_sexta);
        insert.setSabado(""+active_sabado);
        insert.setDomingo(""+active_domingo);
        insert.setIs_active(active);
        insert.setVibrar(vibrar);
        insert.setId(data_despertador_item.getId());
        // The value returned by atualizar is only written to the log and is not checked.
        long a = dao.atualizar(insert);
        Log.e("Databaser update", "" + a);
    }
    /**
     * Same field mapping as update but with no id set, and the record is passed to inserir
     * instead. The value returned is only logged.
     */
    public void save(String marcador,String hora,String active,String vibrar){
        Data_Despertador insert = new Data_Despertador();
        insert.setMarcador(marcador);
        insert.setHora(hora);
        insert.setSegunda(""+active_segunda);
        insert.setTerca(""+active_terca);
        insert.setQuarta(""+active_quarta);
        insert.setQuinta(""+active_quinta);
        insert.setSexta(""+active_sexta);
        insert.setSabado(""+active_sabado);
        insert.setDomingo(""+active_domingo);
        insert.setIs_active(active);
        insert.setVibrar(vibrar);

        long a = dao.inserir(insert);
        Log.e("Databaser",""+a);
    }
}
