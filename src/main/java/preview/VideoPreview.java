/*
 * Shows a wallpaper's preview image, then plays its video and hides the image once playback is
 * under way. showPreview resolves the item id, sets the two image views with a cross-fade or
 * directly, bumps generation, drops pending messages and posts a delayed start. On the main-thread
 * handler, start resets the player and prepares it asynchronously from an in-memory
 * VideoDataSource. PreparedListener starts playback and, on the first rendered frame, seeks to 0
 * and starts a hide poll that later schedules a stop. Container size changes go through resetSize,
 * which sets the video container's margins from the view size.
 */
package preview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import util.AppUtils;

import com.vivo.livewallpaper.behavior.protocol.LogUtils;
import com.vivo.livewallpaper.behavior.settings.BehaviorWallpaperClient;
import com.vivo.livewallpaper.behavior.settings.ui.BehaviorPreviewAnimView;
import com.vivo.livewallpaper.behaviormountain.R;

import app.receiver.BehaviorUtils;
import resource.BitmapHelper;

public final class VideoPreview {
    private static final String TAG = "BehaviorVideoSurfacePreview";
    private static final String TAG_BehaviorUtils = "BehaviorUtils";
    private static final String TAG_BehaviorWallpaperUtilsV20Ex = "BehaviorWallpaperUtilsV20Ex";

    /**
     * Handler message codes; showPreview removes every pending message before posting a new start.
     */
    private static final int WHAT_VIDEO_START = 1001;
    private static final int WHAT_VIDEO_STOP = 1002;
    private static final int WHAT_VIDEO_IMAGE_HIDE = 1004;

    /**
     * Playback position in milliseconds that must be passed before the preview images are hidden.
     */
    private static final int FIRST_FRAME_POSITION = 24;
    /**
     * Delay in milliseconds from hiding the images to stopping the video; mode 8 uses
     * VIDEO_STOP_DELAY_VIDEO8 instead.
     */
    private static final long VIDEO_STOP_DELAY = 8900L;
    private static final long VIDEO_STOP_DELAY_VIDEO8 = 12500L;
    /**
     * Wait in milliseconds between showPreview and the start message.
     */
    private static final long VIDEO_START_DELAY = 500L;
    /**
     * Exclusive upper bound of the height-to-width ratio for which resetSize uses the taller crop
     * rect.
     */
    private static final float limit2_1 = 2.1444445F;

    public Activity activity;
    public ViewGroup container;

    /**
     * player and surfaceView must be non-null for a start message to do anything; activity is
     * dereferenced by resetSize and setVideoMargins.
     */
    public MediaPlayer player;
    public SurfaceView surfaceView;
    public final PreparedListener preparedListener = new PreparedListener();
    /**
     * previewA is the front image view; an animated showPreview swaps the two references so the
     * new image always lands in previewA.
     */
    public BehaviorPreviewAnimView previewA;
    public BehaviorPreviewAnimView previewB;
    /**
     * Item currently shown; the start message needs it non-null.
     */
    public BitmapHelper.WallpaperItem item;

    /**
     * Id of the current item, passed to VideoDataSource and used to pick the stop delay.
     */
    public int mode = 1;

    /**
     * Bound to the main looper, so every message case runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_VIDEO_START:
                    if (player == null || surfaceView == null || item == null) {
                        AppUtils.e(TAG, (item == null) ? "[startVideoPlay] playItem is null" : "video view is null");
                        return;
                    }
                    long start = System.currentTimeMillis();
                    AppUtils.d(TAG, "start play preview video:-1");

                    // Stamps the listener with the current generation and clears seekDone, so the
                    // next rendering-start callback performs the seek and hide exactly once.
                    preparedListener.generation = generation;
                    preparedListener.seekDone = false;
                    // reset returns the player to its idle state, which setDataSource requires
                    // after any earlier playback.
                    player.reset();
                    player.setDisplay(surfaceView.getHolder());
                    player.setDataSource(new VideoDataSource(mode));
                    try {
                        // Preparation completes later in the prepared callback; a failure here is
                        // only logged.
                        player.prepareAsync();
                    } catch (Exception e) {
                        AppUtils.d(TAG, "" + e.getMessage());
                    }
                    break;
                case WHAT_VIDEO_STOP:
                    if (player != null) {
                        AppUtils.d(TAG, "[checkVideoPlayStop]" + player.getCurrentPosition());
                        player.pause();
                        player.stop();
                    }
                    break;
                case WHAT_VIDEO_IMAGE_HIDE:
                    // Polls every 10 ms. At position 10 the message is reposted; at 30, which is
                    // past 24, both images are hidden and the stop is scheduled 8900 ms later, or
                    // 12500 ms for mode 8.
                    AppUtils.d(TAG, "[checkFirstFrame] " + player.getCurrentPosition());
                    if (player.getCurrentPosition() > FIRST_FRAME_POSITION) {
                        previewA.setVisibility(View.GONE);
                        previewB.setVisibility(View.GONE);
                        long videoStopDelay = mode == 8 ? VIDEO_STOP_DELAY_VIDEO8 : VIDEO_STOP_DELAY;
                        handler.sendEmptyMessageDelayed(WHAT_VIDEO_STOP, videoStopDelay);
                    } else {
                        handler.sendEmptyMessageDelayed(WHAT_VIDEO_IMAGE_HIDE, 10);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public final BitmapHelper store = BitmapHelper.getInstance();

    /**
     * Last known container size; it starts at 2376 by 1080 and is replaced by the layout listener.
     */
    public int width = 2376;
    public int height = 1080;

