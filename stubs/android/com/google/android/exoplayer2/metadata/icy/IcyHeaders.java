// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2), which Maven Central does not serve in
// this API: only the members the app calls. See SimpleExoPlayer for what the player does here.
package com.google.android.exoplayer2.metadata.icy;

import com.google.android.exoplayer2.metadata.Metadata;

// The stream's icy-name and icy-genre response headers.
public final class IcyHeaders implements Metadata.Entry {
    public final String name;
    public final String genre;

    public IcyHeaders(String name, String genre) {
        this.name = name;
        this.genre = genre;
    }
}
