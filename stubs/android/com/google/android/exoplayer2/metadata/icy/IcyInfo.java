// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2), which Maven Central does not serve in
// this API: only the members the app calls. See SimpleExoPlayer for what the player does here.
package com.google.android.exoplayer2.metadata.icy;

import com.google.android.exoplayer2.metadata.Metadata;

// The StreamTitle of one of the stream's ICY metadata blocks.
public final class IcyInfo implements Metadata.Entry {
    public final String title;

    public IcyInfo(String title) {
        this.title = title;
    }
}
