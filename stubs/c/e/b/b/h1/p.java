package c.e.b.b.h1;

import android.net.Uri;
import android.os.Handler;

import c.e.b.b.e1.f_2;
import c.e.b.b.l1.q;

/**
 * Stand-in for ExoPlayer 2.11 ExtractorMediaSource (obfuscated name c.e.b.b.h1.p): the media at a
 * Uri, which w0.d checks.
 */
public final class p {

    public final Uri a;

    public p(Uri uri, q dataSourceFactory, f_2 extractorsFactory, Handler eventHandler, Object eventListener) {
        this.a = uri;
    }
}
