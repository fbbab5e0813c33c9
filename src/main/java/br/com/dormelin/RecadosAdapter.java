package br.com.dormelin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecadosAdapter extends RecyclerView.Adapter<RecadosAdapter.RecadosViewHolder> {
    private Context mContext;

    private ArrayList<RecadosItens> mRecadosItens;

    public RecadosAdapter(Context context, ArrayList<RecadosItens> recadosList){
        mContext = context;
        mRecadosItens = recadosList;
    }
    @Override
    public RecadosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_recado, parent, false);
        return new RecadosViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecadosViewHolder holder, int position) {

        RecadosItens itens = mRecadosItens.get(position);

        holder.text_recado_nome.setText(itens.getREC_NOME());
        holder.text_recado_local.setText(itens.getREC_CIDADE()+" - "+itens.getREC_ESTADO());
        holder.text_recado_descricao.setText(itens.getREC_DESCRICAO());
        holder.text_recado_data.setText(itens.getREC_DATA());
    }

    @Override
    public int getItemCount() {
        return mRecadosItens.size();
    }

    public class RecadosViewHolder extends RecyclerView.ViewHolder{

        public TextView text_recado_nome;
        public TextView text_recado_local;
        public TextView text_recado_descricao;
        public TextView text_recado_data;


        public RecadosViewHolder(View itemView) {
            super(itemView);

            text_recado_nome = itemView.findViewById(R.id.text_recado_nome);
            text_recado_local = itemView.findViewById(R.id.text_recado_local);
            text_recado_descricao = itemView.findViewById(R.id.text_recado_descricao);
            text_recado_data = itemView.findViewById(R.id.text_recado_data);

        }
    }
}
