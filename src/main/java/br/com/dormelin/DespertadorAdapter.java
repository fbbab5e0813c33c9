/*
 * Binds each alarm record in the shared list to a row showing its time, label, seven weekday chips
 * and an on/off switch, and saves switch changes straight through DespertadorDAO. The row's More
 * button carries the record id as its text, and a hidden view carries the adapter position.
 * Tapping the button reads both back and opens a bottom sheet. Its Remove option deletes by id and
 * calls getDespertadors on MainActivity; its Edit option starts Novo_Despertador with the record
 * at that position. The field data_despertador_itens is overwritten by binding and by every
 * listener, so it holds whichever record was touched last.
 */
package br.com.dormelin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class DespertadorAdapter extends RecyclerView.Adapter<DespertadorAdapter.DespertadorViewHolder> {

    /**
     * Context used for inflation, for the DAO and for starting the edit activity; the list
     * reference is stored as given and read by position.
     */
    private Context mContext;
    private List<Data_Despertador> mData_despertador;
    /**
     * Receives the getDespertadors call after a delete.
     */
    private MainActivity mainActivitys;

    /**
     * Views inside the bottom sheet, reassigned each time a new sheet is inflated.
     */
    TextView txt_del, txt_edit;
    //CLASS_DESPERTADOR_ITENS
    private Data_Despertador data_despertador_itens;

    /**
     * One DAO opened in the constructor and reused by every switch listener.
     */
    DespertadorDAO despertadorDAO;

    //CAIXA_OPÇÕES
    BottomSheetDialog bottomSheetDialog; View view;

    public DespertadorAdapter(Context mContext, List<Data_Despertador> mData_despertador,MainActivity mainActivitys) {
        this.mContext = mContext;
        this.mData_despertador = mData_despertador;
        this.mainActivitys = mainActivitys;
        // Opens the writable database once per adapter rather than on each toggle.
        despertadorDAO = new DespertadorDAO(mContext);
    }

    @Override
    public DespertadorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params apply.
        view = mInflater.inflate(R.layout.item_despertador, parent, false);
        return new DespertadorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DespertadorViewHolder holder, int position) {
        data_despertador_itens = mData_despertador.get(position);
        // The trailing x keeps an empty label visible in the log line.
        Log.e("hahahaha",data_despertador_itens.getMarcador()+"x");
        // Stores the bind position in a hidden view so the More click can recover it later.
        holder.position.setText(position+"");

        holder.text_hora.setText(data_despertador_itens.getHora());

        // An empty label shows the fixed text Sem Marcador; isEmpty requires the label to be
        // non-null.
        if (data_despertador_itens.getMarcador().isEmpty()) {
            holder.text_marcador.setText("Sem Marcador");
        } else {
            holder.text_marcador.setText(data_despertador_itens.getMarcador());
        }

        // The button text doubles as storage for the record id, so id 7 becomes the text 7, which
        // the click handler parses back.
        holder.more_action.setText(data_despertador_itens.getId()+"");

        // DOMINGO.
        if (data_despertador_itens.getDomingo().equals("true")) {
            holder.domingo.setBackgroundResource(R.color.dia_azul);
        } else {
            holder.domingo.setBackgroundResource(R.color.dia_cinza);
        }
        if (data_despertador_itens.getSegunda().equals("true")) {
            holder.segunda.setBackgroundResource(R.color.dia_azul);
        } else {
            holder.segunda.setBackgroundResource(R.color.dia_cinza);
        }
        if (data_despertador_itens.getTerca().equals("true")) {
            holder.terca.setBackgroundResource(R.color.dia_azul);
        } else {
            holder.terca.setBackgroundResource(R.color.dia_cinza);
        }
        if (data_despertador_itens.getQuarta().equals("true")) {
            holder.quarta.setBackgroundResource(R.color.dia_azul);
        } else {
            holder.quarta.setBackgroundResource(R.color.dia_cinza);
        }
        if (data_despertador_itens.getQuinta().equals("true")) {
            holder.quinta.setBackgroundResource(R.color.dia_azul);
        } else {
            holder.quinta.setBackgroundResource(R.color.dia_cinza);
        }
        if (data_despertador_itens.getSexta().equals("true")) {
            holder.sexta.setBackgroundResource(R.color.dia_azul);
        } else {
            holder.sexta.setBackgroundResource(R.color.dia_cinza);
        }
        if (data_despertador_itens.getSabado().equals("true")) {
            holder.sabado.setBackgroundResource(R.color.dia_azul);
        } else {
            holder.sabado.setBackgroundResource(R.color.dia_cinza);
        }

        // A recycled holder still carries the listener of its previous item.
        holder.active.setOnCheckedChangeListener(null);
        // The switch is set while no listener is attached, so restoring saved state does not write
        // back to the database.
        if (data_despertador_itens.getIs_active().equals("true")) {
            holder.active.setChecked(true);
        } else {
            holder.active.setChecked(false);
        }

        Log.e("is_active",""+data_despertador_itens.getDomingo());

        holder.more_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Id and position are read from the row's views instead of the shared field, since
                // data_despertador_itens may by now point at another record.
                String id = holder.more_action.getText().toString();
                Log.e("id",""+id);
                // Clearing the field first makes create_bottom_sheet build a fresh sheet for this
                // id and position; otherwise its null check would skip it and nothing would open.
                bottomSheetDialog = null;
                create_bottom_sheet(Integer.parseInt(id),Integer.parseInt(holder.position.getText().toString()));
            }
        });

        // Maps the switch to the string true or false and saves the whole record; position is the
        // one captured when this row was bound.
        holder.active.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String is_active;
                if (isChecked){
                    is_active = "true";
                }else {
                    is_active = "false";
                }

                data_despertador_itens = mData_despertador.get(position);
                data_despertador_itens.setIs_active(is_active);

                despertadorDAO.atualizar(data_despertador_itens);
            }
        });

    }

    /**
     * Looks up each row view once, so binding only sets text and colors.
     */
    public class DespertadorViewHolder extends RecyclerView.ViewHolder {

        public TextView text_marcador, text_hora,position;
        public Button more_action;

        public Switch active;

        public TextView domingo,segunda,terca,quarta,quinta,sexta,sabado;

        public DespertadorViewHolder(View itemView) {
            super(itemView);
            text_marcador = itemView.findViewById(R.id.text_marcador);
            text_hora = itemView.findViewById(R.id.text_despertador_hora);
            more_action = itemView.findViewById(R.id.button_more_action);

            active = itemView.findViewById(R.id.switch1);

            domingo = itemView.findViewById(R.id.domingo);
            segunda = itemView.findViewById(R.id.segunda);
            terca = itemView.findViewById(R.id.terca);
            quarta = itemView.findViewById(R.id.quarta);
            quinta = itemView.findViewById(R.id.quinta);
            sexta = itemView.findViewById(R.id.sexta);
            sabado = itemView.findViewById(R.id.sabado);

            position = itemView.findViewById(R.id.position);
        }
    }

    //CRIA A CAIXA SHEET.
    public void  create_bottom_sheet(final int id, final int position){
        // The sheet is built, wired and shown only when none is held; its listeners capture this
        // call's id and position.
        if (bottomSheetDialog == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.bottoms, null);
            bottomSheetDialog = new BottomSheetDialog(mContext);
            bottomSheetDialog.setContentView(view);

            txt_del = view.findViewById(R.id.text_remover);
            txt_edit = view.findViewById(R.id.text_editar);

            txt_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DespertadorDAO despertadorDAO = new DespertadorDAO(mContext);
                    // Deletes by the id turned into text, then calls getDespertadors on the
                    // activity and closes the sheet.
                    despertadorDAO.excluir(id+"");
                    mainActivitys.getDespertadors();
                    bottomSheetDialog.dismiss();
                }
            });

            txt_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    data_despertador_itens = mData_despertador.get(position);
                    Intent intent = new Intent(mContext, Novo_Despertador.class);
                    // The record is put into the Intent as an extra, so Data_Despertador must be
                    // Serializable or Parcelable.
                    intent.putExtra("data",data_despertador_itens);
                    mContext.startActivity(intent);
                    bottomSheetDialog.dismiss();

                }
            });

            bottomSheetDialog.show();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so an empty list shows no rows.
        return mData_despertador.size();
    }
}
