/*
 * Renders two decoded video tracks to GL textures and switches from the main track to a second
 * track once playback passes a set position. Each MainPlayer frame callback posts a check to the
 * main thread. That check runs under frameLock, starts currentVideo's player and pauses the main
 * player once the position exceeds stopTask.durationMs. Render requests go through renderFrame,
 * which throttles them by frameIntervalMs. startAnimation drives timed ticks on animationHandler
 * until animationRemaining runs out and then pauses. destroy stops and releases both players,
 * quits their decode threads and clears both handlers' queues.
 */
package gl.texture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import util.AppUtils;

import render.gl.GLImage;
import render.gl.ImageShader;
import app.quadefen.GlImage;
import app.quadefen.MediaCodecPlayer;
import image.ImageSource;
import surface.ContextHolder;
import surface.PauseTarget;

/**
 * 支持双视频播放的渲染器
 * 主视频播放到指定位置后切换到第二个视频
 */
public class VideoRenderer extends GLImageRender {

    /**
     * 渲染配置类
     * 包含视频渲染所需的各种参数配置
     */
    public static final class VideoConfig extends GLImageRender.RenderConfig {
        /** 帧间隔时间（毫秒） */
        public int frameIntervalMs = 33;
        /** 是否持续渲染 */
        public boolean continuous = true;
        /**
         * Copied into syncRender of both players by the constructor.
         */
        public boolean loop = false;
        /** 视图宽度 */
        public int viewWidth = 1080;
        /** 视图高度 */
        public int viewHeight = 2400;
        /** 预览输出宽度 */
        public int previewWidth = 1080;
        /** 预览输出高度 */
        public int previewHeight = 2400;
        /** 视频宽度 */
        public int videoWidth = 1080;
        /** 视频高度 */
        public int videoHeight = 2400;
        public boolean foldable = false;
    }

    /**
     * 一个视频轨道：纹理和对应的播放器
     */
    public final class VideoTrack {
        /**
         * Texture created for this renderer and initialized as soon as the track is built.
         */
        public final GlImage texture;
        public final MediaCodecPlayer player;

        public VideoTrack(MediaCodecPlayer player, int width, int height) {
            texture = new GlImage(VideoRenderer.this, width, height);
            texture.initialize();
            this.player = player;
        }
    }

    /**
     * 播放状态数据类
     */
    public static final class PlaybackState {
        /**
         * secondFrame must be non-null before switchToSecondVideo will change tracks.
         */
        public ImageSource mainFrame;
        public ImageSource secondFrame;
        public ImageSource spareFrame;
        /**
         * Compared against the main player's position, truncated to int milliseconds.
         */
        public int position;
        /** 主视频超过该位置后切换到第二个视频 */
        public int durationMs;
    }


    /** 是否已处理首帧 */
    public boolean firstFrameDrawn = false;
    /** 主播放器 */
    public final MainPlayer mainPlayer;
    /** 预览播放器 */
    public final PreviewPlayer previewPlayer;
    /** 第一个视频轨道 */
    public VideoTrack firstVideo;
    /** 第二个视频轨道 */
    public VideoTrack currentVideo;
    /** 正在显示的视频轨道 */
    public VideoTrack nextVideo;

    public app.quadefen.ShaderProgram textureSource;
    public ImageShader glConfig;
    public GLImage glSurface;


    /** 帧锁，用于同步视频帧的处理 */
    public final Object frameLock = new Object();
    /** 主线程Handler */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    

    /** 上次渲染时间，用于控制渲染频率 */
    public long lastRenderTime = 0L;
    /**
     * Copies of the VideoConfig values, set once in the constructor; continuous makes every
     * decoded frame force a render.
     */
    public boolean continuous = true;
    public int frameIntervalMs = 33;
    public int viewWidth2 = 1080;
    public int viewHeight2 = 2400;
    public int previewWidth = 1080;
    public int previewHeight = 2400;

    public int videoWidth = 1080;
    public int videoHeight = 2400;


    /**
     * 构造函数
     * @param config 渲染配置
     * @param activity 上下文Holder
     */
    public VideoRenderer(VideoConfig config, ContextHolder activity) {
        super(config, activity);
        frameIntervalMs = config.frameIntervalMs;
        continuous = config.continuous;
        viewWidth2 = config.viewWidth;
        viewHeight2 = config.viewHeight;
        previewWidth = config.previewWidth;
        previewHeight = config.previewHeight;
        videoWidth = config.videoWidth;
        videoHeight = config.videoHeight;

        // 创建主播放器
        this.mainPlayer = new MainPlayer(activity.context);
        // Both players get the same loop flag.
        this.mainPlayer.syncRender = config.loop;
        // 创建预览播放器
        this.previewPlayer = new PreviewPlayer(activity.context);
        this.previewPlayer.syncRender = config.loop;
    }

    /**
     * 销毁渲染器，释放所有资源
     */
    public final void destroy() {
        // Players are stopped first, then both handlers' queues are cleared.
        AppUtils.i("GLVideo2Render", "destroy:");
        // 停止视频播放并释放资源
        stopPlayVideos();
        // Pending animation ticks and frame callbacks would otherwise run on the released players.
        animationHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
    }




