/*
 * Shows a list of PedidosItens in a RecyclerView, one item_pedido row each. onCreateViewHolder
 * inflates a row, PedidosViewHolder caches its three TextViews, and onBindViewHolder fills them
 * from the item at that position.
 */
package br.com.dormelin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PedidosAdapter extends RecyclerView.Adapter<PedidosAdapter.PedidosViewHolder> {
    private Context mContext;

    private ArrayList<PedidosItens> mPedidosItens;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it appear once the
     * adapter is notified.
     */
    public PedidosAdapter(Context context, ArrayList<PedidosItens> uploadList){
        mContext = context;
        mPedidosItens = uploadList;
    }
    @Override
    public PedidosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_pedido, parent, false);
        return new PedidosViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PedidosViewHolder holder, int position) {

        PedidosItens itens = mPedidosItens.get(position);

        String ped_ID = itens.getPED_ID();
        String ped_DESCRICAO = itens.getPED_DESCRICAO();
        String ped_DATA =itens.getPED_DATA();

        holder.text_pedido_id.setText(ped_ID);
        holder.text_pedido_descricao.setText(ped_DESCRICAO);
        // The date is prefixed with "Você solicitou em ", while the id and description are shown
        // as given.
        holder.text_pedido_data.setText("Você solicitou em "+ped_DATA);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return mPedidosItens.size();
    }

    public class PedidosViewHolder extends RecyclerView.ViewHolder{

        public TextView text_pedido_id;
        public TextView text_pedido_data;
        public TextView text_pedido_descricao;


        public PedidosViewHolder(View itemView) {
            super(itemView);

            text_pedido_id = itemView.findViewById(R.id.text_pedido_id);
            text_pedido_data = itemView.findViewById(R.id.text_pedido_data);
            text_pedido_descricao = itemView.findViewById(R.id.text_pedido_descricao);

        }
    }
}
