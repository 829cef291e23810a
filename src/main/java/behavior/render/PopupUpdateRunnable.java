package behavior.render;

public final class PopupUpdateRunnable implements Runnable {
    public final BehaviorRender render;

    public PopupUpdateRunnable(BehaviorRender render) {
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