    /**
     * 输出绘制帧的调试日志
     * @param event 事件类型（0 初始化，1 预览，2 视频1，3 视频2）
     */
    public final void logDrawFrame(int event) {
        // Event 1 also appends the debug stats of both players; any value other than 0 to 3
        // returns without logging.
        String info;
        switch (event) {
            case 0: {
                info = "onDrawFrame:DRAW_FRAME_INIT";
                break;
            }
            case 2: {
                info = "onDrawFrame:DRAW_FRAME_VIDEO1";
                break;
            }
            case 3: {
                info = "onDrawFrame:DRAW_FRAME_VIDEO2";
                break;
            }
            case 1: {
                // Main
                String mainInfo = "";
                MediaCodecPlayer player = mainPlayer;
                if (null != player) {
                    mainInfo = "Main:" + player.getDebugStats();
                }
                // Stop
                player = previewPlayer;
                if (null != player) {
                    mainInfo = mainInfo + ", Stop:" + player.getDebugStats();
                }
                info = "onDrawFrame:DRAW_FRAME_PREVIEW:" + mainInfo;
                break;
            }
            default: {
                return;
            }
        }
        AppUtils.i("GLVideo2Render", info);
    }


    /**
     * 停止所有视频播放并释放资源
     */
    private void stopPlayVideos() {
        AppUtils.i("GLVideo2Render", "stopPlayVideos:");

        // 重置播放状态标志
        playing = false;
        firstFrameDrawn = false;

        // 释放视频相关资源
        releaseVideos();

        MediaCodecPlayer iPlayer;
        iPlayer = mainPlayer;
        if (null != iPlayer) {
            // Release happens under the player's lock; the decode thread is quit and nulled, so a
            // second call skips quitting it.
            synchronized (iPlayer) {
                AppUtils.d("GLMediaCodecPlayer", "destroy:");
                iPlayer.releaseAndWait();
                HandlerThread thread = iPlayer.decodeThread;
                if (null != thread) {
                    thread.quitSafely();
                    iPlayer.decodeThread = null;
                }
            }
        }
        // Same teardown for the preview player.
        iPlayer = previewPlayer;
        if (null != iPlayer) {
            synchronized (iPlayer) {
                AppUtils.d("GLMediaCodecPlayer", "destroy:");
                iPlayer.releaseAndWait();
                HandlerThread thread = iPlayer.decodeThread;
                if (null != thread) {
                    thread.quitSafely();
                    iPlayer.decodeThread = null;
                }
            }
        }
    }

    /**
     * check and Release video players
     */
    public final void releaseVideos() {
        // Releases only the players of firstVideo and currentVideo; a null track or player is
        // skipped.
        AppUtils.i("GLVideo2Render", "doReleaseVideos:");

        VideoTrack video;
        video = firstVideo;
        if (null != video) {
            MediaCodecPlayer iPlayer = video.player;
            if (null != iPlayer) {
                iPlayer.release();
            }
        }
        video = currentVideo;
        if (null != video) {
            MediaCodecPlayer iPlayer = video.player;
            if (null != iPlayer) {
                iPlayer.release();
            }
        }
    }




    /**
     * Called from switchToSecondVideo the first time a main frame arrives while playing, before
     * firstFrameDrawn is set.
     */
    public void onFirstFrame() {
        throw new NullPointerException();
    }

    /**
     * A forced call always requests a render and stamps lastRenderTime. A non-forced call renders
     * only when more than half a frame interval has passed since the last forced render, and does
     * not update the stamp.
     */
    public final void renderFrame(boolean forced) {
        if (forced) {
            // 强制渲染
            if (null != pauseCallback) {
                ((PauseTarget) pauseCallback).owner.requestRender();
            }
            lastRenderTime = SystemClock.elapsedRealtime();
        } else {
            // 检查时间间隔，如果超过一半的帧间隔则渲染
            long interval = SystemClock.elapsedRealtime() - lastRenderTime;
            // Integer division: with 33 ms the threshold is 16, so a render happens after 17 ms or
            // more.
            if (interval > frameIntervalMs / 2) {
                if (null != pauseCallback) {
                    ((PauseTarget) pauseCallback).owner.requestRender();
                }
            }
        }
    }

    /**
     * 主视频播放器
     */
    public final class MainPlayer extends MediaCodecPlayer {
        public MainPlayer(Context context) {
            super(context, 0);
        }

        @Override
        public final void notifyEndOfStream() {
            // End of stream is handled on the main thread under frameLock, which releases both
            // tracks' players.
            mainHandler.post(new Runnable() {
                public void run() {
                    synchronized (frameLock) {
                        AppUtils.i("GLVideo2Render", "MainVideoPlayer.onPlayComplete:");
                        releaseVideos();
                    }
                }
            });
        }

        @Override
        public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // super runs first so the frame is taken in before any render is requested.
            super.onFrameAvailable(surfaceTexture);

