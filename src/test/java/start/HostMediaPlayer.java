/*
 * Robolectric shadow for MediaPlayer that keeps the PlaybackParams last passed to
 * setPlaybackParams and returns that same object from getPlaybackParams.
 */
package start;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's media player, which, as a device's does, answers its playback parameters. */
@Implements(MediaPlayer.class)
public class HostMediaPlayer extends ShadowMediaPlayer {
    /**
     * Starts at speed 1, so a read before any set sees normal speed, not null.
     */
    private PlaybackParams params = new PlaybackParams().setSpeed(1f);

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        this.params = params;
    }
}
