// Stand-in for Firebase components' LazySet (renamed).
package components;

import java.util.HashSet;
import java.util.Set;

public class LazySet {
    public Set values;
    public final Set providers = new HashSet();
}
