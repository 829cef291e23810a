/*
 * Decodes the video track of a file or asset with MediaCodec into a Surface built on the GlImage's
 * external texture, so GL code can sample each frame. The public methods prepare, play, pause and
 * seekTo are synchronized and only post PlayerTask runnables to the player's single decode thread,
 * where all extractor and codec work runs in posting order. An int state field gates every task:
 * prepare moves idle to prepared, play starts a decodeFrame chain that keeps reposting itself,
 * pause and end of stream break that chain, and seek drives decodeFrame in a loop. frameLock links
 * the decode side to the render thread's updateTexture, and release blocks until the decode thread
 * returns the state to idle.
 */
package app.quadefen;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Surface;

import util.AppUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

import image.ImageSource;
import vivo.util.VLog;

public class MediaCodecPlayer implements SurfaceTexture.OnFrameAvailableListener {

    /**
     * Holds the player weakly, so a queued task neither keeps it alive nor runs once it has been
     * collected.
     */
    public abstract static class PlayerTask implements Runnable {
        public final WeakReference<MediaCodecPlayer> owner;

        public PlayerTask(MediaCodecPlayer player) {
            owner = new WeakReference<>(player);
        }

        public abstract void doWork(MediaCodecPlayer player);

        @Override
        public final void run() {
            MediaCodecPlayer player = owner.get();
            if (player != null) {
                doWork(player);
            }
        }
    }

    public static final class PrepareTask extends PlayerTask {
        public PrepareTask(MediaCodecPlayer player) {
            super(player);
        }

