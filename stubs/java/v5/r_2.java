// Stand-in for Play services' TaskOnStopCallback (R8 name): the weakly held listener entries of one activity.
package v5;

import java.util.ArrayList;
import java.util.List;

public class r_2 {
    public final List r = new ArrayList();

    public r_2(b5.f_2 holder) {
        holder.a("TaskOnStopCallback", this);
    }
}
