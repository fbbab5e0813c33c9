package br.com.dormelin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class ConnectivityTest extends AppTest {
    @Test
    public void lostConnectionShowsSemConexaoAndItsReturnRestoresTheScreenAndRadio() {
        MainActivity main = launchMain();
        NavigationTest.navigate(main, R.id.nav_recados);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);

        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
        assertEquals("SEM CONEXÃO", main.title.getText().toString());
        assertEquals(14, main.vf.getDisplayedChild());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(drawer.findViewById(R.id.nav_view)));
        assertFalse(main.is_play);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));   // still no connection
        idle();
        assertFalse("the radio stays stopped", main.is_play);

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
        assertEquals("RECADOS", main.title.getText().toString());
        assertEquals(6, main.vf.getDisplayedChild());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(drawer.findViewById(R.id.nav_view)));
        assertTrue(main.is_play);
    }
}
