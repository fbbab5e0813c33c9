package br.com.dormelin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

public class NavigationTest extends AppTest {
    static void navigate(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    @Test
    public void eachDrawerItemShowsItsScreenAndTitle() {
        MainActivity main = launchMain();
        Object[][] screens = {
                {R.id.nav_sobre, 1, "SOBRE"}, {R.id.nav_sleep_timer, 2, "SLEEP TIMER"},
                {R.id.nav_camera_ao_vivo, 3, "CÂMERA AO VIVO"}, {R.id.nav_programacao, 5, "PROGRAMAÇÃO"},
                {R.id.nav_recados, 6, "RECADOS"}, {R.id.nav_fale_conosco, 7, "FALE CONOSCO"},
                {R.id.nav_despertador, 9, "DESPERTADOR"}, {R.id.nav_social, 10, "REDES SOCIAIS"},
                {R.id.nav_pedidos, 11, "NOVO PEDIDO"}, {R.id.nav_home, 0, "RÁDIO DORMELIN"}};
        for (Object[] screen : screens) {
            assertTrue(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem((int) screen[0]).isVisible());
            navigate(main, (int) screen[0]);
            assertEquals(screen[2], main.title.getText().toString());
            assertEquals(screen[2].toString(), (int) screen[1], main.vf.getDisplayedChild());
        }
        assertEquals("Sobre shows the app's name", "Rádio Dormelin", text(main, R.id.textView17));
    }

    @Test
    public void closeStopsTheRadioAndFinishes() {
        MainActivity main = launchMain();
        AudioPlayerService radio = startService(AudioPlayerService.class);
        navigate(main, R.id.nav_close);
        assertTrue(main.isFinishing());
        assertFalse(main.is_play);
        assertTrue(shadowOf(radio).isStoppedBySelf());
    }

    @Test
    public void cameraAoVivoLoadsItsPage() {
        MainActivity main = launchMain();
        navigate(main, R.id.nav_camera_ao_vivo);
        assertEquals(main.getString(R.string.URL_CAMERA_AO_VIVO), shadowOf(main.web_camera_ao_vivo).getLastLoadedUrl());
    }

    @Test
    public void shareSendsTheAppsLinks() {
        MainActivity main = launchMain();
        await("the site's links", () -> !main.sharedpreferences.getString("SIT_LINK_ANDROID", "").isEmpty());
        shadowOf(main).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("https://play.google.com/store/apps/details?id=br.com.dormelin"));
        assertTrue(body, body.contains("https://www.radiodormelin.com.br"));
    }

    @Test
    public void socialLinksAreSavedAndOnlySetOnesAreShownAndOpened() {
        MainActivity first = launchMain();
        await("the social links", () -> !first.sharedpreferences.getString("RED_FACEBOOK", "").isEmpty()
                && !first.sharedpreferences.getString("RED_SITE", "").isEmpty());

        MainActivity main = launchMain();   // the app opened again: the links saved last time
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_facebook).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_websit).getVisibility());
        assertEquals("#: not set", View.GONE, main.findViewById(R.id.btn_youtube).getVisibility());
        assertEquals("empty: not set", View.GONE, main.findViewById(R.id.btn_twitter).getVisibility());

        main.findViewById(R.id.btn_facebook).performClick();
        assertEquals("https://www.facebook.com/radiodormelin", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.btn_whatsapp).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=5511999990000&text=", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.btn_websit).performClick();
        assertEquals("https://www.radiodormelin.com.br", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.textView19).performClick();
        assertEquals(main.getString(R.string.URL_TERMOS), shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.imageView14).performClick();
        assertEquals(main.getString(R.string.URL_KS), shadowOf(main).getNextStartedActivity().getDataString());
    }
}
