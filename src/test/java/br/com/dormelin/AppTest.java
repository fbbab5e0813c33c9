package br.com.dormelin;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import station.StationServer;

/** The app under Robolectric (pt-BR), against the station's stand-in server, fresh for each test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR", shadows = ShadowStartActivityIfNeeded.class)
public abstract class AppTest {
    protected StationServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = StationServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopRadioAndServer() {
        // the app's own stop, so that no player outlives the test
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("foreground").putExtra("stop", true));
        snackbarsRunOut();
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets a snackbar still showing end. Material's SnackbarManager holds the next one only weakly until the one
     * showing is gone: with one left over, a new snackbar may be collected before it shows.
     */
    protected static void snackbarsRunOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Lets the app's threads and the main looper run until done, for at most 10 s; the app's clock goes on with the real one. */
    protected static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    protected static MainActivity launchMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await("the first answers", () -> main.mJsonArray != null);
        return main;
    }

    /** The app's next request to start this service; the requests for others before it are passed over. */
    protected Intent startedService(Class<? extends Service> type) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
            if (intent == null) fail(type.getSimpleName() + " was not started");
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    /** Creates and starts the service the app asked for, as the phone would. */
    protected <T extends Service> T startService(Class<T> type) {
        return Robolectric.buildService(type, startedService(type)).create().startCommand(0, 1).get();
    }

    /**
     * Sends the filled form; the station takes the text, then stalls on the audio's upload for 3 s and fails it.
     * The main thread must not wait for the upload, and the failure is told. The station stays gone.
     */
    protected void sendWhileTheUploadStalls(Activity form, int send) throws Exception {
        int recados = server.recados.size();
        int pedidos = server.pedidos.size();
        form.findViewById(send).performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (!(server.recados.size() > recados && answerQueued(server.recados.get(0).get("REC_ID"))
                || server.pedidos.size() > pedidos && answerQueued(server.pedidos.get(0).get("PED_ID")))) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for the station's answer");
            Thread.sleep(20);   // the main looper not run: the answer waits there, whole
        }
        server.stop();
        ServerSocket stalled = new ServerSocket(StationServer.PORT);   // takes the connection, answers nothing
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    stalled.close();
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        }, 3000);
        long start = System.currentTimeMillis();
        idle();
        assertTrue("the main thread waited for the upload", System.currentTimeMillis() - start < 2000);
        await("the upload's failure", () -> shows(form, "Não foi possível enviar o áudio."));
        snackbarsRunOut();
    }

    /** Whether Volley's delivery of this answer waits on the main looper. */
    static boolean answerQueued(String answer) {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                if (m.getCallback() != null && m.getCallback().getClass().getName().endsWith("ResponseDeliveryRunnable")
                        && answer.equals(ReflectionHelpers.<Response<?>>getField(m.getCallback(), "mResponse").result)) return true;
            }
        }
        return false;
    }

    protected static void assertCancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60_000);
            fail("the timer runs on");
        } catch (IllegalStateException cancelled) {
        }
    }

    protected static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** Whether a TextView on the activity's window (a Snackbar's, say) shows this text. */
    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
