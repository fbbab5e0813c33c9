// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2), which Maven Central does not serve in
// this API: only the members the app calls. See SimpleExoPlayer for what the player does here.
package com.google.android.exoplayer2;

public final class C {
    public static final int USAGE_MEDIA = 1;
    public static final int CONTENT_TYPE_MUSIC = 2;

    private C() {
    }
}
