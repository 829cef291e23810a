/*
 * Runs a renderer on its own GL thread, tied to a SurfaceHolder. The holder callbacks, draw
 * requests and teardown all post Runnables to one Handler on that thread, so EGL setup,
 * renderer.onInit, resize and onDrawFrame run in the order they were posted and never overlap. The
 * EGL display and context are made once and kept, while the window surface is made and released
 * with each surface lifetime. paused and surfaceReady gate drawing, and a draw also waits for
 * renderer.isReady.
 */
package surface;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;

import util.AppUtils;

import gl.texture.TextureLoader;

/**
 * The GL host of a renderer: attached to getHolder(), it runs a GL thread with an EGL (GLES 2)
 * context on that surface and calls the renderer there: onInit when the surface is created,
 * resize when it changes, onDrawFrame on each requestRender while not paused. destroy ends the
 * EGL context and the thread; the engine releases its renderer itself (VideoRenderer.destroy).
 * onPause, onResume and requestRender may be called from any thread.
 */
public abstract class BaseSurfaceRenderer implements SurfaceHolder.Callback {
    private static final String TAG = "BaseSurfaceRenderer";
    public final TextureLoader renderer;
    private final HandlerThread glThread = new HandlerThread("GLThread");
    private final Handler glHandler;
    /**
     * One shared instance, so requestRender can remove a pending draw before posting; several
     * requests made before the GL thread runs collapse into one frame.
     */
    private final Runnable drawTask = new Runnable() {
        @Override
        public void run() {
            drawFrame();
        }
    };
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    /**
     * paused is written from any thread and read on the GL thread; surfaceReady is written and
     * read on the GL thread.
     */
    private volatile boolean paused;
    private volatile boolean surfaceReady;
    /**
     * Counts only frames actually drawn, and is incremented only on the GL thread after
     * onDrawFrame.
     */
    public volatile int frameCount;

    public BaseSurfaceRenderer(ContextHolder contextHolder, TextureLoader renderer) {
        this.renderer = renderer;
        renderer.pauseCallback = new PauseTarget(this);
        // The thread must be started before its Looper is read, since getLooper gives null for a
        // thread that is not alive.
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        // Registered last, so surface callbacks can only arrive once glHandler exists.
        getHolder().addCallback(this);
    }

    public abstract SurfaceHolder getHolder();

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                // onInit runs once the context is current, and surfaceReady turns true only after
                // it, so no draw reaches a renderer that has not been initialised.
                createEgl(holder);
                renderer.onInit();
                surfaceReady = true;
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, final int width, final int height) {
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                renderer.resize(width, height);
            }
        });
        // Posted after the resize on the same FIFO handler, so the frame is drawn at the new size.
        requestRender();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cleared on the GL thread before the surface goes, so a draw already queued
                // behind this returns early.
                surfaceReady = false;
                releaseSurface();
            }
        });
    }

    public void requestRender() {
        if (!paused) {
            // Removing first keeps at most one draw queued. While paused the request is dropped,
            // and onResume asks for a fresh frame.
            glHandler.removeCallbacks(drawTask);
            glHandler.post(drawTask);
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        requestRender();
    }

    public void destroy() {
        // Unregistered first, so the holder posts no more work to a thread that is quitting.
        getHolder().removeCallback(this);
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                surfaceReady = false;
                releaseSurface();
                if (display != EGL14.EGL_NO_DISPLAY) {
                    EGL14.eglDestroyContext(display, eglContext);
                    EGL14.eglTerminate(display);
                }
                display = EGL14.EGL_NO_DISPLAY;
                eglContext = EGL14.EGL_NO_CONTEXT;
            }
        });
        // quitSafely still runs the messages already due, including the teardown just posted, and
        // then stops the looper.
        glThread.quitSafely();
    }

    private void drawFrame() {
        // Skips the frame, without counting it, while the surface is gone, while paused, or before
        // the renderer is ready.
        if (!surfaceReady || paused || !renderer.isReady()) {
            return;
        }
        renderer.onDrawFrame();
        frameCount++;
        // If no window surface could be made, the frame is drawn but not swapped.
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglSwapBuffers(display, eglSurface);
        }
    }

    private void createEgl(SurfaceHolder holder) {
        // Display and context are kept across surface loss and reused on a later surfaceCreated;
        // only the window surface is made anew.
        if (display == EGL14.EGL_NO_DISPLAY) {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            // Writes the major and minor EGL version into version[0] and version[1].
            EGL14.eglInitialize(display, version, 0, version, 1);
        }
        // 8 bits for each RGBA channel and GLES 2 renderable, with EGL_NONE ending the list; only
        // the first matching config is taken.
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0);
        if (eglContext == EGL14.EGL_NO_CONTEXT) {
            eglContext = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        }
        try {
            eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], holder.getSurface(),
                    new int[]{EGL14.EGL_NONE}, 0);
            // Binds context and surface to this GL thread, which every later GL call of the
            // renderer relies on.
            EGL14.eglMakeCurrent(display, eglSurface, eglSurface, eglContext);
        } catch (RuntimeException e) {
            AppUtils.e(TAG, "[createEgl] no window surface", e);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    private void releaseSurface() {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            // Unbinds first, so the surface is no longer current on this thread when it is
            // destroyed.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, eglSurface);
        }
        eglSurface = EGL14.EGL_NO_SURFACE;
    }
}
