/*
 * Reads and writes alarm rows in the despertador table of a SQLite database opened through Conn,
 * mapping each row to a Data_Despertador. The constructor opens a writable database once, and
 * every method reuses it. Weekday, active and vibrate flags are stored as strings and copied
 * unchanged in both directions. The id column is only used to pick the row for update and delete
 * and is never written.
 */
package br.com.dormelin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DespertadorDAO {

    private SQLiteDatabase banco;
    private Conn conexao;

    public DespertadorDAO(Context contexto){
        conexao = new Conn(contexto);
        // Opening the database here makes an open failure surface when the DAO is built, not on
        // the first call.
        banco = conexao.getWritableDatabase();
    }

    /**
     * Writes every column except id to the row whose id matches the record's, and returns the
     * number of rows changed, 0 when no row has that id.
     */
    public long atualizar(Data_Despertador data_despertador) {
        ContentValues valores = new ContentValues();
        valores.put("marcador" , data_despertador.getMarcador());
        valores.put("hora" , data_despertador.getHora());
        valores.put("segunda" , data_despertador.getSegunda());
        valores.put("terca" , data_despertador.getTerca());
        valores.put("quarta" , data_despertador.getQuarta());
        valores.put("quinta" , data_despertador.getQuinta());
        valores.put("sexta" , data_despertador.getSexta());
        valores.put("sabado" , data_despertador.getSabado());
        valores.put("domingo" , data_despertador.getDomingo());

        valores.put("is_active" , data_despertador.getIs_active());
        valores.put("vibrar" , data_despertador.getVibrar());

        // The id is bound to the placeholder as a string argument rather than joined into the
        // WHERE text.
        return banco.update("despertador", valores, "id = ?", new String[]{data_despertador.getId().toString()});
    }

    /**
     * Writes the same columns as atualizar and leaves id to the database; the result is the new
     * row id, or -1 if the insert fails.
     */
    public long inserir(Data_Despertador data_despertador) {
        ContentValues valores = new ContentValues();
        valores.put("marcador" , data_despertador.getMarcador());
        valores.put("hora" , data_despertador.getHora());
        valores.put("segunda" , data_despertador.getSegunda());
        valores.put("terca" , data_despertador.getTerca());
        valores.put("quarta" , data_despertador.getQuarta());
        valores.put("quinta" , data_despertador.getQuinta());
        valores.put("sexta" , data_despertador.getSexta());
        valores.put("sabado" , data_despertador.getSabado());
        valores.put("domingo" , data_despertador.getDomingo());
        valores.put("is_active" , data_despertador.getIs_active());
        valores.put("vibrar" , data_despertador.getVibrar());

        return banco.insert("despertador", null, valores);
    }

    public List<Data_Despertador> obterTodos(){
        List<Data_Despertador> lista = new ArrayList<>();

        // The column order in this projection fixes the indices read below: 9 is is_active, 10 is
        // vibrar and 11 is hora.
        Cursor cursor = banco.query(
                "despertador",
                new String[] {"id", "marcador", "segunda","terca","quarta","quinta","sexta","sabado","domingo","is_active","vibrar","hora"},
                null, null, null, null, null);

        try {
            while(cursor.moveToNext()){
                // A row that throws while being read is skipped, so the list may hold fewer
                // records than the table; an empty table gives an empty list.
                try{
                    Data_Despertador data_despertador = new Data_Despertador();
                    data_despertador.setId(cursor.getInt(0));
                    data_despertador.setMarcador(cursor.getString(1));

                    data_despertador.setSegunda(cursor.getString(2));
                    data_despertador.setTerca(cursor.getString(3));
                    data_despertador.setQuarta(cursor.getString(4));
                    data_despertador.setQuinta(cursor.getString(5));
                    data_despertador.setSexta(cursor.getString(6));
                    data_despertador.setSabado(cursor.getString(7));
                    data_despertador.setDomingo(cursor.getString(8));
                    data_despertador.setVibrar(cursor.getString(10));
                    data_despertador.setIs_active(cursor.getString(9));
                    data_despertador.setHora(cursor.getString(11));

                    lista.add(data_despertador);

                }catch (Exception e){
                }

            }
        }catch (Exception e){
        }finally {
            // Closing in finally releases the cursor even when iteration fails.
            cursor.close();
        }

        return lista;
    }

    /**
     * Removes the row whose id equals the given text; an id with no matching row deletes nothing.
     */
    public void excluir(String id){
        banco.delete("despertador", "id = ?", new String[]{id});
    }
}