        @Override
        public final void doWork(MediaCodecPlayer player) {
            // Only an idle player (state 1) may prepare; a failed prepare leaves state 100, which
            // only the release task turns back to 1.
            if (player.state != 1) {
                AppUtils.e("GLMediaCodecPlayer", "prepare: ERROR: state is error, state is " + player.state);
                return;
            }
            AppUtils.d("GLMediaCodecPlayer", "doPrepare:START");
            long now = SystemClock.elapsedRealtime();
            player.prepareCount++;
            // Wraps the texture made by GlImage.initialize; that call must already have happened,
            // since textureId is -1 before it.
            player.surfaceTexture = new SurfaceTexture(player.glImage.textureId);

            boolean isExtractorSourceSet;

            player.extractor = new MediaExtractor();
            MediaExtractor extractor = player.extractor;
            Context context = player.hostContext;
            ImageSource source = player.dataSource;
            AppUtils.d("GLMediaCodecPlayer", "setMediaExtractorDataSource:HIT");
            // Type 1 opens an asset through the context given to the constructor, type 2 through
            // the host context passed to prepare, and any other type passes the path straight to
            // the extractor.
            if (source == null || source.path == null) {
                AppUtils.e("GLMediaCodecPlayer", "setMediaExtractorDataSource: null data");
                isExtractorSourceSet = false;
            } else if (source.type == 1) {
                try {
                    AssetFileDescriptor fd = player.appContext.getAssets().openFd(source.path);
                    extractor.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    fd.close();

                    isExtractorSourceSet = true;
                } catch (IOException e) {
                    VLog.e("BHV_SDK_GLMediaCodecPlayer", "setMediaExtractorDataSource: load file error-3", e);
                    isExtractorSourceSet = false;
                }
            } else if (source.type == 2) {
                try {
                    AssetFileDescriptor fd = context.getAssets().openFd(source.path);
                    extractor.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    fd.close();

                    isExtractorSourceSet = true;
                } catch (IOException e) {
                    VLog.e("BHV_SDK_GLMediaCodecPlayer", "setMediaExtractorDataSource: load file error-2", e);
                    isExtractorSourceSet = false;
                }
            } else {
                try {
                    extractor.setDataSource(source.path);

                    isExtractorSourceSet = true;
                } catch (IOException e) {
                    VLog.e("BHV_SDK_GLMediaCodecPlayer", "setMediaExtractorDataSource: load file error-1", e);
                    isExtractorSourceSet = false;
                }
            }

            if (!isExtractorSourceSet) {
                AppUtils.e("GLMediaCodecPlayer", "doPrepare: extractor data source error");
                player.state = 100;
                return;
            }
            // Picks the first track whose MIME type starts with "video/"; no other track is
            // selected, so the extractor yields only video samples.
            int trackCount = player.extractor.getTrackCount();
            int videoTrackIndex = -1;
            int trackIndex = 0;
            while (true) {
                if (trackIndex >= trackCount) {
                    break;
                } else if (player.extractor.getTrackFormat(trackIndex).getString("mime").startsWith("video/")) {
                    videoTrackIndex = trackIndex;
                    break;
                } else {
                    trackIndex++;
                }
            }
            if (videoTrackIndex < 0) {
                AppUtils.e("GLMediaCodecPlayer", "doPrepare: no video track");
                player.state = 100;
                return;
            }
            player.format = player.extractor.getTrackFormat(videoTrackIndex);
            player.extractor.selectTrack(videoTrackIndex);

            // The interval is in whole milliseconds: an override of 30 gives 33 and the default 50
            // gives 20. Without an override the file's frame rate is used, and a missing key or a
            // rate of 0 throws, which ends prepare in state 100.
            if (player.fpsOverride > 0) {
                player.frameIntervalMs = 1000 / player.fpsOverride;
            } else {
                try {
                    player.frameIntervalMs = 1000 / player.format.getInteger("frame-rate");
                } catch (Exception e) {
                    VLog.e("BHV_SDK_GLMediaCodecPlayer", "doPrepare: extractor fps error", e);
                    player.state = 100;
                    return;
                }
            }

            try {
                player.codec = MediaCodec.createDecoderByType(player.format.getString("mime"));
                // The listener is registered before the codec is configured and started, so no
                // frame callback can arrive before it is in place.
                player.surfaceTexture.setOnFrameAvailableListener(player);
                player.surface = new Surface(player.surfaceTexture);
                player.codec.configure(player.format, player.surface, null, 0);

                player.codec.start();
                player.bufferInfo = new MediaCodec.BufferInfo();
                player.inputEos = false;
                System.currentTimeMillis();
                AppUtils.d("GLMediaCodecPlayer", "doPrepare:END: frameRate=" + player.frameIntervalMs + ", use time" + (SystemClock.elapsedRealtime() - now));

                // The counters reported by getDebugStats start again from zero on each prepare.
                player.state = 2;
                player.inputAttempts = 0;
                player.inputMisses = 0;
                player.queuedInputCount = 0;
                player.outputAttempts = 0;
                player.outputMisses = 0;
                player.renderedCount = 0;

            } catch (IOException e) {
                VLog.e("BHV_SDK_GLMediaCodecPlayer", "doPrepare: media codec init error", e);
                player.state = 100;
            }
        }
    }

    public static final class PlayTask extends PlayerTask {
        public PlayTask(MediaCodecPlayer player) {
            super(player);
        }

        @Override
        public final void doWork(MediaCodecPlayer player) {
            // State 3 must be set before decodeFrame, which works only while playing or seeking;
            // this first call then keeps rescheduling itself through DecodeTask.
            if (player.state == 2 || player.state == 5) {
                AppUtils.d("GLMediaCodecPlayer", "doPlay:START");
                player.state = 3;
                player.decodeFrame();
                AppUtils.d("GLMediaCodecPlayer", "doPlay:END");
                return;
            }
            AppUtils.e("GLMediaCodecPlayer", "play: ERROR: state is error, state is " + player.state);
        }
    }

    public static final class PauseTask extends PlayerTask {
        public PauseTask(MediaCodecPlayer player) {
            super(player);
        }

        @Override
        public final void doWork(MediaCodecPlayer player) {
            // Setting state 5 is enough to pause: the next DecodeTask run finds the state is
            // neither 3 nor 4 and returns without posting another, so the decode chain stops until
            // a later PlayTask restarts it.
            if (player.state == 2 || player.state == 5 || player.state == 3) {
                player.state = 5;
                return;
            }
            AppUtils.e("GLMediaCodecPlayer", "pause: ERROR: state is error, state is " + player.state);
        }
    }

    public static final class SeekTask extends PlayerTask {
        public long seekPosition;

