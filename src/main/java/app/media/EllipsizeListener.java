/*
 * Trims a TextView's text once, after layout, so it fits maxLines. It prefers to cut at the last
 * '.' and otherwise appends "...".
 */
package app.media;

import android.text.Layout;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class EllipsizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final TextView view;
	public final int maxLines;

	public EllipsizeListener(TextView view, int maxLines) {
		this.view = view;
		this.maxLines = maxLines;
	}

	@Override
	public final void onGlobalLayout() {
		TextView view = this.view;
		ViewTreeObserver obs = view.getViewTreeObserver();
		// Removed first so that the layout pass triggered by setText below does not call this
		// listener again.
		obs.removeOnGlobalLayoutListener(this);
		if (view.getLineCount() > maxLines) {
			Layout layout = view.getLayout();
			int lineEndIndex = layout.getLineEnd(maxLines - 1);
			String text = view.getText().subSequence(0, lineEndIndex).toString().trim();
			if (text.contains(".")) {
				String ok = text.substring(0, text.lastIndexOf(".") + 1);
				// The sentence cut is used only when it keeps more than 48 characters; otherwise
				// the full trimmed lines get "..." appended.
				if (ok.length() > 48) text = ok;
				else text = text.concat("...");
			} else text = text.concat("...");
			view.setText(text);
		}
	}
}
