/*
 * Feeds an ExpandableListView with programme guide entries. Each programme is one group row
 * showing its time span and title, and it has exactly one child row showing its description. Rows
 * for a programme airing right now are tinted colorEPG and all others are white, as decided by
 * getLiveColor. The constructor without a list leaves programs null, which means zero groups until
 * programs is assigned, and turns on the channel column. Group rows then look up the channel's
 * name and icon in the shared ChannelGuideCache.channels list by matching ids, and load the icon
 * with Glide.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.guide.ChannelGuideCache;
import app.guide.GuideQueries;
import app.media.EpgTimeHelper;

import com.lorretec.mooda.Models.ChannelGuide;
import com.lorretec.mooda.Models.Programme;
import com.lorretec.mooda.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.Calendar;
import java.util.List;

@SuppressLint("InflateParams")
public final class EpgAdapter extends BaseExpandableListAdapter implements GuideQueries {

    public final Context context;
    public final EpgTimeHelper dateFormatter;
    /**
     * Assigned directly and not final; getGroupCount treats a null list as empty.
     */
    public List<Programme> programs;
    public final boolean showChannel;

    public EpgAdapter(Context context) {
        this.context = context;
        this.dateFormatter = new EpgTimeHelper(this.context);
        this.programs = null;
        this.showChannel = true;
    }

    // The guide of one channel: its programmes, without the channel column.
    public EpgAdapter(Context context, List<Programme> programs) {
        this.context = context;
        this.dateFormatter = new EpgTimeHelper(this.context);
        this.programs = programs;
        this.showChannel = false;
    }

    /**
     * Compares the current time against the parsed start and stop, and both ends are exclusive, so
     * a programme starting at this exact instant is still white. Example: start 20:00, stop 21:00
     * and now 20:30 give colorEPG; now 21:00 gives white.
     */
    public final int getLiveColor(Programme pr) {
        Calendar today = Calendar.getInstance();
        Calendar start = dateFormatter.parseCalendar(pr.getStart());
        Calendar end = dateFormatter.parseCalendar(pr.getStop());
        return today.after(start) && today.before(end) ? context.getResources().getColor(R.color.colorEPG) : Color.WHITE;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A group's only child is the programme itself, so childPosition is ignored and the
        // description row reads the same Programme as its group.
        return this.programs.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Programme program = (Programme) getChild(groupPosition, childPosition);

        // A non-null convertView is a reused row, so every view state below, visibility included,
        // is set again on each call.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_guide_desc, null);
        }

        final int epg_color = getLiveColor(program);

        final TextView desc = convertView.findViewById(R.id.guide_desc);
        String description = program.getDesc();
        // A null description becomes empty, so fromHtml always gets a string and the GONE check
        // below hides the row.
        if (description == null) description = "";

        desc.setText(Html.fromHtml(description));
        desc.setTextColor(epg_color);
        desc.setVisibility(description.isEmpty() ? View.GONE : View.VISIBLE);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child: the description row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.programs.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.programs != null ? this.programs.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Programme program = (Programme) getGroup(groupPosition);
        // These stay null when no cached channel has a matching id.
        String chName = null, chId = null, chIcon = null;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_search_program, null);
        }

        final int epg_color = getLiveColor(program);

        final TextView time = convertView.findViewById(R.id.guide_time);
        // The start uses a pattern with day and month and the stop uses time only; the two are
        // joined with " - ".
        time.setText(this.dateFormatter.formatProgramme(program, 0,
                "dd.MM HH:mm") + " - " + this.dateFormatter.formatProgramme(program, 1, "HH:mm"));
        time.setTextColor(epg_color);

        final TextView title = convertView.findViewById(R.id.guide_title);
        String val = program.getTitle();
        if (val == null) val = "";
        title.setText(Html.fromHtml(val));
        title.setTextColor(epg_color);

        final LinearLayout searchLayout = convertView.findViewById(R.id.searchLayout);
        // The search list shows the channel of each programme; a channel's own guide does not.
        if (this.showChannel) {
            searchLayout.setVisibility(View.VISIBLE);
            final TextView chanelName = convertView.findViewById(R.id.chName);
            chId = program.getChannel();

            // This is a linear scan over the cached channel list, and the first entry with a
            // matching id wins.
            for (ChannelGuide en : ChannelGuideCache.channels) {
                String enid = en.getId();
                if (chId.equals(enid)) {
                    chName = en.getDisplayName();
                    break;
                }
            }
            chanelName.setText(chName);
            chanelName.setTextColor(epg_color);
            //update icon
            ImageView icon = convertView.findViewById(R.id.chIcon);
            // A second scan repeats the id lookup to read the icon from the same cached entry.
            chId = program.channel;
            for (ChannelGuide en : ChannelGuideCache.channels) {
                String enid = en.getId();
                if (chId.equals(enid)) {
                    chIcon = en.getIcon();
                    break;
                }
            }
            // The icon is fit-centered, cross-faded in, and disk-cached with
            // DiskCacheStrategy.ALL, which keeps both the source data and the transformed image.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(chIcon).fitCenter();
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
            transitionOptions.crossFade();
            requestBuilder.transition(transitionOptions).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);

        } else
            searchLayout.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Description rows are selectable, so the list can report clicks on them.
        return true;
    }
}