        public SeekTask(MediaCodecPlayer player, long position) {
            super(player);
            this.seekPosition = position;
        }

        @Override
        public final void doWork(MediaCodecPlayer player) {
            // Seeking is accepted only when prepared or paused, so a seek while playing is logged
            // and dropped.
            if (player.state == 2 || player.state == 5) {
                long targetPosition = this.seekPosition;
                player.state = 4;
                // Resetting the position to -1 keeps the loop below from ending before a frame
                // from after the seek has been decoded.
                player.currentPositionMs = -1L;
                player.seekTargetMs = targetPosition;
                AppUtils.d("GLMediaCodecPlayer", "doSeek:START: seek to " + targetPosition);
                long now = SystemClock.elapsedRealtime();
                // The millisecond target is turned into microseconds, and mode 0 is
                // MediaExtractor.SEEK_TO_PREVIOUS_SYNC, so decoding restarts from the sync sample
                // at or before the target.
                player.extractor.seekTo(targetPosition * 1000, 0);
                // Frames and the end of input queued before the seek belong to the old position.
                player.codec.flush();
                player.inputEos = false;
                AppUtils.i("GLMediaCodecPlayer", "doSeek:" + player.extractor.getSampleTime());
                // decodeFrame does not reschedule itself in state 4, so this loop drives it, and
                // frames before the target are decoded but not rendered. For a target of 2500 with
                // sync samples every 1000 ms, decoding starts at 2000 and the first frame at or
                // after 2500 is shown, then the player is paused. Reaching end of stream sets
                // state 6, which also ends the loop.
                while (player.state == 4) {
                    player.decodeFrame();
                    if (player.currentPositionMs >= player.seekTargetMs) {
                        player.state = 5;
                        break;
                    }
                    // The seek gives up after 1500 ms and leaves the player paused where it got to.
                    if (SystemClock.elapsedRealtime() - now > 1500) {
                        AppUtils.e("GLMediaCodecPlayer", "doSeek: seek time out:" + player.getDebugStats());
                        player.state = 5;
                        break;
                    }
                }
                AppUtils.i("GLMediaCodecPlayer", "doSeek:END: " + (SystemClock.elapsedRealtime() - now));
                return;
            }
            AppUtils.e("GLMediaCodecPlayer", "seek: ERROR: state is error, state is " + player.state);
        }
    }

    public static final class DecodeTask extends PlayerTask {
        public DecodeTask(MediaCodecPlayer player) {
            super(player);
        }

        @Override
        public final void doWork(MediaCodecPlayer player) {
            // Runs one decode step; the step itself decides whether to post this task again.
            player.decodeFrame();
        }
    }

    public static final class ReleaseTask extends PlayerTask {
        public ReleaseTask(MediaCodecPlayer player) {
            super(player);
        }

        @Override
        public final void doWork(MediaCodecPlayer player) {
            AppUtils.i("GLMediaCodecPlayer", "doRelease:HIT1");
            // The codec is stopped and released before the extractor that feeds it and before the
            // Surface it renders into.
            player.bufferInfo = null;
            if (player.codec != null) {
                player.codec.stop();
                player.codec.release();
                player.codec = null;
            }
            if (player.extractor != null) {
                AppUtils.i("GLMediaCodecPlayer", "doRelease: release media extractor");
                player.extractor.release();
                player.extractor = null;
            }
            // Held so that updateTexture on the render thread never calls updateTexImage on a
            // texture being released; the listener is cleared first so no further frame callbacks
            // arrive.
            synchronized (player.frameLock) {
                if (player.surface != null) {
                    AppUtils.i("GLMediaCodecPlayer", "doRelease: release surface");
                    player.surface.release();
                    player.surface = null;
                }
                if (player.surfaceTexture != null) {
                    AppUtils.i("GLMediaCodecPlayer", "doRelease: release surface texture");
                    player.surfaceTexture.setOnFrameAvailableListener(null);
                    player.surfaceTexture.release();
                    player.surfaceTexture = null;
                }
            }
            AppUtils.i("GLMediaCodecPlayer", "doRelease:HIT:extractor");
            player.releaseCount++;
            // Returning to state 1 is the signal releaseAndWait polls for, and it lets prepare run
            // again.
            player.state = 1;
            AppUtils.i("GLMediaCodecPlayer", "release:HIT3");
        }
    }