            if (continuous) {
                renderFrame(true);
            }

            // The switch check runs on the main thread under frameLock, one post per decoded
            // frame.
            mainHandler.post(new Runnable() {
                public void run() {
                    synchronized (frameLock) {
                        switchToSecondVideo();
                    }
                }
            });
        }

        private void switchToSecondVideo() {
            // When nothing is shown yet, firstVideo becomes the displayed track.
            if (null == nextVideo) {
                nextVideo = firstVideo;
            }
            MediaCodecPlayer iPlayer = MainPlayer.this;
            int timePos = (int) iPlayer.currentPositionMs;
            PlaybackState tracker = stopTask;
            // Example: with durationMs 3000, a frame at 3033 ms with secondFrame set checks
            // currentVideo, which must be non-null here. At 2990 ms nothing changes.
            if ((timePos > tracker.durationMs) && (null != tracker.secondFrame)) {
                iPlayer = currentVideo.player;
                boolean isPlaying;
                synchronized (iPlayer) {
                    // The state is read under the player's own lock, and the switch goes ahead
                    // only when it equals 5.
                    isPlaying = 5 == iPlayer.state;
                }
                if (isPlaying) {
                    // Start play
                    AppUtils.i("GLVideo2Render", "MainVideoPlayer.doFrameAvailable: second video play:" + frameIndex + ", pos=" + timePos);
                    // The second track becomes the displayed one and starts, then the main player
                    // pauses.
                    nextVideo = currentVideo;
                    nextVideo.player.play();
                    // stop self
                    iPlayer = MainPlayer.this;
                    iPlayer.pause();
                }
            }
            // The first-frame callback runs at most once per playing session, since the flag is
            // only cleared by stopPlayVideos.
            if (playing) {
                if (!firstFrameDrawn) {
                    AppUtils.i("GLVideo2Render", "MainVideoPlayer.doFrameAvailable: first frame run");
                    onFirstFrame();
                }
                firstFrameDrawn = true;
            }
        }
    }

    /**
     * 预览播放器
     */
    public final class PreviewPlayer extends MediaCodecPlayer {
        public PreviewPlayer(Context context) {
            super(context, 0);
        }

        @Override
        public final void notifyEndOfStream() {
            // Same main-thread release as MainPlayer, under frameLock.
            mainHandler.post(new Runnable() {
                public void run() {
                    synchronized (frameLock) {
                        AppUtils.i("GLVideo2Render", "StopVideoPlayer.onPlayComplete:");
                        releaseVideos();
                    }
                }
            });
        }

        @Override
        public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
            super.onFrameAvailable(surfaceTexture);

            // The preview player forces a render per frame but never triggers a track switch.
            if (continuous) {
                renderFrame(true);
            }
        }
    }


    /**
     * Resumes the surface and extends the remaining time to the larger of the current and
     * requested values. Example: 500 ms left and a call with 300 keeps 500. Pending ticks are
     * dropped and one tick is sent at once.
     */
    public final void startAnimation(long remain) {
        AppUtils.i("GLVideo2Render", "startAnimation:" + remain);
        if (null != pauseCallback) {
            ((PauseTarget) pauseCallback).owner.onResume();
        }
        if (animationRemaining < remain) {
            animationRemaining = remain;
        }
        Handler handler = animationHandler;
        handler.removeCallbacksAndMessages(null);
        // Run resume
        handler.sendEmptyMessage(1002);
    }

    // 动画期间按帧间隔请求渲染，剩余时间耗尽后暂停GL表面
    public final Handler animationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1002) {
                // In continuous mode frames already force renders, so the tick only asks for a
                // throttled render; otherwise it forces one.
                renderFrame(!continuous);
                int interval = frameIntervalMs;
                // Example: 100 ms at a 33 ms interval gives 67, 34, 1, then -32, so the fourth
                // tick clamps to 0 and pauses.
                animationRemaining -= interval;
                if (animationRemaining <= 0L) {
                    animationRemaining = 0L;
                    AppUtils.i("GLVideo2Render", "resumeAnimation: resume end pause GL surface");
                    pause();
                }
                // The next tick is scheduled only while time remains, one frame interval later.
                if (animationRemaining > 0L) {
                    animationHandler.sendEmptyMessageDelayed(1002, interval);
                }
            }
        }
    };
    public boolean released = false;
    public float rotation2 = 0.0F;
    public float scaleX2 = 1.0F;
    public float scaleY2 = 1.0F;
    public float alpha = 1.0F;
    public boolean enabled = true;
    // 播放状态
    public final PlaybackState stopTask = new PlaybackState();
    public long pendingTime = 0L;
    public int playCounter = 0;
    public int frameCounter = 0;
    /**
     * Shared by startAnimation, the animation handler and AnimationStopTask, all on the main
     * looper.
     */
    public long animationRemaining = 0;
    /**
     * Gates the first-frame callback in switchToSecondVideo; stopPlayVideos clears it.
     */
    public boolean playing = false;
}
