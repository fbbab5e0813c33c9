package br.com.dormelin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import station.StationServer;

/** Recados, pedidos and fale conosco on MainActivity's screens. */
public class MessagesTest extends AppTest {
    static final byte[] RECORDING = "the microphone's recording".getBytes();

    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types each text in the field before it: fill(activity, id, text, id, text...). */
    static void fill(android.app.Activity activity, Object... fieldsAndTexts) {
        for (int i = 0; i < fieldsAndTexts.length; i += 2) type(activity, (int) fieldsAndTexts[i], (String) fieldsAndTexts[i + 1]);
    }

    static void pullToRefresh(SwipeRefreshLayout swipe) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    /** Stands for the microphone: Robolectric's MediaRecorder writes no file. */
    static void recorded(String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(RECORDING);
        }
    }

    @Test
    public void recadoWithAudioIsSentConfirmedAndListed() throws Exception {
        MainActivity main = launchMain();
        await("the empty list", () -> main.findViewById(R.id.recados_none).getVisibility() == View.VISIBLE);

        NavigationTest.navigate(main, R.id.nav_recados);
        main.findViewById(R.id.btn_novo_recado).performClick();
        assertEquals(12, main.vf.getDisplayedChild());
        fill(main, R.id.edit_recado_nome, "Ana", R.id.edit_recado_telefone, "19 5555-0101", R.id.edit_recado_cidade, "Campinas",
                R.id.edit_recado_estado, "SP", R.id.edit_recado_textor, "Bom dia a todos!");
        String audio = main.outputFile + "/bluewave_audio_recados.mp3";

        main.findViewById(R.id.imageButtonx).performClick();          // record
        assertEquals(View.VISIBLE, main.findViewById(R.id.const_reds).getVisibility());
        assertFalse(main.findViewById(R.id.btn_recado_enviarr).isEnabled());
        main.findViewById(R.id.imageButton3r).performClick();          // stop
        recorded(audio);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayout10wr).getVisibility());
        assertTrue(main.findViewById(R.id.btn_recado_enviarr).isEnabled());
        main.findViewById(R.id.imageButton43r).performClick();         // play
        assertTrue(main.play_rec);
        main.findViewById(R.id.imageButton43r).performClick();         // stop playing
        assertFalse(main.play_rec);
        main.findViewById(R.id.imageButton33r).performClick();         // delete
        assertFalse(new File(audio).exists());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageButtonx).getVisibility());
        main.findViewById(R.id.imageButtonx).performClick();           // record again
        main.findViewById(R.id.imageButton3r).performClick();
        recorded(audio);

        main.findViewById(R.id.btn_recado_enviarr).performClick();
        await("the confirmation", () -> shows(main, "Recado enviado com sucesso!"));
        Map<String, String> recado = server.recados.get(0);
        assertEquals("Ana - 19 5555-0101", recado.get("REC_NOME"));
        assertEquals("Bom dia a todos!", recado.get("REC_DESCRICAO"));
        assertArrayEquals(RECORDING, server.audios.get("recado_" + recado.get("REC_ID") + ".mp4"));
        assertEquals("", text(main, R.id.edit_recado_nome));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(6, main.vf.getDisplayedChild());

        pullToRefresh(main.findViewById(R.id.swiperefresh));
        RecyclerView list = main.findViewById(R.id.list_recados);
        await("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, main.findViewById(R.id.recados_none).getVisibility());
        assertEquals("Ana - 19 5555-0101", ProgramacaoTest.itemText(list, 0, R.id.text_recado_nome));
        assertEquals("Campinas - SP", ProgramacaoTest.itemText(list, 0, R.id.text_recado_local));
    }

    @Test
    public void pedidoIsSentListedAndDeletedBySwipingLeft() {
        MainActivity main = launchMain();
        main.findViewById(R.id.btn_novo_pedido).performClick();
        assertEquals(11, main.vf.getDisplayedChild());
        fill(main, R.id.edit_pedido_nome, "Beto", R.id.edit_pedido_cidade, "Lins", R.id.edit_pedido_estado, "SP",
                R.id.edit_pedido_texto, "Toca Estrada Velha");
        main.findViewById(R.id.btn_pedido_enviar).performClick();
        await("the confirmation", () -> shows(main, "Pedido enviado com sucesso!"));
        assertEquals("Toca Estrada Velha", server.pedidos.get(0).get("PED_DESCRICAO"));
        assertEquals("", server.pedidos.get(0).get("PED_AUDIO"));
        Map<String, String> anotherPhones = new HashMap<>(server.pedidos.get(0));
        anotherPhones.put("PED_ID", "1");
        anotherPhones.put("PED_UUID", "30ef7efa625b454e");
        server.pedidos.add(anotherPhones);

        pullToRefresh(main.findViewById(R.id.swiperefresh_pedido));
        RecyclerView list = main.findViewById(R.id.list_pedidos);
        await("my pedidos", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("only this phone's", 1, list.getAdapter().getItemCount());
        assertEquals("Toca Estrada Velha", ProgramacaoTest.itemText(list, 0, R.id.text_pedido_descricao));

        main.simpleCallbacks.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(0, list.getAdapter().getItemCount());
        await("the deletion", () -> server.pedidos.size() == 1);
    }

    @Test
    public void aStalledUploadOrALostStationIsToldAndTheScreenNeverWaits() throws Exception {
        MainActivity main = launchMain();
        fill(main, R.id.edit_pedido_nome, "Beto", R.id.edit_pedido_cidade, "Lins", R.id.edit_pedido_estado, "SP",
                R.id.edit_pedido_texto, "Toca Estrada Velha");
        sendWhileTheUploadStalls(main, R.id.btn_pedido_enviar);
        main.findViewById(R.id.btn_pedido_enviar).performClick();
        await("the pedido's failure", () -> shows(main, "Pedido não enviado, verifique sua conexão."));
        snackbarsRunOut();
        NavigationTest.navigate(main, R.id.nav_fale_conosco);
        fill(main, R.id.edit_fale_conosco_nome, "Carla", R.id.edit_fale_conosco_email, "carla@example.com",
                R.id.edit_fale_conosco_recado, "Adoro a rádio");
        main.findViewById(R.id.button_fale_conosco_enviar).performClick();
        await("the message's failure", () -> shows(main, "Mensagem não enviada, verifique sua conexão."));
        snackbarsRunOut();

        server = StationServer.start();
        fill(main, R.id.edit_recado_nome, "Ana", R.id.edit_recado_cidade, "Campinas", R.id.edit_recado_estado, "SP",
                R.id.edit_recado_textor, "Bom dia a todos!");
        sendWhileTheUploadStalls(main, R.id.btn_recado_enviarr);
        main.findViewById(R.id.btn_recado_enviarr).performClick();
        await("the recado's failure", () -> shows(main, "Recado não enviado, verifique sua conexão."));
    }

    @Test
    @Config(shadows = StandaloneFormsTest.MicrophoneNotAllowed.class)
    public void aRecordingThatCannotStartLeavesTheFormsAsTheyWere() {
        MainActivity main = launchMain();
        int[][] forms = {   // record, recording panel, text, send
                {R.id.imageButton, R.id.const_red, R.id.edit_pedido_texto, R.id.btn_pedido_enviar},
                {R.id.imageButtonx, R.id.const_reds, R.id.edit_recado_textor, R.id.btn_recado_enviarr}};
        for (int[] form : forms) {
            main.findViewById(form[0]).performClick();
            assertEquals("Não foi possível gravar o áudio.", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, main.findViewById(form[0]).getVisibility());
            assertEquals(View.GONE, main.findViewById(form[1]).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(form[2]).getVisibility());
            assertTrue(main.findViewById(form[3]).isEnabled());
            assertTrue("the radio, paused to record, plays again", main.is_play);
        }
    }

    @Test
    public void faleConoscoIsSentConfirmedAndCleared() {
        MainActivity main = launchMain();
        NavigationTest.navigate(main, R.id.nav_fale_conosco);
        fill(main, R.id.edit_fale_conosco_nome, "Carla", R.id.edit_fale_conosco_email, "carla@example.com",
                R.id.edit_fale_conosco_recado, "Adoro a rádio");
        main.findViewById(R.id.button_fale_conosco_enviar).performClick();
        await("the confirmation", () -> shows(main, "Mensagem enviada com sucesso!"));
        Map<String, String> mensagem = server.mensagens.get(0);
        assertEquals("Adoro a rádio", mensagem.get("CON_MENSAGEM"));
        assertEquals("Contato realizado pelo Aplicativo Rádio Dormelin", mensagem.get("CON_ASSUNTO"));
        assertEquals("", text(main, R.id.edit_fale_conosco_nome));
    }
}
