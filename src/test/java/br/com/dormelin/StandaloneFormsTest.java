package br.com.dormelin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Map;

/** The Novo_Pedido and Novo_Recado screens. */
public class StandaloneFormsTest extends AppTest {
    @Test
    public void novoPedidoRecordsSendsConfirmsAndCloses() throws Exception {
        Novo_Pedido pedido = Robolectric.buildActivity(Novo_Pedido.class).setup().get();
        MessagesTest.fill(pedido, R.id.edit_pedido_nome, "Dani", R.id.edit_pedido_telefone, "14 5555-0202",
                R.id.edit_pedido_cidade, "Bauru", R.id.edit_pedido_estado, "SP", R.id.edit_pedido_texto, "Manhã de Sol, por favor");
        pedido.findViewById(R.id.imageButton).performClick();      // record
        assertEquals(View.VISIBLE, pedido.findViewById(R.id.const_red).getVisibility());
        pedido.findViewById(R.id.imageButton3).performClick();     // stop
        MessagesTest.recorded(pedido.outputFile);
        assertTrue(pedido.findViewById(R.id.btn_pedido_enviar).isEnabled());

        pedido.findViewById(R.id.btn_pedido_enviar).performClick();
        await("the confirmation", () -> shows(pedido, "Pedido enviado com sucesso!"));
        Map<String, String> sent = server.pedidos.get(0);
        assertEquals("Dani - 14 5555-0202", sent.get("PED_NOME"));
        assertEquals("listed in MainActivity's my pedidos", "30ef7efa625b454e", sent.get("PED_UUID"));
        assertArrayEquals(MessagesTest.RECORDING, server.audios.get("pedido_" + sent.get("PED_ID") + ".mp4"));
        assertEquals("", text(pedido, R.id.edit_pedido_nome));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(pedido.isFinishing());

        Novo_Pedido other = Robolectric.buildActivity(Novo_Pedido.class).setup().get();
        other.findViewById(R.id.btn_closer).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void novoRecadoWithoutAudioSendsConfirmsAndCloses() {
        Novo_Recado recado = Robolectric.buildActivity(Novo_Recado.class).setup().get();
        MessagesTest.fill(recado, R.id.edit_recado_nome, "Edu", R.id.edit_recado_telefone, "11 5555-0303",
                R.id.edit_recado_cidade, "Santos", R.id.edit_recado_estado, "SP", R.id.edit_recado_texto, "Abraço para a turma");
        recado.findViewById(R.id.btn_recado_enviar).performClick();
        await("the confirmation", () -> shows(recado, "Recado enviado com sucesso!"));
        assertEquals("Abraço para a turma", server.recados.get(0).get("REC_DESCRICAO"));
        assertEquals("", server.recados.get(0).get("REC_AUDIO"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(recado.isFinishing());

        Novo_Recado other = Robolectric.buildActivity(Novo_Recado.class).setup().get();
        other.findViewById(R.id.btn_close).performClick();
        assertTrue(other.isFinishing());
    }
}
