// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2), which Maven Central does not serve in
// this API: only the members the app calls. See SimpleExoPlayer for what the player does here.
package com.google.android.exoplayer2.metadata;

public final class Metadata {
    public interface Entry {
    }

    private final Entry[] entries;

    public Metadata(Entry... entries) {
        this.entries = entries;
    }

    public int length() {
        return entries.length;
    }

    public Entry get(int index) {
        return entries[index];
    }
}
