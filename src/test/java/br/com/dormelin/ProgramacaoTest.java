package br.com.dormelin;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

public class ProgramacaoTest extends AppTest {
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static String itemText(RecyclerView list, int position, int id) {
        layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void openingSelectsTodayAndEachTabLoadsItsDay() {
        MainActivity main = launchMain();
        RecyclerView list = main.findViewById(R.id.mProgramacaoLista);
        await("the first list", () -> list.getAdapter() != null);

        NavigationTest.navigate(main, R.id.nav_programacao);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);   // 1 = domingo, as sweek
        assertEquals(today - 1, main.tab.getSelectedTabPosition());
        List<String[]> day = server.programaDoDia(today);
        await("today's programação", () -> list.getAdapter().getItemCount() == day.size());
        assertEquals(day.get(day.size() - 1)[3], itemText(list, day.size() - 1, R.id.text_programa_nome));

        int other = today == 1 ? 2 : 1;
        main.tab.getTabAt(other - 1).select();
        List<String[]> otherDay = server.programaDoDia(other);
        await("the other day's programação", () -> list.getAdapter().getItemCount() == otherDay.size());
        assertEquals(otherDay.get(1)[3], itemText(list, 1, R.id.text_programa_nome));
        assertEquals(otherDay.get(1)[1], itemText(list, 1, R.id.text_programa_horario));
        assertEquals("Com " + otherDay.get(1)[4], itemText(list, 1, R.id.text_programa_locutor));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void todayIsSelectedWhateverThePhonesLanguage() {
        MainActivity main = launchMain();
        NavigationTest.navigate(main, R.id.nav_programacao);
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1, main.tab.getSelectedTabPosition());
    }
}
