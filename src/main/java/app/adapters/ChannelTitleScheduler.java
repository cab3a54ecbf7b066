package app.adapters;

import app.guide.GuideState;

// Posts the EPG title update for a channel row to the UI thread.
public final class ChannelTitleScheduler implements Runnable {
        public final ChannelAdapter adapter;
        public final int position;
        public final ChannelAdapter.ChannelViewHolder holder;

        public ChannelTitleScheduler(ChannelAdapter adapter, int position, ChannelAdapter.ChannelViewHolder holder) {
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void run() {
            // Posts the title update only while GuideState.ready is set; otherwise the row keeps whatever
            // EPG text it already shows.
            if (GuideState.ready) {
                // This runnable runs on the background thread started in onBindViewHolder, and
                // view updates must happen on the UI thread.
                adapter.activity.runOnUiThread(
                        new EpgTitleUpdater(adapter, position, holder));
            }
        }
    }
