/*
 * Opens or creates the SQLite database despertador.db at schema version 1 and, on first creation,
 * builds one despertador table for alarm settings.
 */
package br.com.dormelin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Conn extends SQLiteOpenHelper {

    private static final String name = "despertador.db";

    private static final int version = 1;




    public Conn(Context context) {
        super(context, name, null, version);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Every column except the autoincrement id is text, so the time, day flags, vibrate and
        // active state are all stored as strings.
        sqLiteDatabase.execSQL("create table despertador (id integer primary key autoincrement, "
                +"marcador varchar(200), "


                +"hora varchar(50), "
                +"segunda varchar(50), "
                +"terca varchar(50), "
                +"quarta varchar(50),"
                +"quinta varchar(50), "
                +"sexta varchar(50), "
                +"sabado varchar(50), "
                +"domingo varchar(50), "
                +"vibrar varchar(50), "
            +"is_active varchar(50))"
        );
    }

    /**
     * With version fixed at 1 this hook is not reached. Raising the version with this body empty
     * would leave the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
