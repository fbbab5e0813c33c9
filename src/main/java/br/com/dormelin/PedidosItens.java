/*
 * Holds one order's id, date and description as strings set once in the constructor, read by
 * PedidosAdapter to fill a row.
 */
package br.com.dormelin;

public class PedidosItens {

    private String PED_ID;
    private String PED_DATA;
    private String PED_DESCRICAO;

    public PedidosItens(String ped_ID, String ped_DATA, String ped_DESCRICAO) {
        PED_ID = ped_ID;
        PED_DATA = ped_DATA;
        PED_DESCRICAO = ped_DESCRICAO;
    }

    public String getPED_ID() {
        return PED_ID;
    }

    public String getPED_DATA() {
        return PED_DATA;
    }

    public String getPED_DESCRICAO() {
        return PED_DESCRICAO;
    }


}
