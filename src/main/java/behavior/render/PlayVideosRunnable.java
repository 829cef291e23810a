/*
 * Wraps the start of video playback, using the render's last parameters, so it can be run later on
 * whatever thread runs it.
 */
package behavior.render;

public final class PlayVideosRunnable implements Runnable {
    public final BehaviorRender render;

    public PlayVideosRunnable(BehaviorRender render) {
        this.render = render;
    }

    @Override
    public final void run() {
        // Reads lastParam under render.frameLock so it cannot change mid-call.
        synchronized (render.frameLock) {
            render.startPlayVideos(render.lastParam);
        }
    }
}