    public Surface surface;
    public MediaExtractor extractor;
    /**
     * Each player starts its own decode thread in the constructor; prepare reuses it as
     * workerThread, so all tasks of one player run on it in posting order.
     */
    public HandlerThread decodeThread = new HandlerThread("VideoDecoder");
    /**
     * Non-null from an accepted prepare until release; the public methods use it to tell whether a
     * session is active.
     */
    public HandlerThread workerThread;
    public MediaCodec codec;
    public MediaFormat format;
    public SurfaceTexture surfaceTexture;
    /**
     * Set to decodeHandler by prepare and null before the first prepare.
     */
    public Handler taskHandler;
    public final Handler decodeHandler;
    /**
     * When non-null, receives the frame-available and end-of-stream notifications.
     */
    public Handler callbackHandler = null;
    /**
     * Guards frameAvailable and the lifetime of surface and surfaceTexture between the decode
     * thread and the render thread.
     */
    public final Object frameLock = new Object();
    public boolean frameAvailable = false;
    /**
     * Counters for getDebugStats: dequeue attempts and misses for input and for output, queued
     * input buffers, and output buffers handed back to the codec.
     */
    public int inputAttempts;
    public int inputMisses;
    public int queuedInputCount;
    public int outputAttempts;
    public int outputMisses;
    public int renderedCount;
    // 1 idle, 2 prepared, 3 playing, 4 seeking, 5 paused, 6 ended, 7 releasing, 100 error
    public volatile int state = 1;
    public long currentPositionMs = -1;
    public PrepareTask prepareTask;
    public ReleaseTask releaseTask;
    public PlayTask playTask;
    public PauseTask pauseTask;
    public SeekTask seekTask;
    public DecodeTask decodeTask;
    public MediaCodec.BufferInfo bufferInfo = null;
    public boolean inputEos = false;
    /**
     * createCount counts accepted prepare calls, prepareCount prepare tasks that ran, releaseCount
     * release tasks that finished and deleteCount releases that were waited out; all appear in the
     * final release log.
     */
    public int createCount;
    public int prepareCount;
    public int releaseCount;
    public int deleteCount;

    /**
     * A positive value fixes the frame interval at 1000 / fpsOverride ms; zero or less makes
     * prepare read the file's frame rate. The constructor overwrites this default.
     */
    public int fpsOverride = 50;
    public int frameIntervalMs = 20;
    /**
     * The last dequeueOutputBuffer result and how many consecutive steps repeated it, so status
     * codes are logged only when they change.
     */
    public int lastOutputIndex = -1;
    public int lastOutputRepeat = 0;
    public long seekTargetMs = 0;
    public final float[] textureMatrix = new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    public ImageSource dataSource;
    public Context hostContext;
    public final Context appContext;
    public GlImage glImage;

    /**
     * When true, a playing decode step sleeps until it has lasted about 12 ms.
     */
    public boolean syncRender = false;
    /**
     * Counts output buffers handled since prepare; it is used only in log messages.
     */
    public int frameIndex = 0;

