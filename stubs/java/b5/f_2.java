// Stand-in for Play services' LifecycleFragment (R8 name): callbacks kept under a tag.
package b5;

public interface f_2 {
    Object b(Class type, String tag);

    void a(String tag, Object callback);
}
