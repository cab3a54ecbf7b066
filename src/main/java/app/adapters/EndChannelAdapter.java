/*
 * Shows end channels as numbered rows, each with its 1-based number and the item's title. Each
 * holder keeps a reference to the adapter that created it and passes itself to a ClickHandler,
 * which handles clicks on its row.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.mooda.Models.EndChannel;
import com.lorretec.mooda.R;

import app.callbacks.EndChannelListener;
import app.listeners.ClickHandler;

import java.util.List;

/**
 * RecyclerView adapter listing end channels with a running number and title.
 */
@SuppressLint("NotifyDataSetChanged")
public final class EndChannelAdapter extends RecyclerView.Adapter {
	/**
	 * Holds the caller's list reference, not a copy; changes made to it appear once the adapter is
	 * notified.
	 */
	public final List<EndChannel> endChannels;
	public final EndChannelListener listener;

	@Override
	public int getItemCount() {
		return endChannels.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.layout_endchannel, parent, false);
		return new EndChannelViewHolder(view);
	}

	@SuppressLint({"RecyclerView", "SetTextI18n"})
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		EndChannelViewHolder h = (EndChannelViewHolder) holder;
		// Position 0 reads "1.", so numbering always follows the current list order.
		h.numberText.setText((position + 1) + ".");
		h.titleText.setText(endChannels.get(position).getTitle());
	}

	public final class EndChannelViewHolder extends RecyclerView.ViewHolder {
		public final TextView numberText;
		public final TextView titleText;
		// The adapter that created this holder.
		public final EndChannelAdapter adapter = EndChannelAdapter.this;

		public EndChannelViewHolder(View itemView) {
			super(itemView);
			numberText = (TextView) itemView.findViewById(R.id.chNumber);
			titleText = (TextView) itemView.findViewById(R.id.chName);
			itemView.setOnClickListener(new ClickHandler(2, this));
		}
	}

	/**
	 * The raw List is stored unchecked, so its elements must be EndChannel objects or the getTitle
	 * call in onBindViewHolder fails with ClassCastException.
	 */
	public EndChannelAdapter(List endChannels, EndChannelListener listener) {
		super();
		this.endChannels = endChannels;
		this.listener = listener;
	}
}
