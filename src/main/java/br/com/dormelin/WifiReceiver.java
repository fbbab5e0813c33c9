/*
 * Listens for connectivity changes and drives MainActivity's state directly. On connect, it
 * restores the saved title, screen and drawer when open_first is false, and it makes sure playback
 * runs. On loss, it locks the drawer, shows the offline screen, stops playback and clears
 * open_first, so the next reconnect takes the restore path.
 */
package br.com.dormelin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.drawerlayout.widget.DrawerLayout;

public class WifiReceiver extends BroadcastReceiver {

     MainActivity mainActivity;

    public WifiReceiver(MainActivity mca) {
        mainActivity = mca;
    }

    @Override
    public void onReceive(Context context, Intent arg1) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (isConnected) {

            if (!mainActivity.open_first){

                // Toggles once, then toggles again if is_play is still false, so this path ends in
                // a playing state.
                mainActivity.play_toogle();
                if (!mainActivity.is_play) {
                    mainActivity.play_toogle();
                }
                mainActivity.title.setText(mainActivity.current_window_title);
                mainActivity.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                mainActivity.vf.setDisplayedChild(mainActivity.current_window_position);


            }else{
                if(!mainActivity.is_play) {
                    mainActivity.play_toogle();
                }
            }
        } else {
            mainActivity.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            mainActivity.open_first = false;
            mainActivity.title.setText("SEM CONEXÃO");
            if (mainActivity.is_play) {
                mainActivity.play_toogle();
            }
            // Child index 14 must stay the offline view in the ViewFlipper's layout.
            mainActivity.vf.setDisplayedChild(14);//sem conexao
        }
    }

}
