// Stand-in for an R8 outline parked in package b2 (not a Glide API): a StringBuilder of four parts.
package b2;

public final class k_2 {
    private k_2() {
    }

    public static StringBuilder d(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }
}