    /**
     * fps becomes fpsOverride; the thread starts here so that decodeHandler can be built on its
     * looper.
     */
    public MediaCodecPlayer(Context context, int fps) {
        appContext = context;
        callbackHandler = null;
        fpsOverride = fps;
        // Start the decoding thread used by this player.
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    /**
     * Refuses to start while a session is active or the state is not idle; otherwise it records
     * the sources and posts the prepare task. The GlImage must be initialized before that task
     * runs on the decode thread.
     */
    public final synchronized void prepare(Context hostContext, ImageSource dataSource, GlImage glImage) {
        AppUtils.d("GLMediaCodecPlayer", "prepare");
        if (decodeThread == null) {
            AppUtils.e("GLMediaCodecPlayer", "prepare: thread is null");
        } else if (workerThread != null) {
            AppUtils.e("GLMediaCodecPlayer", "prepare: has prepared");
        } else if (this.state != 1) {
            AppUtils.e("GLMediaCodecPlayer", "prepare: state is error, state is " + this.state);
        } else {
            frameIndex = 0;

            this.dataSource = dataSource;
            this.hostContext = hostContext;
            this.glImage = glImage;

            createCount++;

            workerThread = decodeThread;
            taskHandler = decodeHandler;

            if (prepareTask == null) {
                prepareTask = new PrepareTask(this);
            }
            taskHandler.post(prepareTask);
        }
    }

    /**
     * The state is checked by PlayTask on the decode thread, not here, because tasks queued
     * earlier may still change it.
     */
    public final synchronized void play() {
        AppUtils.d("GLMediaCodecPlayer", "play:");
        if (workerThread == null) {
            AppUtils.e("GLMediaCodecPlayer", "play: thread is null");
            return;
        }

        if (playTask == null) {
            playTask = new PlayTask(this);
        }
        taskHandler.post(playTask);
    }

    public final synchronized void pause() {
        if (workerThread == null) {
            AppUtils.e("GLMediaCodecPlayer", "pause: thread is null");
        } else if (pauseTask != null) {
            taskHandler.post(pauseTask);
        } else {
            pauseTask = new PauseTask(this);
            taskHandler.post(pauseTask);
        }
    }

    /**
     * Blocks the caller until the decode thread has torn everything down, or until 2 s have
     * passed.
     */
    public final synchronized void release() {
        AppUtils.i("GLMediaCodecPlayer", "release:HIT");
        releaseAndWait();
    }

    public final void releaseAndWait() {
        AppUtils.i("GLMediaCodecPlayer", "release:HIT1");
        if (workerThread == null) {
            AppUtils.e("GLMediaCodecPlayer", "release: has released");
            return;
        }
        AppUtils.i("GLMediaCodecPlayer", "release:HIT2, play state is " + state);
        long now1 = SystemClock.elapsedRealtime();

        state = 7;
        // Drop pending tasks; state 7 makes a running decode step stop.
        taskHandler.removeCallbacksAndMessages(null);

        if (releaseTask == null) {
            releaseTask = new ReleaseTask(this);
        }
        // After the purge the release task is the only queued work, so it runs next on the decode
        // thread, after any step already in progress.
        taskHandler.post(releaseTask);

        long now2 = SystemClock.elapsedRealtime();
        // Busy-wait until the decoder thread has released everything.
        while (state != 1) {
            long waited = SystemClock.elapsedRealtime() - now2;
            // After 200 ms each pass logs the state and whether the release task is still queued;
            // after 2000 ms the wait is abandoned and workerThread is cleared with the state left
            // as it was.
            if (waited > 200) {
                boolean pending = taskHandler.hasCallbacks(releaseTask);
                AppUtils.e("GLMediaCodecPlayer", "release:time out:" + (SystemClock.elapsedRealtime() - now2) + ", " + state + ", checkMsg=" + pending);
                if (waited > 2000) {
                    AppUtils.e("GLMediaCodecPlayer", "release: Failed to release, try to recover!!!!!!!!!!!!!!!!!!!!!!");
                    workerThread = null;
                    return;
                }
            }

        }
        deleteCount++;
        // A decode step that had passed its state check before state became 7 can still have
        // posted a DecodeTask; this removes it.
        taskHandler.removeCallbacksAndMessages(null);
        workerThread = null;
        AppUtils.i("GLMediaCodecPlayer", "release:END: duration=" + (SystemClock.elapsedRealtime() - now1) + ",create=" + createCount + ",prepare=" + prepareCount + ",release=" + releaseCount + ",delete=" + deleteCount);
    }

    /**
     * One SeekTask object is reused: a seek not yet started is removed and reposted with the new
     * position, so of several quick calls only the last position is sought. It does not check
     * workerThread, so taskHandler must already have been set by prepare.
     */
    public final synchronized void seekTo(long position) {
        AppUtils.d("GLMediaCodecPlayer", "seek():" + position);
        if (seekTask == null) {
            seekTask = new SeekTask(this, position);
        }
        taskHandler.removeCallbacks(seekTask);
        seekTask.seekPosition = position;
        taskHandler.post(seekTask);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (frameLock) {
            frameAvailable = true;
        }
        Handler handler = callbackHandler;
        if (handler != null) {
            handler.post(frameNotifier);
        }
    }

    /**
     * Must be called on the thread whose GL context owns the texture. The image is latched only
     * while playing, paused or seeking and only when a new frame is pending; clearing the flag
     * means each frame is latched at most once, and after release surfaceTexture is null so
     * nothing happens.
     */
    public final void updateTexture() {
        synchronized (frameLock) {
            if ((state == 5 || state == 3 || state == 4) && frameAvailable) {
                if (surfaceTexture != null) {
                    surfaceTexture.updateTexImage();
                }
                frameAvailable = false;
            }
        }
    }

    /**
     * Each call feeds at most one input sample and takes at most one output buffer, then either
     * ends playback, returns to a seek loop, or schedules the next call.
     */
    public final void decodeFrame() {
        long startTime = SystemClock.elapsedRealtime();
        // Any state but playing or seeking ends the chain of DecodeTask runs, which is how pause,
        // end of stream and release stop decoding.
        if (this.state != 3 && this.state != 4) {
            AppUtils.w("GLMediaCodecPlayer", "doDecodeFrame: ERROR: state is " + this.state);
            return;
        }

        boolean inputEos = this.inputEos;
        if (!this.inputEos) {
            MediaCodec inputCodec = this.codec;
            MediaExtractor inputExtractor = this.extractor;

            // Waits at most 1000 microseconds for a free input buffer; a miss is only counted, and
            // the sample is tried again on the next step.
            int inputIndex = inputCodec.dequeueInputBuffer(1000L);
            inputAttempts++;
            if (inputIndex >= 0) {
                int sampleSize = inputExtractor.readSampleData(inputCodec.getInputBuffer(inputIndex), 0);
                // A negative size means the extractor has no samples left, so an empty buffer
                // flagged end of stream is queued and later steps skip input entirely.
                if (sampleSize < 0) {
                    inputEos = true;
                    inputCodec.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    // The sample time is read before advance moves the extractor on to the next
                    // sample.
                    inputCodec.queueInputBuffer(inputIndex, 0, sampleSize, inputExtractor.getSampleTime(), 0);
                    inputExtractor.advance();
                }

                queuedInputCount++;
            } else {
                inputEos = false;
                inputMisses++;
            }

            this.inputEos = inputEos;
        }

        // Output is polled on every step, even after input has ended, so buffered frames drain
        // until the end-of-stream flag comes out.
        int outputIndex = codec.dequeueOutputBuffer(this.bufferInfo, 1000L);
        outputAttempts++;
        if (outputIndex < 0) {
            outputMisses++;
        }

        // For example, three TRY_AGAIN_LATER results in a row give repeats 0, 1 and 2 and are
        // logged only once; a new index resets the count to 0.
        int outputRepeat;
        if (outputIndex == this.lastOutputIndex) {
            outputRepeat = this.lastOutputRepeat + 1;
        } else {
            outputRepeat = 0;
            if (outputIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (outputIndex != MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        AppUtils.i("GLMediaCodecPlayer", "doDecodeFrame: cur=INFO_OUTPUT_BUFFERS_CHANGED, last=[" + this.lastOutputIndex + "," + this.lastOutputRepeat + "]");
                    }
                } else {
                    AppUtils.i("GLMediaCodecPlayer", "doDecodeFrame: cur=INFO_OUTPUT_FORMAT_CHANGED, last=[" + this.lastOutputIndex + "," + this.lastOutputRepeat + "]");
                }
            } else {
                AppUtils.i("GLMediaCodecPlayer", "doDecodeFrame: cur=INFO_TRY_AGAIN_LATER, last=[" + this.lastOutputIndex + "," + this.lastOutputRepeat + "]");
            }

            this.lastOutputIndex = outputIndex;
        }

        this.lastOutputRepeat = outputRepeat;
        // Only an actual buffer index gets past here; other negative values are logged as invalid.
        if (outputIndex != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED && outputIndex != MediaCodec.INFO_OUTPUT_FORMAT_CHANGED && outputIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (outputIndex < 0) {
                AppUtils.e("GLMediaCodecPlayer", "doDecodeFrame: dequeue output buffer invalid, " + outputIndex);
            }
            int stateNow = this.state;
            // The state is read again because releaseAndWait may have changed it from another
            // thread; returning here neither releases the buffer nor schedules another step.
            if (stateNow == 1 || stateNow == 7) {
                AppUtils.d("GLMediaCodecPlayer", "doDecodeFrame: stop loop, state is " + this.state);
                return;
            }
            frameIndex = frameIndex + 1;
            // The presentation time in microseconds becomes milliseconds, so 2 520 000 becomes
            // 2520.
            currentPositionMs = this.bufferInfo.presentationTimeUs / 1000L;
            boolean doRender = true;
            // While seeking, frames before the target are released without being shown.
            if (stateNow == 4 && currentPositionMs < seekTargetMs) {
                doRender = false;
            }


            if (stateNow == 3) {
                // du is what remains of a 12 ms budget: a step that has taken 5 ms leaves 7, and
                // with syncRender it sleeps in 1 ms slices until those 7 ms pass; 12 ms or more
                // only logs a warning.
                long du = 12 - (SystemClock.elapsedRealtime() - startTime);
                if (du <= 0) {
                    AppUtils.w("GLMediaCodecPlayer", "doDecodeFrame: Decode frame slow > 12, du=" + du + ", mFrameIndex=" + frameIndex + ", mCurrentPosition" + currentPositionMs);
                }
                if (syncRender && du > 0) {
                    long startSleep = SystemClock.elapsedRealtime();
                    // 精准时间
                    while (du > (SystemClock.elapsedRealtime() - startSleep)) {
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            VLog.w("BHV_SDK_GLMediaCodecPlayer", "sleepSyncRender:", e);
                            break;
                        }
                    }
                }
            }

            // Rendering sends the frame to the Surface, which triggers onFrameAvailable.
            codec.releaseOutputBuffer(outputIndex, doRender);

            renderedCount++;
        }

