// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2), which no registry here serves: it
// decodes nothing; it keeps what the app hands it so the player screens run.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/** A FrameLayout whose children come from the layout; it keeps the player it shows. */
public class PlayerView extends FrameLayout {
    private Player player;

    /**
     * Adds no surface or controls, unlike ExoPlayer's; setPlayer only stores the player.
     */
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
