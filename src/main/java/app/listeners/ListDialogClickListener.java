/*
 * On a view click, opens a list dialog labelled with items and routes the chosen row to
 * ItemSelectClickListener in mode 0, which loads the entry of values at the same index as the
 * backdrop image.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ListDialogClickListener implements View.OnClickListener {
    public final Context context;
    public final List items;
    public final List values;

    public ListDialogClickListener(Context context, ArrayList items, ArrayList values) {
        this.context = context;
        this.items = items;
        this.values = values;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // items must hold only Strings, because toArray into a String array throws
        // ArrayStoreException otherwise.
        builder.setItems((CharSequence[]) items.toArray(new String[0]), new ItemSelectClickListener(context, values, 0));
        builder.show();
    }
}
