package br.com.dormelin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import station.StationServer;

/** The Novo_Pedido and Novo_Recado screens. */
public class StandaloneFormsTest extends AppTest {
    /** A phone that does not let the app use its microphone: MediaRecorder fails there as here. */
    @Implements(MediaRecorder.class)
    public static class MicrophoneNotAllowed extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void setAudioSource(int audioSource) {
            throw new RuntimeException("setAudioSource failed.");
        }
    }

    static Novo_Pedido pedidoForm() {
        Novo_Pedido pedido = Robolectric.buildActivity(Novo_Pedido.class).setup().get();
        MessagesTest.fill(pedido, R.id.edit_pedido_nome, "Dani", R.id.edit_pedido_telefone, "14 5555-0202",
                R.id.edit_pedido_cidade, "Bauru", R.id.edit_pedido_estado, "SP");
        return pedido;
    }

    static Novo_Recado recadoForm() {
        Novo_Recado recado = Robolectric.buildActivity(Novo_Recado.class).setup().get();
        MessagesTest.fill(recado, R.id.edit_recado_nome, "Edu", R.id.edit_recado_telefone, "11 5555-0303",
                R.id.edit_recado_cidade, "Santos", R.id.edit_recado_estado, "SP");
        return recado;
    }

    @Test
    public void novoPedidoAsksForTheMicrophoneRecordsSendsTheAudioAloneConfirmsAndCloses() throws Exception {
        Novo_Pedido pedido = pedidoForm();
        pedido.findViewById(R.id.imageButton).performClick();      // record, the microphone not allowed yet
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(pedido).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("Não foi possível gravar o áudio.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, pedido.findViewById(R.id.const_red).getVisibility());
        assertEquals(View.VISIBLE, pedido.findViewById(R.id.edit_pedido_texto).getVisibility());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        pedido.findViewById(R.id.imageButton).performClick();      // record
        assertEquals(View.VISIBLE, pedido.findViewById(R.id.const_red).getVisibility());
        assertEquals(View.GONE, pedido.findViewById(R.id.edit_pedido_texto).getVisibility());
        pedido.findViewById(R.id.imageButton3).performClick();     // stop
        pedido.findViewById(R.id.imageButton43).performClick();    // play: nothing playable written yet
        assertEquals("Não foi possível tocar o áudio.", ShadowToast.getTextOfLatestToast());
        pedido.findViewById(R.id.imageButton43).performClick();
        assertFalse(pedido.play_rec);
        MessagesTest.recorded(pedido.outputFile);
        assertTrue(pedido.findViewById(R.id.btn_pedido_enviar).isEnabled());

        pedido.findViewById(R.id.btn_pedido_enviar).performClick();   // the audio, no text
        await("the confirmation", () -> shows(pedido, "Pedido enviado com sucesso!"));
        Map<String, String> sent = server.pedidos.get(0);
        assertEquals("Dani - 14 5555-0202", sent.get("PED_NOME"));
        assertEquals("", sent.get("PED_DESCRICAO"));
        assertArrayEquals(MessagesTest.RECORDING, server.audios.get("pedido_" + sent.get("PED_ID") + ".mp4"));
        assertEquals("", text(pedido, R.id.edit_pedido_nome));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(pedido.isFinishing());

        app.getSharedPreferences(MainActivity.MyPREFERENCES, 0).edit().clear().commit();   // another install
        Novo_Pedido another = pedidoForm();
        MessagesTest.type(another, R.id.edit_pedido_texto, "Manhã de Sol, por favor");
        another.findViewById(R.id.btn_pedido_enviar).performClick();
        await("the other pedido", () -> server.pedidos.size() == 2);
        assertNotEquals("each install its own uuid", sent.get("PED_UUID"), server.pedidos.get(0).get("PED_UUID"));

        Novo_Pedido other = Robolectric.buildActivity(Novo_Pedido.class).setup().get();
        other.findViewById(R.id.btn_closer).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void novoRecadoSendsTextOrAudioAloneConfirmsAndCloses() throws Exception {
        Novo_Recado recado = recadoForm();
        MessagesTest.type(recado, R.id.edit_recado_texto, "Abraço para a turma");
        recado.findViewById(R.id.btn_recado_enviar).performClick();
        await("the confirmation", () -> shows(recado, "Recado enviado com sucesso!"));
        assertEquals("Abraço para a turma", server.recados.get(0).get("REC_DESCRICAO"));
        assertEquals("", server.recados.get(0).get("REC_AUDIO"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(recado.isFinishing());

        Novo_Recado spoken = recadoForm();
        spoken.findViewById(R.id.imageButton).performClick();      // record
        assertEquals(View.GONE, spoken.findViewById(R.id.edit_recado_texto).getVisibility());
        spoken.findViewById(R.id.imageButton3).performClick();     // stop
        MessagesTest.recorded(spoken.outputFile);
        spoken.findViewById(R.id.btn_recado_enviar).performClick();
        await("the confirmation", () -> shows(spoken, "Recado enviado com sucesso!"));
        assertArrayEquals(MessagesTest.RECORDING, server.audios.get("recado_" + server.recados.get(0).get("REC_ID") + ".mp4"));

        Novo_Recado other = Robolectric.buildActivity(Novo_Recado.class).setup().get();
        other.findViewById(R.id.btn_close).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void aStalledUploadOrALostStationIsToldAndTheScreenNeverWaits() throws Exception {
        Novo_Pedido pedido = pedidoForm();
        MessagesTest.type(pedido, R.id.edit_pedido_texto, "Manhã de Sol, por favor");
        sendWhileTheUploadStalls(pedido, R.id.btn_pedido_enviar);
        pedido.findViewById(R.id.btn_pedido_enviar).performClick();
        await("the pedido's failure", () -> shows(pedido, "Pedido não enviado, verifique sua conexão."));
        snackbarsRunOut();

        server = StationServer.start();
        Novo_Recado recado = recadoForm();
        MessagesTest.type(recado, R.id.edit_recado_texto, "Abraço para a turma");
        sendWhileTheUploadStalls(recado, R.id.btn_recado_enviar);
        recado.findViewById(R.id.btn_recado_enviar).performClick();
        await("the recado's failure", () -> shows(recado, "Recado não enviado, verifique sua conexão."));
    }

    @Test
    @Config(shadows = MicrophoneNotAllowed.class)
    public void novoRecadosRecordingThatCannotStartLeavesTheFormAsItWas() {
        Novo_Recado recado = recadoForm();
        recado.findViewById(R.id.imageButton).performClick();
        assertEquals("Não foi possível gravar o áudio.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, recado.findViewById(R.id.imageButton).getVisibility());
        assertEquals(View.GONE, recado.findViewById(R.id.const_red).getVisibility());
        assertEquals(View.VISIBLE, recado.findViewById(R.id.edit_recado_texto).getVisibility());
        assertTrue(recado.findViewById(R.id.btn_recado_enviar).isEnabled());
    }
}
