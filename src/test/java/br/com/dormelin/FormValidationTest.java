package br.com.dormelin;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Required fields: an empty one gets "Campo obrigatório", and nothing reaches the station. */
public class FormValidationTest extends AppTest {
    static void assertRequired(Activity activity, int... fields) {
        for (int field : fields) {
            assertEquals(activity.getResources().getResourceEntryName(field), "Campo obrigatório",
                    String.valueOf(((EditText) activity.findViewById(field)).getError()));
        }
    }

    void assertNothingSent() throws InterruptedException {
        Thread.sleep(300);
        idle();
        assertTrue(server.recados.isEmpty());
        assertTrue(server.pedidos.isEmpty());
        assertTrue(server.mensagens.isEmpty());
    }

    @Test
    public void mainActivitysFormsNeedTheirFields() throws Exception {
        MainActivity main = launchMain();
        main.findViewById(R.id.btn_pedido_enviar).performClick();
        assertRequired(main, R.id.edit_pedido_nome, R.id.edit_pedido_cidade, R.id.edit_pedido_estado);
        main.findViewById(R.id.btn_recado_enviarr).performClick();
        assertRequired(main, R.id.edit_recado_nome, R.id.edit_recado_cidade, R.id.edit_recado_estado, R.id.edit_recado_textor);
        main.findViewById(R.id.button_fale_conosco_enviar).performClick();
        assertRequired(main, R.id.edit_fale_conosco_nome, R.id.edit_fale_conosco_email, R.id.edit_fale_conosco_recado);
        assertNothingSent();
    }

    @Test
    public void standaloneFormsNeedEveryField() throws Exception {
        Novo_Recado recado = Robolectric.buildActivity(Novo_Recado.class).setup().get();
        recado.findViewById(R.id.btn_recado_enviar).performClick();
        assertRequired(recado, R.id.edit_recado_nome, R.id.edit_recado_telefone, R.id.edit_recado_cidade, R.id.edit_recado_estado, R.id.edit_recado_texto);

        Novo_Pedido pedido = Robolectric.buildActivity(Novo_Pedido.class).setup().get();
        pedido.findViewById(R.id.btn_pedido_enviar).performClick();
        assertRequired(pedido, R.id.edit_pedido_nome, R.id.edit_pedido_telefone, R.id.edit_pedido_cidade, R.id.edit_pedido_estado);
        MessagesTest.fill(pedido, R.id.edit_pedido_nome, "Dani", R.id.edit_pedido_telefone, "14 5555-0202",
                R.id.edit_pedido_cidade, "Bauru", R.id.edit_pedido_estado, "SP");
        pedido.findViewById(R.id.btn_pedido_enviar).performClick();   // no text, no audio: not sent either
        assertRequired(pedido, R.id.edit_pedido_texto);
        assertNothingSent();
    }
}