        // End of stream sets state 6, which stops further steps and also ends a seek loop; the
        // notification goes to callbackHandler when one is set.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            AppUtils.d("GLMediaCodecPlayer", "doDecodeFrame:EOS");

            state = 6;
            notifyEndOfStream();
        } else if (state == 4) {
            // The seek task drives decoding itself.
        } else {
            // Schedule the next frame; while playing, the time spent decoding is subtracted from the frame interval.
            long timeForDecode = SystemClock.elapsedRealtime() - startTime;
            long frameTime = this.frameIntervalMs;
            long delays = 0;
            // With an interval of 20 ms, a 6 ms step waits 14 ms and a 25 ms step is capped to 20
            // and waits 0; in any state other than playing, the next step is posted with no delay
            // and its own state check decides.
            if (timeForDecode > frameTime) {
                timeForDecode = frameTime;
            }
            if (state == 3) {
                delays = frameTime - timeForDecode;
            }
            if (decodeTask == null) {
                decodeTask = new DecodeTask(this);
            }
            taskHandler.postDelayed(decodeTask, delays);
        }
    }

    /**
     * Counts since the last prepare, in the form DI=10,DIN=2,QI=8,DO=10,DON=3,RO=7.
     */
    public final String getDebugStats() {
        return "DI=" + this.inputAttempts + ",DIN=" + this.inputMisses + ",QI=" + this.queuedInputCount + ",DO=" + this.outputAttempts + ",DON=" + this.outputMisses + ",RO=" + this.renderedCount;
    }

    public final Runnable eosNotifier = new Runnable() {
        @Override
        public void run() {
            onEndOfStream();
        }
    };

    /**
     * Does nothing when callbackHandler is null.
     */
    public void notifyEndOfStream() {
        Handler handler = callbackHandler;
        if (handler != null) {
            handler.post(eosNotifier);
        }
    }

    private void onEndOfStream() {
        // Hook for end-of-stream handling on the callback thread.
    }

    public final Runnable frameNotifier = new Runnable() {
        @Override
        public void run() {
            notifyFrameAvailable();
        }
    };

    private void notifyFrameAvailable() {
        // Hook for new-frame handling on the callback thread.
    }

}
