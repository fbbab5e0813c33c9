// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2), which Maven Central does not serve in
// this API: only the members the app calls. See SimpleExoPlayer for what the player does here.
package com.google.android.exoplayer2.audio;

public final class AudioAttributes {
    public static final class Builder {
        public Builder setUsage(int usage) {
            return this;
        }

        public Builder setContentType(int contentType) {
            return this;
        }

        public AudioAttributes build() {
            return new AudioAttributes();
        }
    }
}
