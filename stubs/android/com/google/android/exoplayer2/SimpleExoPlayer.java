// Stand-in for ExoPlayer 2.10's SimpleExoPlayer (not served by Maven Central in this API).
// There is no sound device here: the player opens the stream for real (HttpURLConnection, the
// factory's user agent, "Icy-MetaData: 1") on its own thread, reports BUFFERING then READY, hands
// the icy-name/icy-genre headers and every StreamTitle of the ICY metadata blocks to the metadata
// outputs, and reads and drops the audio bytes. Listeners are called on the main looper.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleExoPlayer implements Player {
    private static final Pattern STREAM_TITLE = Pattern.compile("StreamTitle='(.*?)';", Pattern.DOTALL);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<MetadataRenderer.Output> metadataOutputs = new CopyOnWriteArrayList<>();
    private ExtractorMediaSource mediaSource;
    private boolean playWhenReady;
    private float volume = 1f;
    private Thread loader;
    private volatile HttpURLConnection connection;

    SimpleExoPlayer() {
    }

    public void prepare(ExtractorMediaSource mediaSource) {
        this.mediaSource = mediaSource;
        maybeStartLoading();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (playWhenReady) {
            maybeStartLoading();
        } else {
            stopLoading();
        }
    }

    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void addMetadataOutput(MetadataRenderer.Output output) {
        metadataOutputs.add(output);
    }

    public void release() {
        stopLoading();
        listeners.clear();
        metadataOutputs.clear();
    }

    private synchronized void maybeStartLoading() {
        if (mediaSource == null || !playWhenReady || loader != null) {
            return;
        }
        final ExtractorMediaSource source = mediaSource;
        loader = new Thread(() -> load(source), "SimpleExoPlayer:Loader");
        loader.start();
    }

    private synchronized void stopLoading() {
        if (loader == null) {
            return;
        }
        loader.interrupt();
        loader = null;
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
    }

    private void load(ExtractorMediaSource source) {
        Thread self = Thread.currentThread();
        stateChanged(STATE_BUFFERING);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(source.uri.toString()).openConnection();
            connection = conn;
            conn.setRequestProperty("User-Agent", source.userAgent);
            conn.setRequestProperty("Icy-MetaData", "1");
            DataInputStream in = new DataInputStream(conn.getInputStream());
            int metaInterval = conn.getHeaderFieldInt("icy-metaint", 0);
            String name = conn.getHeaderField("icy-name");
            String genre = conn.getHeaderField("icy-genre");
            if (name != null || genre != null) {
                metadata(new IcyHeaders(name, genre));
            }
            stateChanged(STATE_READY);
            byte[] audio = new byte[Math.max(metaInterval, 8192)];
            while (!self.isInterrupted()) {
                if (metaInterval <= 0) {
                    if (in.read(audio) < 0) {
                        break;
                    }
                    continue;
                }
                in.readFully(audio, 0, metaInterval); // the audio: no sound device here
                byte[] block = new byte[in.readUnsignedByte() * 16];
                in.readFully(block);
                Matcher title = STREAM_TITLE.matcher(new String(block, StandardCharsets.UTF_8));
                if (title.find()) {
                    metadata(new IcyInfo(title.group(1)));
                }
            }
            stateChanged(STATE_ENDED);
        } catch (IOException e) {
            if (!self.isInterrupted()) {
                mainHandler.post(() -> {
                    for (EventListener listener : listeners) {
                        listener.onPlayerError(new ExoPlaybackException(e));
                    }
                });
                stateChanged(STATE_IDLE);
            }
        }
    }

    private void stateChanged(final int state) {
        mainHandler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        });
    }

    private void metadata(final Metadata.Entry entry) {
        mainHandler.post(() -> {
            for (MetadataRenderer.Output output : metadataOutputs) {
                output.onMetadata(new Metadata(entry));
            }
        });
    }
}
