/*
 * Handles content pasted or dropped into a TextView by writing the text of each clip item into its
 * Editable. The first usable item replaces the current selection, and each later one is inserted
 * at the selection end after a newline. The listener returns null, so the content counts as
 * consumed, unless it came from the input method, which gets the payload back.
 */
package app.content;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

/**
 * Inserts clipboard or drag content into the TextView's editable text. Every payload is consumed
 * except one from the input method.
 */
public final class ContentReceiver implements OnReceiveContentListener {
    @Override
    public final ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        // A payload from the input method is handed back unchanged. All other paths end by
        // returning null.
        if (payload.getSource() == ContentInfoCompat.SOURCE_INPUT_METHOD) {
            return payload;
        }
        // Assumes the view is a TextView whose text is an Editable; any other view or text type
        // fails the cast with a ClassCastException.
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        // Stays false until an item is actually written, so null items before the first real one
        // do not trigger the newline.
        boolean inserted = false;
        int i = 0;
        while (i < payload.getClip().getItemCount()) {
            ClipData.Item itemAt = payload.getClip().getItemAt(i);
            CharSequence coerceToText;
            // This flag asks for plain text, so any styling is dropped.
            if ((payload.getFlags() & ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT) != 0) {
                // coerceToText can still return Spanned text, and toString removes its spans.
                coerceToText = itemAt.coerceToText(context);
                if (coerceToText instanceof Spanned) {
                    coerceToText = coerceToText.toString();
                }
            } else {
                // Styled coercion keeps spans, for example those from HTML clip items.
                coerceToText = itemAt.coerceToStyledText(context);
            }
            if (coerceToText != null) {
                if (inserted) {
                    // For later items, a newline and then the item go in at the selection end, so
                    // the items end up separated by newlines.
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), coerceToText);
                } else {
                    int selectionStart = Selection.getSelectionStart(editable);
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    // The selection can run backward (start after end) or be absent (-1). For
                    // example, start 5 and end 2 replace 2..5, and -1 and -1 give an insert at 0.
                    int start = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int end = Math.max(0, Math.max(selectionStart, selectionEnd));
                    // Collapses the selection to the single point at end before the range is
                    // replaced.
                    Selection.setSelection(editable, end);
                    editable.replace(start, end, coerceToText);
                    inserted = true;
                }
            }
            i++;
        }
        return null;
    }
}
