// Stand-in for ExoPlayer 2.10's PlayerNotificationManager (not served by Maven Central in this API):
// the members the app calls. setPlayer(player) posts the notification built from the
// MediaDescriptionAdapter, with a stop action that calls the ControlDispatcher's dispatchStop;
// invalidate() posts it again; setPlayer(null) cancels it.
package com.google.android.exoplayer2.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.Player;

public class PlayerNotificationManager {
    public static final String ACTION_STOP = "com.google.android.exoplayer.stop";

    public interface MediaDescriptionAdapter {
        String getCurrentContentTitle(Player player);

        PendingIntent createCurrentContentIntent(Player player);

        String getCurrentContentText(Player player);

        default String getCurrentSubText(Player player) {
            return null;
        }

        Bitmap getCurrentLargeIcon(Player player, BitmapCallback callback);
    }

    public interface NotificationListener {
        default void onNotificationStarted(int notificationId, Notification notification) {
        }

        default void onNotificationCancelled(int notificationId) {
        }

        default void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
        }

        default void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
        }
    }

    public static final class BitmapCallback {
    }

    private final Context context;
    private final String channelId;
    private final int notificationId;
    private final MediaDescriptionAdapter mediaDescriptionAdapter;
    private final NotificationManager notificationManager;
    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (player != null && controlDispatcher != null) {
                controlDispatcher.dispatchStop(player, true);
            }
        }
    };
    private Player player;
    private ControlDispatcher controlDispatcher;
    private NotificationListener notificationListener;
    private boolean isNotificationStarted;
    private boolean useNavigationActions = true;
    private boolean useNavigationActionsInCompactView;
    private long fastForwardMs = 15000;
    private long rewindMs = 5000;
    private boolean usePlayPauseActions = true;
    private boolean useStopAction;
    private int smallIconResourceId;
    private int priority = NotificationCompat.PRIORITY_LOW;

    private PlayerNotificationManager(Context context, String channelId, int notificationId,
                                     MediaDescriptionAdapter mediaDescriptionAdapter) {
        this.context = context.getApplicationContext();
        this.channelId = channelId;
        this.notificationId = notificationId;
        this.mediaDescriptionAdapter = mediaDescriptionAdapter;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static PlayerNotificationManager createWithNotificationChannel(Context context, String channelId, int channelName,
                                                                          int notificationId, MediaDescriptionAdapter mediaDescriptionAdapter) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(channelName), NotificationManager.IMPORTANCE_LOW));
        }
        return new PlayerNotificationManager(context, channelId, notificationId, mediaDescriptionAdapter);
    }

    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        this.player = player;
        if (player != null) {
            post();
        } else if (isNotificationStarted) {
            isNotificationStarted = false;
            notificationManager.cancel(notificationId);
            context.unregisterReceiver(stopReceiver);
            if (notificationListener != null) {
                notificationListener.onNotificationCancelled(notificationId, false);
                notificationListener.onNotificationCancelled(notificationId);
            }
        }
    }

    public void invalidate() {
        if (player != null) {
            post();
        }
    }

    public void setControlDispatcher(ControlDispatcher controlDispatcher) {
        this.controlDispatcher = controlDispatcher;
    }

    public void setNotificationListener(NotificationListener notificationListener) {
        this.notificationListener = notificationListener;
    }

    public void setUseNavigationActions(boolean useNavigationActions) {
        this.useNavigationActions = useNavigationActions;
    }

    public void setUseNavigationActionsInCompactView(boolean useNavigationActionsInCompactView) {
        this.useNavigationActionsInCompactView = useNavigationActionsInCompactView;
    }

    public void setFastForwardIncrementMs(long fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
    }

    public void setRewindIncrementMs(long rewindMs) {
        this.rewindMs = rewindMs;
    }

    public void setUsePlayPauseActions(boolean usePlayPauseActions) {
        this.usePlayPauseActions = usePlayPauseActions;
    }

    public void setUseStopAction(boolean useStopAction) {
        this.useStopAction = useStopAction;
    }

    public void setSmallIcon(int smallIconResourceId) {
        this.smallIconResourceId = smallIconResourceId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    private void post() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIconResourceId)
                .setContentTitle(mediaDescriptionAdapter.getCurrentContentTitle(player))
                .setContentText(mediaDescriptionAdapter.getCurrentContentText(player))
                .setSubText(mediaDescriptionAdapter.getCurrentSubText(player))
                .setLargeIcon(mediaDescriptionAdapter.getCurrentLargeIcon(player, new BitmapCallback()))
                .setContentIntent(mediaDescriptionAdapter.createCurrentContentIntent(player))
                .setPriority(priority)
                .setOngoing(true);
        if (useStopAction) {
            Intent stop = new Intent(ACTION_STOP).setPackage(context.getPackageName());
            builder.addAction(0, "Parar", PendingIntent.getBroadcast(context, notificationId, stop, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        Notification notification = builder.build();
        notificationManager.notify(notificationId, notification);
        if (!isNotificationStarted) {
            isNotificationStarted = true;
            context.registerReceiver(stopReceiver, new IntentFilter(ACTION_STOP));
            if (notificationListener != null) {
                notificationListener.onNotificationStarted(notificationId, notification);
            }
        }
        if (notificationListener != null) {
            notificationListener.onNotificationPosted(notificationId, notification, true);
        }
    }
}
