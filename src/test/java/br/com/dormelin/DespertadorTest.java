package br.com.dormelin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class DespertadorTest extends AppTest {
    @Test
    public void alarmIsAddedToggledEditedAndRemoved() {
        MainActivity main = launchMain();
        NavigationTest.navigate(main, R.id.nav_despertador);
        assertEquals(View.VISIBLE, main.findViewById(R.id.despertador_none).getVisibility());

        main.findViewById(R.id.btn_novo_despertador).performClick();
        assertEquals(13, main.vf.getDisplayedChild());
        main.findViewById(R.id.edit_despertador_hora).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(6, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("06:45", text(main, R.id.edit_despertador_hora));
        main.findViewById(R.id.text_segunda).performClick();
        main.findViewById(R.id.text_sexta).performClick();
        ((EditText) main.findViewById(R.id.edit_marcador)).setText("Trabalho");
        ((Switch) main.findViewById(R.id.vibrar)).setChecked(true);
        main.findViewById(R.id.btn_despertador_save).performClick();

        assertEquals(9, main.vf.getDisplayedChild());
        RecyclerView list = main.findViewById(R.id.list_despertador);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("06:45", ProgramacaoTest.itemText(list, 0, R.id.text_despertador_hora));
        assertEquals("Trabalho", ProgramacaoTest.itemText(list, 0, R.id.text_marcador));
        Data_Despertador saved = new DespertadorDAO(app).obterTodos().get(0);
        assertEquals("true", saved.getSegunda());
        assertEquals("true", saved.getSexta());
        assertEquals("false", saved.getDomingo());
        assertEquals("true", saved.getVibrar());
        assertEquals("true", saved.getIs_active());

        View item = list.findViewHolderForAdapterPosition(0).itemView;
        item.findViewById(R.id.switch1).performClick();   // off
        assertEquals("false", new DespertadorDAO(app).obterTodos().get(0).getIs_active());
        assertEquals("true", new DespertadorDAO(app).obterTodos().get(0).getVibrar());

        item.findViewById(R.id.button_more_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_editar).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        Novo_Despertador editor = Robolectric.buildActivity(Novo_Despertador.class, edit).setup().get();
        assertEquals("Trabalho", text(editor, R.id.edit_marcador));
        assertEquals("06:45", text(editor, R.id.edit_despertador_hora));
        assertTrue(((Switch) editor.findViewById(R.id.vibrar)).isChecked());
        ((EditText) editor.findViewById(R.id.edit_marcador)).setText("Academia");
        editor.findViewById(R.id.text_sabado).performClick();
        editor.findViewById(R.id.btn_despertador_save).performClick();
        assertTrue(editor.isFinishing());
        List<Data_Despertador> all = new DespertadorDAO(app).obterTodos();
        assertEquals(1, all.size());
        assertEquals("Academia", all.get(0).getMarcador());
        assertEquals("true", all.get(0).getSabado());
        assertEquals("true", all.get(0).getSegunda());
        assertEquals("false", all.get(0).getIs_active());

        main.getDespertadors();   // MainActivity.onResume, back from the editor
        RecyclerView reloaded = main.findViewById(R.id.list_despertador);
        ProgramacaoTest.layout(reloaded);
        reloaded.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_more_action).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.text_remover).performClick();
        assertTrue(new DespertadorDAO(app).obterTodos().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.despertador_none).getVisibility());
    }

    @Test
    public void mainActivitysOwnSheetOffersEditingAndRemoving() {
        MainActivity main = launchMain();
        main.create_bottom_sheet(0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("Editar", ((android.widget.TextView) sheet.findViewById(R.id.text_editar)).getText().toString());
        assertEquals("Remover", ((android.widget.TextView) sheet.findViewById(R.id.text_remover)).getText().toString());
    }
}