    // re-layout the video view when the container size changes
    public final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                         int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int newWidth = right - left;
            int newHeight = bottom - top;
            // A layout pass that leaves the size unchanged returns here, so margins are recomputed
            // only on a real change.
            if (width == newWidth && height == newHeight) {
                return;
            }
            width = newWidth;
            height = newHeight;
            resetSize();
        }
    };

    /**
     * Current cross-fade, kept so the next animated showPreview can end it.
     */
    public AnimatorSet animatorSet = null;
    /**
     * Incremented on each showPreview. PreparedListener compares its stamped copy with this value
     * to ignore a rendering callback from a preparation that a newer preview has replaced.
     */
    public int generation = 0;

    public final void showPreview(int itemId, boolean animate) {
        long start = SystemClock.elapsedRealtime();

        // Id 0 means use the current selection. The provider's reply is parsed to an int,
        // defaulting to -100000; 0 picks the client's selected sub-wallpaper and any other value
        // picks the store's first id.
        if (itemId == 0) {
            String SELECTED_WALLPAPER_AND_APPLIED_METHOD = "get_selected_wallpaper_and_applied";
            String resultJsonStr = BehaviorWallpaperClient.getInstance().callProvider(SELECTED_WALLPAPER_AND_APPLIED_METHOD, null);
            LogUtils.d(TAG_BehaviorWallpaperUtilsV20Ex, "[getSelectedWallpaperAndApplied]" + resultJsonStr);
            int selectedWallpaperIndex = BehaviorUtils.parseIntOrDefault(-100000, resultJsonStr);
            if (selectedWallpaperIndex == 0) {
                itemId = BehaviorWallpaperClient.getInstance().getSelectedSubWallpaper();
            } else {
                AppUtils.d(TAG, "[checkChangePreview] innerId is " + selectedWallpaperIndex);
                itemId = store.getFirstId();
            }
        }
        // A negative id, including one resolved above, returns without touching the views or
        // playback.
        if (itemId < 0) {
            AppUtils.e(TAG, "[checkChangePreview]: innerId < 0");
            return;
        }
        BitmapHelper.WallpaperItem item = store.getItem(itemId);
        // An id the store does not know also returns early, leaving the current preview and video
        // as they are.
        if (item == null) {
            AppUtils.e(TAG, "[checkChangePreview]: item is null");
            return;
        }

        String imageName = item.previewPath;
        if (animate) {
            // The swap keeps the old image in previewB underneath, while previewA is brought to
            // the front and fades from 0 to 1 alpha over 400 ms.
            BehaviorPreviewAnimView temp = previewA;
            previewA = previewB;
            previewB = temp;

            // set a for new preview
            Bitmap newBitmap = store.loadBitmap(imageName);
            previewA.setBackground(new BitmapDrawable(newBitmap));
            previewA.setVisibility(View.VISIBLE);
            previewA.bringToFront();

            if (animatorSet != null) {
                // Listeners are removed first so ending the previous fade notifies nothing; end
                // jumps that fade to its final alpha.
                animatorSet.removeAllListeners();
                animatorSet.end();
            }

            ObjectAnimator animator = ObjectAnimator.ofFloat(previewA, "alpha", 0f, 1f);
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new PathInterpolator(0.4f, 0f, 0.6f, 1f));
            animatorSet.play(animator);
            animatorSet.setDuration(400);
            animatorSet.start();
            animatorSet.addListener(new AnimationEndListener());
        } else {
            // reset preview image
            Bitmap bitmap = store.loadBitmap(imageName);
            previewA.setBackground(new BitmapDrawable(bitmap));
            previewA.setVisibility(View.VISIBLE);

            bitmap = store.loadBitmap(imageName);
            previewB.setBackground(new BitmapDrawable(bitmap));
            previewB.setVisibility(View.VISIBLE);
        }

        long end = SystemClock.elapsedRealtime();
        AppUtils.d(TAG, "reset preview image time: " + (end - start));

        // Order matters here. generation moves first and all pending messages are dropped, so a
        // start, hide or stop left from the previous item cannot act on the new one. mode and item
        // are then set before the new start is posted.
        generation++;
        handler.removeCallbacksAndMessages(null);
        mode = itemId;
        this.item = item;
        handler.sendEmptyMessageDelayed(WHAT_VIDEO_START, VIDEO_START_DELAY);
    }

    /**
     * Sets the video container margins from width and height in one of three ways: a fold branch
     * aimed at the widthLimit ratio, a crop branch for tall views, and a landscape multi-window
     * branch. Every other case gets zero margins.
     */
    public final void resetSize() {
        float widthLimit = 1.2139918F;
        boolean isLessThanLimit = false;

        RectF rect = new RectF();
        float viewWidth = width;
        float viewHeight = height;
        AppUtils.d(TAG, "[resetSize] [" + viewWidth + ", " + viewHeight + "]");

        if (BehaviorUtils.isDeviceFold()) {
            // Wider than widthLimit: the height is taken as 0.8237288 times the width, which is
            // about width / widthLimit, and the overflow is split into negative top and bottom
            // margins. For 2000 by 1200 this gives 1647.46 and a margin of -223; the horizontal
            // term is always 0.
            if (widthLimit < viewWidth / viewHeight) {
                float screenHeight = 0.8237288F * viewWidth;
                int margin = -(int) ((screenHeight - viewHeight) / 2.0f);
                int xdisplacement = -(int) ((viewWidth - viewWidth) / 2.0f);
                setVideoMargins(margin, margin, xdisplacement, xdisplacement);
            } else {
                // Otherwise the side margins are (width - height * widthLimit) / 2, zero or
                // negative here: 1400 by 1200 gives (1400 - 1456.79) / 2, truncated to -28.
                int margin = (int) ((viewWidth - viewHeight * widthLimit) / 2.0F);
                setVideoMargins(0, 0, margin, margin);
            }
        } else {
            int screenWidth = BehaviorUtils.getScreenWidth(activity);
            int screenHeight = BehaviorUtils.getScreenHeight(activity);
            Context context = activity.getApplicationContext();

            // calculate render rect
            if (viewWidth <= 0.0F) {
                // A non-positive width is only logged; the rect stays empty and no crop applies.
                AppUtils.w(TAG_BehaviorUtils, "[calScreenViewport] ERROR1: screenWidth=" + viewWidth + ", screenHeight=" + viewHeight);
            } else {
                AppUtils.d(TAG_BehaviorUtils, "[calScreenViewport]screenWidth=" + viewWidth + ", screenHeight=" + viewHeight);

                rect.left = 0.0F;
                rect.right = viewWidth;
                rect.top = 0.0F;
                rect.bottom = viewHeight;
                float opRatio = viewHeight / viewWidth;
                // A height-to-width ratio strictly between 1 and limit2_1 uses a render height of
                // 2.2 times the width, centred vertically: 1080 by 2000 gives 2376, so rect.top is
                // -188.
                if (opRatio > 1.0F && opRatio < limit2_1) {
                    AppUtils.d(TAG_BehaviorUtils, "[calScreenViewport] reset video render size(cut top and bottom)");
                    float renderHeight = 2.2F * viewWidth;
                    rect.top = 0.0F - ((renderHeight - viewHeight) / 2.0F);
                    rect.bottom = rect.top + renderHeight;
                    isLessThanLimit = true;
                } else {
                    AppUtils.d(TAG_BehaviorUtils, "[calScreenViewport] nothing to do, scale and fill");
                }
            }

            // resize video view
            if (isLessThanLimit) {
                AppUtils.d(TAG, "[resetSize] [" + rect.left + ", " + rect.top + ", " + rect.width() + ", " + rect.height() + "]");

                // The margins are the negated half overflow per axis. The width overflow is 0
                // because the rect keeps the view width, so 1080 by 2000 gives top and bottom
                // margins of -188 and side margins of 0.
                float viewHeightDisplacement = (rect.height() - viewHeight) / 2.0F;
                float viewWidthDisplacement = (rect.width() - viewWidth) / 2.0F;
                int margin = -(int) viewHeightDisplacement;
                int xDisplacement = -(int) viewWidthDisplacement;
                setVideoMargins(margin, margin, xDisplacement, xDisplacement);
                return;
            }

            // Special case for split screen in landscape
            boolean inMultiWindow = activity.isInMultiWindowMode();
            boolean isSmaller = false;
            if (inMultiWindow) {
                int orientation = activity.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isSmaller = (float) screenHeight / screenWidth < viewWidth / viewHeight;
                }
            }

            if (isSmaller) {
                AppUtils.d(TAG, "[resetSize]  orientation ORIENTATION_LANDSCAPE " + (float) screenHeight / screenWidth + ",< " + viewWidth / viewHeight);
                // For a 2376 by 1080 screen and a 1188 by 1000 view: 2.2 * 1188 = 2613.6, minus
                // 1000, halved and negated gives -806.
                int margin = -(int) ((((float) screenWidth / screenHeight * viewWidth) - viewHeight) / 2.0F);
                int xDisplacement = -(int) ((viewWidth - viewWidth) / 2.0F);
                setVideoMargins(margin, margin, xDisplacement, xDisplacement);
            } else {
                setVideoMargins(0, 0, 0, 0);
            }
        }
    }

    public final void setVideoMargins(int top, int bottom, int left, int right) {
        AppUtils.d(TAG, "[resetSize] resetVideoParams =top " + top
                + ", bottom= " + bottom + "left: " + left + "right: " + right);

        // The container's layout params must be RelativeLayout params, or the cast throws.
        FrameLayout layout = activity.findViewById(R.id.video_container);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.topMargin = top;
        params.bottomMargin = bottom;
        params.leftMargin = left;
        params.rightMargin = right;
        layout.setLayoutParams(params);
    }

    /**
     * generation and seekDone are written by the start message before each preparation and read by
     * the info listener installed below.
     */
    public final class PreparedListener implements MediaPlayer.OnPreparedListener {
        public int generation = -1;
        public boolean seekDone = false;

        @Override
        public final void onPrepared(final MediaPlayer mp) {
            AppUtils.d(TAG, "[onPrepared] ");
            PlaybackParams playbackParams = mp.getPlaybackParams();
            // Playback speed is forced back to normal on each prepare.
            playbackParams.setSpeed(1.0F);
            mp.setPlaybackParams(playbackParams);
            // A fresh info listener is installed on every prepare, and it acts only on the
            // video-rendering-start event.
            mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        PreparedListener listener = PreparedListener.this;
                        // Acts once per preparation and only if no newer showPreview has run. It
                        // restarts playback from 0, and removeMessages keeps a single hide poll
                        // running.
                        if (listener.generation == VideoPreview.this.generation && !listener.seekDone) {
                            player.seekTo(0);
                            // prepare to hide preview image
                            handler.removeMessages(WHAT_VIDEO_IMAGE_HIDE);
                            handler.sendEmptyMessage(WHAT_VIDEO_IMAGE_HIDE);
                            listener.seekDone = true;
                        }
                    }
                    // Every info event is reported as handled.
                    return true;
                }
            });
            player.start();
        }
    }

    // video data source for mediaPlayer
    public final class VideoDataSource extends MediaDataSource {
        /**
         * Item whose video bytes are served; it is fixed for the life of this source.
         */
        public final int itemId;
        /**
         * Whole video loaded lazily by getSize or readAt and dropped by close, so a later call
         * loads it again.
         */
        public byte[] data;

        public VideoDataSource(int itemId) {
            this.itemId = itemId;
        }

        @Override
        public final void close() {
            AppUtils.i(TAG, "[close]");
            data = null;
        }

        @Override
        public final long getSize() {
            // The load runs under this object's lock because the player may call getSize and
            // readAt from its own threads.
            synchronized (this) {
                if (data == null) {
                    BitmapHelper store = BitmapHelper.getInstance();
                    data = store.loadVideoData(itemId);
                }
            }
            AppUtils.i(TAG, "[getSize]");
            return data.length;
        }

        @Override
        public final int readAt(long position, byte[] buffer, int offset, int size) {
            synchronized (this) {
                if (data == null) {
                    BitmapHelper store = BitmapHelper.getInstance();
                    data = store.loadVideoData(itemId);
                }
            }
            // A position at or past the end returns -1 to signal the end of data.
            if (position + 1 > data.length) {
                return -1;
            }

            // A read that reaches the end is cut to the bytes left and to the buffer length: with
            // 100 bytes, position 90 and size 20, 10 bytes are copied.
            if (position + size >= data.length) {
                size = (int) (data.length - position);
                if (size > buffer.length) {
                    size = buffer.length;
                }
            }
            System.arraycopy(data, (int) position, buffer, offset, size);
            return size;
        }
    }
}
