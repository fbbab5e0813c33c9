package br.com.dormelin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProgramacaoAdapter extends RecyclerView.Adapter<ProgramacaoAdapter.ProgramacaoViewHolder> {
    private Context mContext;

    private ArrayList<ProgramacaoItens> mProgramacaoItens;

    // sweek: the weekday (1 = domingo ... 7 = sábado) the list belongs to
    public ProgramacaoAdapter(Context context, ArrayList<ProgramacaoItens> programacaoList, String sweek){
        mContext = context;
        mProgramacaoItens = programacaoList;
    }
    @Override
    public ProgramacaoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_programacao, parent, false);
        return new ProgramacaoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ProgramacaoViewHolder holder, int position) {

        ProgramacaoItens itens = mProgramacaoItens.get(position);

        holder.text_programa_nome.setText(itens.getPRO_NOME());
        holder.text_programa_horario.setText(itens.getPRG_INICIO());
        holder.text_programa_locutor.setText("Com "+itens.getLOC_NOME());
        Picasso.with(mContext).load(itens.getLOC_FOTO()).placeholder(R.drawable.icon_music_png).into(holder.image_locutor);
    }

    @Override
    public int getItemCount() {
        return mProgramacaoItens.size();
    }

    public class ProgramacaoViewHolder extends RecyclerView.ViewHolder{

        public TextView text_programa_nome;
        public TextView text_programa_horario;
        public TextView text_programa_locutor;
        public ImageView image_locutor;


        public ProgramacaoViewHolder(View itemView) {
            super(itemView);

            text_programa_nome = itemView.findViewById(R.id.text_programa_nome);
            text_programa_horario = itemView.findViewById(R.id.text_programa_horario);
            text_programa_locutor = itemView.findViewById(R.id.text_programa_locutor);
            image_locutor = itemView.findViewById(R.id.image_locutor);

        }
    }
}
