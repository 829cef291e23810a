/*
 * Renders a video wallpaper with OpenGL ES 2.0. Each frame draws either a still preview image or
 * the current video texture, scaled to the surface and moved by swipe and unlock transforms, then
 * draws the active weather lens effect with the transform popped. Resource changes reach the
 * renderer as weak-reference tasks posted to mainHandler in a fixed order (reset stages, stop
 * videos, start videos, unlock), each run under frameLock. startPlayVideos and stopPlayVideos
 * clear firstFrameDrawn and set enabled when the preview frame changes; onDrawFrame reads both
 * flags to choose what to draw. Swipe, unlock and weather animators are each cancelled and
 * stripped of listeners before being replaced.
 */
package behavior.render;

import android.animation.ValueAnimator;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import util.AppUtils;

import app.quadefen.MediaCodecPlayer;
import app.receiver.BehaviorUtils;
import com.vivo.livewallpaper.render.OS20BehaviorConfigure;
import gl.texture.AnimationStopTask;
import gl.texture.VideoRenderer;
import image.ImageSize;
import dalnoza.FlareController;
import dalnoza.LensEffect;
import dalnoza.ResetParams;
import math.Matrix4;
import render.gl.GLImage;
import render.gl.ImageShader;
import surface.ContextHolder;
import surface.PauseTarget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class BehaviorRender extends VideoRenderer
{
    /**
     * Source of animation specs, weather parameters and video parameters; every animator built
     * below reads its start, end, duration and interpolator from here.
     */
    public final OS20BehaviorConfigure behaviorConfigure;
    /**
     * Holds the stage, segment and weather values the playing videos were chosen for;
     * VideoParamTask copies them from weatherParam after starting videos.
     */
    public final BehaviorParam behaviorParam = new BehaviorParam();
    /**
     * Owns the lens effects and the selected effect in current, which onDrawFrame draws after the
     * video and onFirstFrame resets and fades in.
     */
    public final FlareController weatherRenderer;
    /**
     * Incoming weather state: timeIndex and weatherIndex pick the effect in onFirstFrame, and
     * innerId is passed to resetStages.
     */
    public final BehaviorParam weatherParam = new BehaviorParam();
    /**
     * 2 for built-in behavior resources and 3 for a caller-given path, as set by
     * updateResourcePath; passed with resourcePath to getVideoParam.
     */
    public int resourceType = 2;
    public String resourcePath;
    public int stateIndex = 0;
    /**
     * Starts true and is only read here, so onFirstFrame posts the unlock task after every first
     * frame unless other code clears it.
     */
    public boolean unlockPending = true;
    public int sunnyFlag = 0;
    public int cloudFlag = 0;
    public int screenOnCount = 0;
    public int screenOffCount = 0;
    public int unlockCount = 0;
    public ValueAnimator weatherAnimator = null;
    public ValueAnimator unlockAnimator = null;
    /**
     * Reset to 0 whenever videos start or stop; doHandleSwipeScreen refuses further swipes once it
     * passes -42 leftward or 42 rightward.
     */
    public float offsetX2 = 0F;
    public float swipeSpeed = 0F;
    /**
     * Range of the current swipe animation; the stop value is negated for a left swipe and capped
     * to 26 on wide folding screens.
     */
    public float swipeStartValue = 0F,swipeStopValue = 0F;
    public ValueAnimator swipeAnimator = null;
    /**
     * The task fields are created lazily and reused, so posting one again while it is still queued
     * adds a second run of the same object.
     */
    public SwipeTask swipeTask;
    public UnlockTask unlockTask;
    public VideoParamTask videoParamTask;
    public ResetStagesTask resetStagesTask;
    public StopVideosTask stopVideosTask;
    public PlaybackState lastParam;
    /**
     * Resumes the paused owner if one is set, then raises pauseWindow to at least 3000 ms and
     * stamps lastPauseTime. Example: pauseWindow 1000 becomes 3000, while 5000 stays 5000.
     */
    public final Runnable resumeRunnable = new Runnable()
    {

        @Override
        public void run()
        {
            if (pauseCallback != null)
            {
                ((PauseTarget) pauseCallback).owner.onResume();
            }
            long duration = 3000L;
            // Only raises the window, never shrinks it.
            if (duration > pauseWindow)
            {
                pauseWindow = duration;
            }
            AppUtils.d("GLRender","setForbiddenPauseTime()"+": duration is " + pauseWindow);
            lastPauseTime = SystemClock.elapsedRealtime();
        }
    };

    /**
     * The flare controller is built with whatever weatherIndex the new weatherParam holds at
     * construction; onFirstFrame later calls setIndex with the live value.
     */
    public BehaviorRender(ContextHolder holder, OS20BehaviorConfigure configure, VideoConfig renderConfig,
                          FlareController.FlareConfig flareConfig)
    {
        super(renderConfig, holder);
        behaviorConfigure = configure;
        weatherRenderer = new FlareController(flareConfig, this,weatherParam.weatherIndex);
    }

    /**
     * Builds the folder prefix that getVideoParam resolves video files against. Type 0 ignores
     * path and gives "behavior/<behaviorType>/" with resourceType 2; any other type gives path
     * plus "/" with resourceType 3, e.g. "themes/a" becomes "themes/a/".
     */
    public final void updateResourcePath(int type, String path)
    {
        StringBuilder sb;
        if (type == 0)
        {
            resourceType = 2;
            sb = new StringBuilder("behavior/");
            sb.append(behaviorConfigure.getBehaviorType());
        }
        else
        {
            resourceType = 3;
            sb = new StringBuilder(path);
        }
        // The trailing slash is added in both branches so callers can append a file name directly.
        sb.append("/");
        resourcePath = sb.toString();
    }

    /**
     * Starts a swipe animation in the direction held in direct, then keeps frames rendering for
     * 2000 ms so the animation is drawn.
     */
    public static final class SwipeTask extends WeakRenderTask
    {
        /**
         * 1 means a left swipe and 0 a right one, judging by doHandleSwipeScreen; it must be set
         * before the task is posted.
         */
        public int direct;

        public SwipeTask(BehaviorRender behaviorRender)
        {
            super(behaviorRender);
        }

        @Override
        public final void execute(BehaviorRender behaviorRender)
        {
            // Holding frameLock keeps the animator swap from overlapping a frame being drawn.
            synchronized (behaviorRender.frameLock)
            {
                BehaviorRender.doHandleSwipeScreen(behaviorRender, direct);
                behaviorRender.startAnimation(2000L);
            }
        }
    }

    /**
     * Starts the unlock animation unless one has already enlarged the picture.
     */
    public static final class UnlockTask extends WeakRenderTask
    {

        public UnlockTask(BehaviorRender behaviorRender)
        {
            super(behaviorRender);
        }

        @Override
        public final void execute(BehaviorRender behaviorRender)
        {
            synchronized (behaviorRender.frameLock)
            {
                // Both scales above 1 means an earlier unlock animation has already scaled the
                // picture up; startPlayVideos and stopPlayVideos reset both to 1, which allows the
                // next unlock to run.
                if (behaviorRender.scaleX2 > 1F && behaviorRender.scaleY2 > 1F)
                {
                    AppUtils.w("OS20BehaviorRender", "onHandleUnlockScreen: unlock animation resumed");
                }
                else
                {
                    BehaviorRender.doHandleUnlockScreen(behaviorRender);
                    // Renders for the configured maximum unlock time so the whole animation
                    // reaches the screen.
                    behaviorRender.startAnimation(behaviorRender.behaviorConfigure.getUnlockAnimationMaxDuration());
                }
            }
        }
    }

    /**
     * Asks the configuration for videos matching the current resource and weather, starts them,
     * then records the weather values they were chosen for.
     */
    public static final class VideoParamTask extends WeakRenderTask
    {

        public VideoParamTask(BehaviorRender behaviorRender)
        {
            super(behaviorRender);
        }

        @Override
        public final void execute(BehaviorRender behaviorRender)
        {
            synchronized (behaviorRender.frameLock)
            {
                BehaviorParam behaviorParam = behaviorRender.behaviorParam;
                BehaviorParam weatherParam = behaviorRender.weatherParam;
                // getVideoParam runs before the copy below, so it sees the previous behaviorParam
                // alongside the new weatherParam.
                behaviorRender.startPlayVideos(behaviorRender.behaviorConfigure.getVideoParam(
                        behaviorRender.resourceType, behaviorRender.resourcePath, behaviorParam, weatherParam));
                // remember the weather values the videos were chosen for
                if (weatherParam == null)
                {
                    AppUtils.e("OS20BehaviorParam", "obj is null!");
                }
                else
                {
                    behaviorParam.stageIndex = weatherParam.stageIndex;
                    behaviorParam.segmentIndex = weatherParam.segmentIndex;
                    behaviorParam.weatherIndex = weatherParam.weatherIndex;
                }
            }

        }
    }

    /**
     * Lets the configuration reset its stage progress for the resource identified by
     * weatherParam.innerId.
     */
    public static final class ResetStagesTask extends WeakRenderTask
    {

        public ResetStagesTask(BehaviorRender behaviorRender)
        {
            super(behaviorRender);
        }

        @Override
        public final void execute(BehaviorRender behaviorRender)
        {
            synchronized (behaviorRender.frameLock)
            {
                behaviorRender.behaviorConfigure.resetStages(behaviorRender.weatherParam.innerId);
            }
        }
    }

    /**
     * Stops videos and effects under frameLock; onHandleChangeResource posts it before
     * VideoParamTask so old playback ends before new playback begins.
     */
    public static final class StopVideosTask extends WeakRenderTask
    {

        public StopVideosTask(BehaviorRender behaviorRender)
        {
            super(behaviorRender);
        }

        @Override
        public final void execute(BehaviorRender behaviorRender)
        {
            synchronized (behaviorRender.frameLock)
            {
                BehaviorRender.stopPlayVideos(behaviorRender);
            }
        }
    }

    // runs a task on the renderer only while it has not been collected
    public static class WeakRenderTask implements Runnable
    {
        /**
         * A weak reference, so a queued task neither keeps the renderer alive nor acts on one that
         * has been collected.
         */
        public final WeakReference<BehaviorRender> renderRef;

        public WeakRenderTask(BehaviorRender behaviorRender)
        {
            renderRef = new WeakReference<>(behaviorRender);
        }

        /**
         * Subclasses override this; the base body throws a NullPointerException, so only
         * subclasses are meant to be posted.
         */
        public void execute(BehaviorRender behaviorRender)
        {
            throw null;
        }

        @Override
        public final void run()
        {
            BehaviorRender behaviorRender = renderRef.get();
            if (behaviorRender == null)
            {
                return;
            }
            execute(behaviorRender);
        }
    }

    /**
     * Replaces any running swipe animation with one built from the configured swipe spec. direct 1
     * moves left and stops at offsetX2 <= -42; direct 0 moves right and stops at offsetX2 >= 42.
     * Any other direct skips both limits and animates like a right swipe, since only direct 1
     * negates the stop value.
     */
    public static void doHandleSwipeScreen(BehaviorRender render, int direct)
    {
        AppUtils.i("OS20BehaviorRender", "doHandleSwipeScreen:direct=" + direct + ", offsetX=" + render.offsetX2);
        if (render.offsetX2 <= -42F && direct == 1)
        {
            AppUtils.w("OS20BehaviorRender", "doHandleSwipeScreen:left swipe max size, direct=" + direct +
                    ", offsetX=" + render.offsetX2);
            return;
        }
        // Reached for any case except the right limit. Example: offsetX2 45 with direct 1 still
        // animates, moving back left; offsetX2 45 with direct 0 falls through to the right-limit
        // log.
        if (!(render.offsetX2 >= 42F) || direct != 0)
        {
            if (render.swipeAnimator != null)
            {
                render.swipeAnimator.cancel();
                // Removing listeners as well as cancelling stops the old animator from writing
                // into the shared fields after the new one starts.
                render.swipeAnimator.removeAllUpdateListeners();
            }
            OS20BehaviorConfigure behaviorConfigure = render.behaviorConfigure;
            render.swipeStartValue = behaviorConfigure.getSwipeAnimation().startValue;
            render.swipeStopValue = behaviorConfigure.getSwipeAnimation().endValue;
            // Wide folding screens over 1620 px use a fixed stop value of 26 in place of the
            // configured end value.
            if (BehaviorUtils.isDeviceFold() && ((double) render.surfaceWidth) > 1620D)
            {
                render.swipeStopValue = 26F;
            }
            if (direct == 1)
            {
                // Example: a configured end value of 30 becomes -30 for a left swipe.
                render.swipeStopValue = -render.swipeStopValue;
            }
            AppUtils.i("OS20BehaviorRender", "doHandleSwipeScreen: stopValue=" + render.swipeStopValue);
            render.swipeSpeed = 0F;
            // Type 3 follows a cubic Bezier curve whose two control points come from the spec's
            // controlX and controlY arrays.
            if (behaviorConfigure.getSwipeAnimation().interpolatorType == 3)
            {
                render.swipeAnimator = ValueAnimator.ofFloat(render.swipeStartValue, render.swipeStopValue);
                render.swipeAnimator.setInterpolator(new PathInterpolator(
                        behaviorConfigure.getSwipeAnimation().controlX[0],
                        behaviorConfigure.getSwipeAnimation().controlY[0],
                        behaviorConfigure.getSwipeAnimation().controlX[1],
                        behaviorConfigure.getSwipeAnimation().controlY[1]));
            }
            else if (behaviorConfigure.getSwipeAnimation().interpolatorType == 4)
            {
                // Type 4 animates a plain 0 to 1 fraction rather than the stored start and stop
                // values.
                render.swipeAnimator = ValueAnimator.ofFloat(0F, 1F);
                render.swipeAnimator.setInterpolator(new LinearInterpolator());
            }
            else
            {
                render.swipeAnimator = ValueAnimator.ofFloat(render.swipeStartValue, render.swipeStopValue);
                render.swipeAnimator.setInterpolator(new LinearInterpolator());
            }
            render.swipeAnimator.addUpdateListener(new SwipeAnimatorListener(render));
            render.swipeAnimator.setDuration(behaviorConfigure.getSwipeAnimation().duration);
            render.swipeAnimator.start();
            return;
        }
        AppUtils.w("OS20BehaviorRender", "doHandleSwipeScreen:right swipe max size, direct=" + direct +
                ", offsetX=" + render.offsetX2);
    }

    /**
     * Builds and starts the unlock animator from the configured unlock spec. The interpolator
     * choice matches doHandleSwipeScreen: type 3 uses a Bezier path, type 4 a linear 0 to 1
     * fraction, and any other type a linear run from start to end value.
     */
    public static void doHandleUnlockScreen(BehaviorRender render)
    {
        AppUtils.i("OS20BehaviorRender", "doHandleUnlockScreen:");
        if (render.unlockAnimator != null)
        {
            render.unlockAnimator.cancel();
            render.unlockAnimator.removeAllUpdateListeners();
        }
        OS20BehaviorConfigure behaviorConfigure = render.behaviorConfigure;
        if (behaviorConfigure.getUnlockAnimation().interpolatorType == 3)
        {
            render.unlockAnimator = ValueAnimator.ofFloat(
                    behaviorConfigure.getUnlockAnimation().startValue,
                    behaviorConfigure.getUnlockAnimation().endValue);
            render.unlockAnimator.setInterpolator(new PathInterpolator(
                    behaviorConfigure.getUnlockAnimation().controlX[0],
                    behaviorConfigure.getUnlockAnimation().controlY[0],
                    behaviorConfigure.getUnlockAnimation().controlX[1],
                    behaviorConfigure.getUnlockAnimation().controlY[1]));
        }
        else if (behaviorConfigure.getUnlockAnimation().interpolatorType == 4)
        {
            render.unlockAnimator = ValueAnimator.ofFloat(0F, 1F);
            render.unlockAnimator.setInterpolator(new LinearInterpolator());
        }
        else
        {
            render.unlockAnimator = ValueAnimator.ofFloat(
                    behaviorConfigure.getUnlockAnimation().startValue,
                    behaviorConfigure.getUnlockAnimation().endValue);
            render.unlockAnimator.setInterpolator(new LinearInterpolator());
        }
        render.unlockAnimator.addUpdateListener(new UnlockAnimatorListener(render));
        render.unlockAnimator.setDuration(behaviorConfigure.getUnlockAnimation().duration);
        render.unlockAnimator.start();
    }

    /**
     * Draws one frame. It fits the picture to the surface, applies the swipe and unlock
     * transforms, and draws either the video or the preview image. It then logs the draw mode and
     * draws the weather effect on a fresh matrix.
     */
    @Override
    public final void onDrawFrame()
    {
        SystemClock.elapsedRealtime();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        matrix.pushMatrix();
        float scaleX;
        float scaleY;
        // The fit ratio is scaleY divided by scaleX, a target size over a source size. Example: a
        // surfaceWidth of 1080 over a width field of 1440 gives 0.75, applied equally to x and y.
        if (mirror == 2)
        {
            // isPortrait is true for a surface clearly wider than tall, so this branch uses the
            // screen's short side except on a wide surface with rotation 1.
            if (isPortrait() || rotation != 1)
            {
                int viewWidth2 = viewWidth;
                scaleY = viewWidth2;
                scaleX = width;
            }
            else
            {
                int viewHeight2 = viewHeight;
                scaleY = viewHeight2;
                scaleX = height;
            }
        }
        else if (mirror == 1)
        {
            if (isPortrait())
            {
                // On a wide surface this mode turns the model 90 degrees about z before scaling.
                Matrix.rotateM(matrix.modelMatrix, 0, 90F, 0F, 0F, 1F);
                int surfaceHeight2 = surfaceHeight;
                scaleY = surfaceHeight2;
                scaleX = width;
            }
            else if (rotation == 1)
            {
                int surface = surfaceHeight;
                scaleY = surface;
                scaleX = height;
            }
            else
            {
                int surface = surfaceWidth;
                scaleY = surface;
                scaleX = width;
            }
        }
        else if (!isPortrait() && rotation == 1)
        {
            int surfaceHeightT = surfaceHeight;
            scaleY = surfaceHeightT;
            scaleX = height;
        }
        else
        {
            int surfaceWidthT = surfaceWidth;
            scaleY = surfaceWidthT;
            scaleX = width;
        }
        float scale = scaleY / scaleX;
        // Skipped at exactly 1 to avoid a no-op matrix multiply.
        if (scale != 1F)
        {
            Matrix.scaleM(matrix.modelMatrix, 0, scale, scale, 1F);
        }
        // rotation2 is applied as an x translation, followed by the scaleX2 and scaleY2 scales,
        // with alpha used as the z scale.
        Matrix.translateM(matrix.modelMatrix, 0, rotation2, 0F, 0F);
        Matrix.scaleM(matrix.modelMatrix, 0, scaleX2, scaleY2, alpha);
        // The first call posts video start and unlock to the main thread once; setting released
        // keeps later frames from posting them again.
        if (!released)
        {
            frameCounter = 0;
            AppUtils.i("OS20BehaviorRender", "initAnimation:");
            mainHandler.post(new PlayVideosRunnable(this));
            mainHandler.post(new UnlockScreenRunnable(this));
            released = true;
        }
        // frameCounter records the draw mode for logging: 0 on the very first frame, 1 for the
        // preview, 2 while nextVideo is the main track and 3 while it is the second track. Any
        // other nextVideo keeps the previous value.
        if (firstFrameDrawn)
        {
            if (nextVideo != firstVideo)
            {
                if (nextVideo == currentVideo)
                {
                    frameCounter = 3;
                }
            }
            else
            {
                frameCounter = 2;
            }
            VideoTrack origin = currentVideo;

            // Both players latch their newest decoded frame each draw, even though only
            // nextVideo's texture is drawn.
            if (origin != null && origin.player != null)
            {
                currentVideo.player.updateTexture();
            }
            if (firstVideo != null && firstVideo.player != null)
            {
                firstVideo.player.updateTexture();
            }
            VideoTrack next = nextVideo;
            if (next != null)
            {
                VideoTrack main = firstVideo;
                if (main != null && main.player != null)
                {
                    // The player's texture matrix maps the external video texture's coordinates
                    // and goes into uTexMatrix.
                    float[] texMatrix = next.player.textureMatrix;
                    ShaderProgram program = textureSource.program;
                    if (program != null)
                    {
                        program.use();
                        next.texture.initialize();
                        int mvpLocation = program.getUniformLocation("mMVPMatrix");
                        GLES20.glUniformMatrix4fv(mvpLocation, 1, false,
                                textureSource.context.matrix.getMvpMatrix(), 0);
                        GLES20.glUniformMatrix4fv(program.getUniformLocation("uTexMatrix"), 1, false, texMatrix, 0);
                        int samplerLocation = program.getUniformLocation("s_TextureMap");
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                        // Video frames live in an external OES texture, bound to unit 0 to match
                        // the sampler value set next.
                        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, next.texture.textureId);
                        GLES20.glUniform1i(samplerLocation, 0);
                        int positionLocation = program.getAttributeLocation("a_position");
                        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, next.texture.vboId);
                        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, 0);
                        GLES20.glEnableVertexAttribArray(positionLocation);
                        int texCoordLocation = program.getAttributeLocation("a_texCoord");
                        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, textureSource.context.texCoordBuffer);
                        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, 0);
                        GLES20.glEnableVertexAttribArray(texCoordLocation);
                        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, textureSource.context.indexBuffer);
                        // Six unsigned-short indices draw the quad as two triangles.
                        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, 0);
                    }
                }
            }
        }
        else
        {
            frameCounter = 1;
            // enabled is set when a new preview frame is chosen; it is cleared after one reload so
            // the image is uploaded only once per change.
            if (enabled)
            {
                AppUtils.i("GLVideo2Render", "onDrawPreviewFrame:" + stopTask.spareFrame.path);
                GLImage image = glSurface;
                if (image.bound)
                {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, image.texture.textureId);
                    // An already bound image gets its texture refilled in place from the spare
                    // frame; otherwise bind() creates it.
                    if (image.renderer.loadTextureFromData(stopTask.spareFrame, new ImageSize(), image.flipped))
                    {
                        image.source = stopTask.spareFrame;
                    }
                    else
                    {
                        AppUtils.e("GLRender", "reload texture error!!!");
                    }
                }
                else
                {
                    image.bind();
                }
                enabled = false;
            }
            ImageShader drawer = glConfig;
            GLImage previewImage = glSurface;
            ShaderProgram program = drawer.program;
            if (program != null)
            {
                program.use();
                previewImage.bind();
                int mvpLocation = program.getUniformLocation("mMVPMatrix");
                GLES20.glUniformMatrix4fv(mvpLocation, 1, false, drawer.renderer.matrix.getMvpMatrix(), 0);
                int samplerLocation = program.getUniformLocation("s_TextureMap");
                previewImage.texture.bind();
                GLES20.glUniform1i(samplerLocation, 0);
                int positionLocation = program.getAttributeLocation("a_position");
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, previewImage.vbo);
                GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, 0);
                GLES20.glEnableVertexAttribArray(positionLocation);
                int texCoordLocation = program.getAttributeLocation("a_texCoord");
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, drawer.renderer.texCoordBuffer);
                GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, 0);
                GLES20.glEnableVertexAttribArray(texCoordLocation);
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, drawer.renderer.indexBuffer);
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, 0);
            }
        }
        // Repeated draws in the same mode log at most once per 100 ms, while a change of mode logs
        // at once. Example: at 16 ms per frame a steady mode logs about every seventh frame.
        if (frameCounter == playCounter)
        {
            long now = SystemClock.elapsedRealtime();
            if (now - pendingTime > 100L)
            {
                logDrawFrame(frameCounter);
                pendingTime = now;
            }
        }
        else
        {
            logDrawFrame(frameCounter);
            playCounter = frameCounter;
        }
        // Popping and pushing again draws the weather effect with the pre-frame matrix, so swipe,
        // unlock and fit transforms do not move it.
        matrix.popMatrix();
        matrix.pushMatrix();
        if (weatherRenderer.current != null)
        {
            weatherRenderer.current.draw();
        }
        matrix.popMatrix();
    }

    // true when the surface is clearly wider than tall
    public final boolean isPortrait()
    {
        return ((float) surfaceWidth / (float) surfaceHeight) > 1.1894273F;
    }

    /**
     * Queues a full resource switch on the main thread: reset stages, stop videos, start new
     * videos, then unlock. Posting to one handler runs them in that order. The type argument is
     * only logged.
     */
    public final void onHandleChangeResource(int type)
    {
        AppUtils.d("OS20BehaviorRender", "onHandleChangeResource:innerId=" + type);
        if (resetStagesTask == null)
        {
            resetStagesTask = new ResetStagesTask(this);
        }
        mainHandler.post(resetStagesTask);
        if (stopVideosTask == null)
        {
            stopVideosTask = new StopVideosTask(this);
        }
        mainHandler.post(stopVideosTask);
        if (videoParamTask == null)
        {
            videoParamTask = new VideoParamTask(this);
        }
        mainHandler.post(videoParamTask);
        if (unlockTask == null)
        {
            unlockTask = new UnlockTask(this);
        }
        mainHandler.post(unlockTask);
    }

    @Override
    public final void onInit()
    {
        // Each lens effect prepares its GL resources here, so this must run on the GL thread with
        // a current context.
        int i = 0;
        while (true)
        {
            ArrayList<LensEffect> effects = weatherRenderer.effects;
            if (i >= effects.size())
            {
                break;
            }
            effects.get(i).prepare();
            i++;
        }
        AppUtils.d("GLImageRender", "[surfaceCreate]");
        // texCoordBuffer is filled from vertices and later bound as the a_texCoord source;
        // indexBuffer holds the quad indices used by both draw paths.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, texCoordBuffer = AppUtils.genBuffer());
        AppUtils.bufferData(vertices);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer = AppUtils.genBuffer());
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indices.byteSize, indices.buffer, GLES20.GL_STATIC_DRAW);
        (glSurface = new GLImage(this, stopTask.spareFrame, previewWidth, previewHeight)).bind();
        glConfig = new ImageShader(this);
        // firstVideo decodes through mainPlayer and currentVideo through previewPlayer;
        // startPlayVideos needs both non-null to start playback.
        firstVideo = new VideoTrack(mainPlayer, viewWidth2, viewHeight2);
        currentVideo = new VideoTrack(previewPlayer, videoWidth, videoHeight);
        textureSource = new app.quadefen.ShaderProgram(this);
    }

    /**
     * Runs when the main video shows its first frame. It selects, resets and fades in the weather
     * effect for the current stage and weather, then posts the unlock task if unlockPending is
     * set.
     */
    @Override
    public final void onFirstFrame()
    {
        FlareController flareController = weatherRenderer;
        int timeIndex = weatherParam.timeIndex;
        int started = 0;

        // Time 1 with weather 0 and time 3 start no weather effect. Every other case selects
        // effect weatherIndex, resets it, and fades it with the weather animation.
        if (timeIndex == 1 && weatherParam.weatherIndex == 0)
        {
           AppUtils.d("OS20BehaviorRender","There is not effect for night and sunny");
        }
        else if (timeIndex != 3)
        {
            if (weatherAnimator != null)
            {
                // Any earlier fade is stopped and unhooked so two animators never drive the effect
                // at once.
                weatherAnimator.cancel();
                weatherAnimator.removeAllUpdateListeners();
            }
            ResetParams playingWeatherParameter = behaviorConfigure.getWeatherParameter(weatherParam.stageIndex, weatherParam.weatherIndex);
            flareController.setIndex(weatherParam.weatherIndex);
            if (flareController.current != null)
            {
                flareController.current.reset(playingWeatherParameter);
            }
            weatherAnimator = ValueAnimator.ofFloat(behaviorConfigure.getWeatherAnimation().startValue, behaviorConfigure.getWeatherAnimation().endValue);
            weatherAnimator.setInterpolator(new LinearInterpolator());
            weatherAnimator.addUpdateListener(new AlphaAnimatorListener(this));
            weatherAnimator.setDuration(behaviorConfigure.getWeatherAnimation().duration);
            weatherAnimator.start();
            started = 1;
        }
        else
        {
            AppUtils.d("OS20BehaviorRender","There is not effect for cloud");
        }
        if (started != 0)
        {
            // The extra 50 ms keeps frames rendering slightly past the end of the fade so its last
            // value is drawn.
            startAnimation(behaviorConfigure.getWeatherAnimation().duration + 50L);
        }
        if (unlockPending)
        {
            AppUtils.d("OS20BehaviorRender", "onMainVideoPlayStart: start unlock");
            if (unlockTask == null)
            {
                unlockTask = new UnlockTask(this);
            }
            mainHandler.post(unlockTask);
        }
    }

    /**
     * Sets the viewport and a perspective camera that makes the surface exactly fill the view at z
     * = 0, then passes the surface size to every lens effect.
     */
    @Override
    public final void resize(int surfaceWidth, int surfaceHeight)
    {
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) contextHolder.context.getSystemService("window")).getDefaultDisplay().getRealMetrics(metrics);
        Size realScreenSize;
        // The real display size is stored short side first whatever the orientation. Example:
        // metrics of 2400 x 1080 become view 1080 x 2400.
        if (metrics.widthPixels > metrics.heightPixels)
        {
            realScreenSize = new Size(metrics.heightPixels, metrics.widthPixels);
        }
        else
        {
            realScreenSize = new Size(metrics.widthPixels, metrics.heightPixels);
        }
        viewWidth = realScreenSize.getWidth();
        viewHeight = realScreenSize.getHeight();
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        float width = surfaceWidth;
        float height = surfaceHeight;
        float fovyRadians = (float) (45.0f * Math.PI / 180.0);
        // With a 45 degree field of view, 1 / (2 tan 22.5°) is about 1.2071, so an eye at
        // surfaceHeight times that distance sees exactly surfaceHeight of the z = 0 plane
        // vertically. Example: height 2400 gives eyeZ about 2897.
        float focalLength = (float) (1.0 / (Math.tan(fovyRadians * 0.5f) * 2.0));
        double eyeZ = this.surfaceHeight * focalLength;
        // Example: width 1080 gives a far plane of (1.2071 + 0.5) * 1080 * 2.4, about 4425, beyond
        // that eye distance; the near plane is fixed at 10.
        float farPlane = (focalLength + 0.5F) * this.surfaceWidth * 2.4F;
        Matrix4 matrix = this.matrix;
        Matrix.perspectiveM(matrix.projectionMatrix, 0,45F,width / height,10F,farPlane);
        Matrix.setLookAtM(matrix.viewMatrix, 0,0F,0F,(float) eyeZ,0F,0F,0F,0F,1F,0F);
        float[] modelMatrix = new float[16];
        matrix.modelMatrix = modelMatrix;
        // A zero-degree rotation leaves a fresh identity model matrix, dropping any transform from
        // before the resize.
        Matrix.setRotateM(modelMatrix,0,0F,1F,0F,0F);
        AppUtils.d("GLImageRender", "[surfaceChangeSize] sw=" + surfaceWidth + ", sh=" + surfaceHeight +
                ", dw=" + viewWidth + ", dh=" + viewHeight);

        FlareController flareController = weatherRenderer;
        flareController.screenWidth = width;
        flareController.screenHeight = height;
        int i = 0;
        while (true)
        {

            ArrayList<LensEffect> group = flareController.effects;
            if (i < group.size())
            {
                LensEffect effect = group.get(i);
                effect.setScale(flareController.screenWidth, flareController.screenHeight);
                i = i + 1;
            }
            else
            {
                return;
            }
        }
    }

    /**
     * Stops everything that animates and resets the transforms to identity. It then releases the
     * videos and chooses the preview image for the same parameters. Finally it renders one frame
     * and stops animation 60 ms later. firstFrameDrawn is cleared, so that frame uses the preview
     * path of onDrawFrame.
     */
    public static void stopPlayVideos(BehaviorRender render)
    {
        if (render.weatherAnimator != null)
        {
            render.weatherAnimator.cancel();
            render.weatherAnimator.removeAllUpdateListeners();
        }
        FlareController weatherRenderer = render.weatherRenderer;
        if (weatherRenderer.current != null)
        {
            // Progress goes to 0 before dispose so the effect is left at its start state.
            weatherRenderer.current.setProgress(0.0F);
        }
        if (weatherRenderer.current != null)
        {
            weatherRenderer.current.dispose();
        }
        if (render.swipeAnimator != null)
        {
            render.swipeAnimator.cancel();
            render.swipeAnimator.removeAllUpdateListeners();
        }
        render.swipeSpeed = 0F;
        if (render.unlockAnimator != null)
        {
            render.unlockAnimator.cancel();
            render.unlockAnimator.removeAllUpdateListeners();
        }
        // Restoring scale 1 also lets a later UnlockTask run, since it skips while both scales
        // exceed 1.
        render.offsetX2 = 0F;
        render.rotation2 = 0F;
        render.scaleX2 = 1F;
        render.scaleY2 = 1F;
        AppUtils.i("GLVideo2Render", "stopPlayVideos:");
        render.playing = false;
        render.firstFrameDrawn = false;
        render.releaseVideos();
        PlaybackState videoParam = render.behaviorConfigure.getVideoParam(render.resourceType, render.resourcePath,
                render.behaviorParam, render.weatherParam);
        if (videoParam == null)
        {
            AppUtils.i("GLVideo2Render", "resetPreviewParam param 为空");
        }
        else
        {
            AppUtils.d("GLVideo2Render", "resetPlayParam: v1=" + videoParam.mainFrame + ", v2=" +
                    videoParam.secondFrame + ", preview=" + videoParam.spareFrame + ", startTime=" +
                    videoParam.position + ", switchTime=" + videoParam.durationMs);
            // The preview changes only when both main and spare frames are given; enabled makes
            // onDrawFrame reload the texture when the spare frame differs.
            if (!(videoParam.mainFrame == null || videoParam.spareFrame == null))
            {
                if (!videoParam.spareFrame.equals(render.stopTask.spareFrame))
                {
                    render.enabled = true;
                }
                render.stopTask.spareFrame = videoParam.spareFrame;
            }
        }
        AppUtils.i("GLVideo2Render", "stopAnimationDelay:60");
        Handler handler = render.animationHandler;
        // A null token removes every pending message and callback on this handler, including
        // earlier stop tasks, so only the stop posted below remains.
        handler.removeCallbacksAndMessages(null);
        if (render.pauseCallback != null)
        {
            ((PauseTarget) render.pauseCallback).owner.onResume();
        }
        // Forces an immediate frame so the preview appears even though animation stops shortly
        // after.
        render.renderFrame(true);
        handler.postDelayed(new AnimationStopTask(render), 60L);
    }

    /**
     * Resets the transforms and starts the main video from its start position. It prepares the
     * second video at 0 without playing it. It then renders for the time the playback needs. A
     * null parameter returns at once without rendering.
     */
    public final void startPlayVideos(PlaybackState videoParam)
    {
        offsetX2 = 0F;
        rotation2 = 0F;
        scaleX2 = 1F;
        scaleY2 = 1F;
        if (videoParam == null)
        {
            AppUtils.i("GLVideo2Render", "statPlayVideos param 为空");
            return;
        }
        else
        {
            AppUtils.d("GLVideo2Render", "statPlayVideos: v1=" + videoParam.mainFrame + ", v2=" +
                    videoParam.secondFrame + ", preview=" + videoParam.spareFrame + ", startTime=" +
                    videoParam.position + ", switchTime=" + videoParam.durationMs);
            // A missing main or spare frame only logs here; control still falls through to the
            // animation timing below.
            if (videoParam.mainFrame == null || videoParam.spareFrame == null)
            {
                AppUtils.e("GLVideo2Render", "statPlayVideos: v1=" + videoParam.mainFrame + ", v2=" +
                        videoParam.secondFrame + ", preview=" + videoParam.spareFrame + ", startTime=" +
                        videoParam.position + ", switchTime=" + videoParam.durationMs);
            }
            else
            {
                if (pauseCallback != null)
                {
                    ((PauseTarget) pauseCallback).owner.onResume();
                }
                playing = true;
                stopTask.mainFrame = videoParam.mainFrame;
                stopTask.secondFrame = videoParam.secondFrame;
                stopTask.position = videoParam.position;
                stopTask.durationMs = videoParam.durationMs;
                if (videoParam.spareFrame != null && !videoParam.spareFrame.equals(stopTask.spareFrame))
                {
                    enabled = true;
                }
                stopTask.spareFrame = videoParam.spareFrame;
                // Clearing firstFrameDrawn keeps onDrawFrame on the preview image until playback
                // reports its first frame.
                firstFrameDrawn = false;
                nextVideo = null;
                if (firstVideo == null || currentVideo == null)
                {
                    AppUtils.e("GLVideo2Render", "mMainVideo" + firstVideo + " mStopVideo" + currentVideo);
                }
                else
                {
                    // Both players are released before reuse; the state is then read under each
                    // player's monitor. A state other than 1 is only logged and playback proceeds
                    // anyway.
                    firstVideo.player.release();
                    currentVideo.player.release();
                    boolean isFree1Fin;
                    synchronized (firstVideo.player)
                    {
                        MediaCodecPlayer player = firstVideo.player;
                        isFree1Fin = 1 == player.state;
                    }
                    boolean isFree2Fin;
                    synchronized (currentVideo.player)
                    {
                        MediaCodecPlayer player = currentVideo.player;
                        isFree2Fin = 1 == player.state;
                    }

                    if (!isFree1Fin || !isFree2Fin)
                    {
                        AppUtils.e("GLVideo2Render", "statPlayVideos: video player is busy!!! main=" + isFree1Fin +
                                ", stop=" + isFree2Fin);
                    }
                    firstVideo.player.prepare(contextHolder.playerContext, stopTask.mainFrame, firstVideo.texture);
                    firstVideo.player.seekTo(stopTask.position);
                    firstVideo.player.play();
                    if (stopTask.secondFrame != null)
                    {
                        currentVideo.player.prepare(contextHolder.playerContext, stopTask.secondFrame, currentVideo.texture);
                        currentVideo.player.seekTo(0L);
                    }
                    // Pointing nextVideo at the main track makes onDrawFrame draw it and report
                    // frame mode 2.
                    nextVideo = firstVideo;
                }
            }
        }

        // Render time covers the rest of the main video plus 500 ms, and 2000 ms more when a
        // second video follows. Example: durationMs 4000 and position 1000 give 3500, or 5500 with
        // a second video. A result of 0 or less, or one above the screen-on maximum, is replaced
        // by that maximum.
        int delta = videoParam.durationMs - videoParam.position + 500;
        if (videoParam.secondFrame != null)
        {
            delta += 2000;
        }
        startAnimation(delta <= 0 || delta > behaviorConfigure.getScreenOnAnimationMaxDuration()
                ? behaviorConfigure.getScreenOnAnimationMaxDuration() : delta);
    }

}
