/*
 * Binds a list of channels into RecyclerView rows that show a logo, a 1-based number, the name, a
 * timeshift marker, a favourite marker and the current EPG title. Every bind reloads the saved
 * favourites and checks the channel against them. It also starts a background thread whose
 * ChannelTitleScheduler posts the EPG title back through the activity's UI thread. The static
 * focusedPosition is shared by all instances, and the row bound at that position asks for focus,
 * which keeps the D-pad cursor in place across rebinds. Row holders keep a reference to the
 * adapter, so their focus, click and long-click listeners can reach its channels, host and
 * favourites.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.mooda.Models.Channel;
import com.lorretec.mooda.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.callbacks.ChannelHost;
import app.callbacks.ChannelListener;
import app.callbacks.EpgListener;
import app.guide.ListPrefsStore;
import app.listeners.InfoAndRowClickListener;
import app.listeners.OverlayFocusListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChannelAdapter extends RecyclerView.Adapter {
	public final List<Channel> channels;
	public final Activity activity;
	public final ListPrefsStore favorites;
	public final ChannelHost host;
	public final Context context;
	public final ChannelListener channelListener;
	public final EpgListener epgListener;
	public final boolean favoritesOnly;

	/**
	 * Static, so one value serves every ChannelAdapter instance; whichever row is bound at this
	 * position takes focus in onBindViewHolder.
	 */
	public static int focusedPosition;

	public ChannelAdapter(Context context, List<Channel> channels, ChannelHost host, 
			ChannelListener channelListener, EpgListener epgListener, boolean favoritesOnly) {
		this.context = context;
		// The context must be an Activity, or this cast throws ClassCastException;
		// ChannelTitleScheduler posts onto the UI thread through this activity.
		this.activity = (Activity) context;
		this.channels = channels;
		this.favorites = new ListPrefsStore(0, context, "Favorite");
		this.host = host;
		this.channelListener = channelListener;
		this.epgListener = epgListener;
		this.favoritesOnly = favoritesOnly;
	}

	@Override
	public int getItemCount() {
		return channels.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.layout_channel, parent, false);
		return new ChannelViewHolder(view);
	}
	@SuppressLint({"RecyclerView", "SetTextI18n"})
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ChannelViewHolder h = (ChannelViewHolder) holder;

		// Load channel logo with Glide
		String streamIcon = channels.get(position).getStream_icon();
		// Glide loads the logo asynchronously and fit-centred, caches both source and transformed
		// images on disk (ALL), and cross-fades it in on arrival.
		RequestBuilder<Drawable> request = Glide.with(context).load(streamIcon).fitCenter();
		DrawableTransitionOptions options = new DrawableTransitionOptions();
		options.crossFade();
		request.transition(options).diskCacheStrategy(DiskCacheStrategy.ALL).into(h.logoImage);

		// Display channel number (1-based) and name
		h.numberText.setText((position + 1) + ".");
		h.nameText.setText(channels.get(position).getName());

		// Show/hide timeshift icon
		int tvArchive = channels.get(position).getTv_archive();
		// Any nonzero tv_archive marks the channel as timeshift-capable; INVISIBLE rather than
		// GONE keeps the icon's space, so the row layout does not shift.
		if (tvArchive != 0) {
			h.timeshiftIcon.setVisibility(View.VISIBLE);
		} else {
			h.timeshiftIcon.setVisibility(View.INVISIBLE);
		}

		// Look up the current EPG title on a background thread
		Thread epgThread = new Thread(new ChannelTitleScheduler(this, position, h));
		epgThread.start();

		// Check if this channel is in the favorites list
		Channel channel = channels.get(position);
		// Favourites are read from the store on every bind; a null result counts as no favourites.
		ArrayList<Channel> favoritesList = favorites.loadChannels();
		boolean isFavorite = false;
		if (favoritesList != null) {
			Iterator<Channel> iter = favoritesList.iterator();
			// Linear scan using Channel.equals that stops at the first match; an empty list leaves
			// isFavorite false.
			while (iter.hasNext() && isFavorite == false) {
				isFavorite = iter.next().equals(channel);
			}
		}

		ImageView favIcon = h.favoriteIcon;
		if (isFavorite) {
			favIcon.setVisibility(View.VISIBLE);
			// The tag records the favourite state on the icon view itself, alongside its
			// visibility.
			favIcon.setTag("favorite_on");
		} else {
			favIcon.setVisibility(View.INVISIBLE);
			favIcon.setTag("favorite_off");
		}

		// Restore focus to the previously focused position (for D-pad navigation)
		if (focusedPosition == position) {
			holder.itemView.requestFocus();
		}
	}

	public final class ChannelViewHolder extends RecyclerView.ViewHolder {
		public final ImageView timeshiftIcon;
		public final ImageView favoriteIcon;
		public final ImageView logoImage;
		public final TextView numberText;
		public final TextView nameText;
		public final TextView epgText;
		// The adapter that created this holder.
		public final ChannelAdapter adapter = ChannelAdapter.this;

		public ChannelViewHolder(View itemView) {
			super(itemView);
			this.timeshiftIcon = (ImageView) itemView.findViewById(R.id.chTimeshift);
			this.favoriteIcon = (ImageView) itemView.findViewById(R.id.chFavorite);
			this.logoImage = (ImageView) itemView.findViewById(R.id.chLogo);
			this.numberText = (TextView) itemView.findViewById(R.id.chNumber);
			this.nameText = (TextView) itemView.findViewById(R.id.chName);
			this.epgText = (TextView) itemView.findViewById(R.id.chEpg);
			// Listeners are attached once per holder rather than on each bind, and they receive
			// the holder so they can reach its adapter and current position.
			itemView.setOnFocusChangeListener(new OverlayFocusListener(2, this));
			itemView.setOnClickListener(new InfoAndRowClickListener(2, this));
			itemView.setOnLongClickListener(new ChannelOptionsListener(this));
		}
	}
}
