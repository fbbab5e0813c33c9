// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2), which Maven Central does not serve in
// this API: only the members the app calls. See SimpleExoPlayer for what the player does here.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }
}
