/*
 * Wraps the render's static unlock-screen handler as a Runnable, so it can be posted to another
 * thread or queue.
 */
package behavior.render;

public final class UnlockScreenRunnable implements Runnable {
    public final BehaviorRender render;

    public UnlockScreenRunnable(BehaviorRender render) {
        this.render = render;
    }

    @Override
    public final void run() {
        // The unlock-screen handling runs under render.frameLock, in sequence with the other locked
        // updates.
        synchronized (render.frameLock) {
            BehaviorRender.doHandleUnlockScreen(render);
        }
    }
}
