package com.lorretec.mooda.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.media.YouWebPlayer;

/**
 * The frame of the movie info panel that holds the trailer player; MovieActivity fades it in and
 * out around the player.
 */
public class YouPlayerLayout extends FrameLayout {
    public YouPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(YouWebPlayer player) {
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
