/*
 * Runs one of three deferred jobs, chosen by action. Action 0 fills a ChannelActivity's now and
 * next EPG lines and its progress bar from a programme list, where index points just past the
 * current programme. Action 1, created by the second constructor, calls prepare() on an
 * EventNotifier and then forwards an entry's index and mediaId plus the given index. Any other
 * action delivers an event to every live holder in a listener set, optionally recording a flag
 * first.
 */
package app.listeners;

import android.view.View;

import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.Models.Programme;
import com.lorretec.mooda.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import app.media.EpgTimeHelper;
import events.EventNotifier;
import observers.ListenerGroup;

public final class MultiTaskRunnable implements Runnable {
    public final int action;

    /**
     * Meaning depends on action: one past the current programme for 0, an extra dispatch argument
     * for 1, and a flag value or -1 for none otherwise.
     */
    public final int index;

    public final Object owner;

    public final Object data;

    /**
     * Argument order differs from field order: index comes first and action last.
     */
    public MultiTaskRunnable(final int index, final Object owner, final Object data, final int action) {
        this.action = action;
        this.owner = owner;
        this.index = index;
        this.data = data;
    }

    /**
     * Always builds action 1, with the entry as owner and the notifier as data.
     */
    public MultiTaskRunnable(final EventNotifier.Entry entry, final EventNotifier notifier, final int index) {
        this.action = 1;
        this.owner = entry;
        this.data = notifier;
        this.index = index;
    }

    @Override
    public final void run() {
        final int action = this.action;
        final int index = this.index;
        final Object data = this.data;
        final Object owner = this.owner;
        switch (action) {
            case 0: {
                final ChannelActivity activity = (ChannelActivity) owner;
                final List programmes = (List) data;
                // An index of 0 means there is no current programme, so the error text shows and
                // the bar is hidden.
                if (index > 0) {
                    // The current programme sits at index - 1 and the next one at index, when it
                    // exists.
                    final Programme current = (Programme) programmes.get(index - 1);
                    final StringBuilder nowText = new StringBuilder();
                    final EpgTimeHelper timeHelper = activity.dateUtils;
                    // Selector 0 gives the first time of the range and 1 the second, both as
                    // HH:mm, producing text like 20:00-21:30   News.
                    nowText.append(timeHelper.formatProgramme(current, 0, "HH:mm"));
                    nowText.append("-");
                    nowText.append(timeHelper.formatProgramme(current, 1, "HH:mm"));
                    nowText.append("   ");
                    nowText.append(current.getTitle());
                    activity.nowEpg.setText(nowText.toString());
                    activity.nowEpg.setSelected(true);
                    if (index < programmes.size()) {
                        final Programme next = (Programme) programmes.get(index);
                        final StringBuilder nextText = new StringBuilder();
                        final EpgTimeHelper nextTimeHelper = activity.dateUtils;
                        nextText.append(nextTimeHelper.formatProgramme(next, 0, "HH:mm"));
                        nextText.append("-");
                        nextText.append(nextTimeHelper.formatProgramme(next, 1, "HH:mm"));
                        nextText.append("   ");
                        nextText.append(next.getTitle());
                        activity.nextEpg.setText(nextText.toString());
                        activity.nextEpg.setSelected(true);
                    } else {
                        // The current programme is the last one, so the next line is blank.
                        activity.nextEpg.setText("");
                    }

                    final String start = activity.dateUtils.formatProgramme(current, 0, "HH:mm");
                    final String end = activity.dateUtils.formatProgramme(current, 1, "HH:mm");
                    final String now = EpgTimeHelper.currentTime();
                    int progress;
                    // If either time string is null, the bar shows 0.
                    if (!((end == null) | (start == null))) {
                        final int nowMinutes = EpgTimeHelper.toMinutes(now);
                        final int startMinutes = EpgTimeHelper.toMinutes(start);
                        final int endMinutes = EpgTimeHelper.toMinutes(end);
                        // Times before the start belong to the next day
                        int length = endMinutes;
                        if (endMinutes < startMinutes) {
                            // Adding 1440 minutes handles midnight, e.g. start 23:30 (1410) and
                            // end 00:30 (30) give a length of 1470 - 1410 = 60.
                            length = endMinutes + 1440;
                        }

                        length -= startMinutes;
                        int elapsed = nowMinutes;
                        if (nowMinutes < startMinutes) {
                            // With now at 00:15 (15) in that example, it becomes 1455, elapsed is
                            // 45 and progress is 45 * 100 / 60 = 75.
                            elapsed = nowMinutes + 1440;
                        }

                        elapsed = elapsed - startMinutes;
                        progress = 0;
                        // A zero length (start equals end) leaves progress at 0 rather than
                        // dividing by zero; integer division truncates, and a time past the end
                        // gives a value above 100 that is passed on unchanged.
                        if (length > 0) {
                            progress = elapsed * 100 / length;
                        }
                    } else {
                        progress = 0;
                    }

                    activity.nowProgress.setProgress(progress);
                    activity.nowProgress.setVisibility(View.VISIBLE);
                } else {
                    activity.nowEpg.setText(activity.getString(R.string.guide_epg_error));
                    activity.nextEpg.setText("");
                    activity.nowProgress.setProgress(0);
                    activity.nowProgress.setVisibility(View.INVISIBLE);
                }
                return;
            }
            case 1: {
                final EventNotifier.Entry entry = (EventNotifier.Entry) owner;
                final EventNotifier notifier = (EventNotifier) data;
                final int entryIndex = entry.index;
                // prepare() always runs before dispatch.
                notifier.prepare();
                notifier.dispatch(entryIndex, entry.mediaId, index);
                return;
            }
            default: {
                final CopyOnWriteArraySet<ListenerGroup.Holder> holders = (CopyOnWriteArraySet<ListenerGroup.Holder>) owner;
                final ListenerGroup.Event event = (ListenerGroup.Event) data;
                // Iterating a CopyOnWriteArraySet walks a snapshot, so holders added or removed
                // during delivery do not disturb this loop.
                for (final ListenerGroup.Holder holder : holders) {
                    if (!holder.released) {
                        // A value of -1 means there is no flag to record.
                        if (index != -1) {
                            holder.flags.add(index);
                        }

                        // flushPending is set before the listener is called, so it is already true
                        // while the event runs.
                        holder.flushPending = true;
                        event.invoke(holder.listener);
                    }
                }
            }
        }
    }
}
