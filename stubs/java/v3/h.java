// Stand-in for ExoPlayer's DefaultMediaSourceFactory (not served here): plain, keeps its factories.
package v3;

public final class h {
    public final r4.q.a_2 a;
    public final z2.l_2 b;

    public h(r4.q.a_2 dataSourceFactory, z2.l_2 extractorsFactory) {
        this.a = dataSourceFactory;
        this.b = extractorsFactory;
    }
}
