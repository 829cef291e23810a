/*
 * Horizontal strip of wallpaper thumbnails. addItem inflates one item per wallpaper into
 * itemContainer and records an ItemHolder. previewId marks the enlarged item, and applyId marks
 * the item whose apply icon shows. A thumbnail click resizes every item through its SizeAnimator,
 * and when the preview id changes it pushes the new id into the settings activity. Touch events
 * drive ScrollStateHandler, which polls scrollX on the main looper until it stops changing.
 * addItem and the resize code read public fields (itemContainer, footerView, activity, the shadow
 * values and the two sizes), so those need values first.
 */
package com.vivo.livewallpaper.behavior.settings.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.AppUtils;

import app.receiver.BehaviorUtils;

import com.vivo.livewallpaper.behavior.settings.BehaviorSettingsActivity;
import com.vivo.livewallpaper.behavior.settings.BehaviorSettingsActivity.SettingsPreviewListener;
import com.vivo.livewallpaper.behaviormountain.R;

import widgets.ShadowDrawable;
import resource.BitmapHelper;

import java.util.ArrayList;

public class BehaviorHorizontalScrollView extends HorizontalScrollView {
    private static final String TAG = "BehaviorHorizontalScrollView";

    public static final int DEFAULT_VALUE = 0;
    /**
     * Delay in milliseconds between scroll-position polls.
     */
    private static final long SCROLL_INTERVAL = 100;//滑动停止回调间隔

    public PreviewListener previewListener = null;
    public Activity activity;
    public ViewGroup footerView = null;
    public long lastClickTime = 0;
    /**
     * Shared helper that decodes each wallpaper's thumbnail in addItem.
     */
    public final BitmapHelper bitmapHelper = BitmapHelper.getInstance();//壁纸api
    /**
     * Ignores clicks while disabled and debounces at 260 ms, the same as the resize animation
     * length. Only a click that changes the preview updates lastClickTime. For example, a changing
     * click at 1000 blocks a click at 1200 (a 200 ms gap) but allows one at 1300.
     */
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!itemClickEnabled) {
                AppUtils.i(TAG, "[onClick] enable false");
                return;
            }
            long current = SystemClock.elapsedRealtime();
            if (current - lastClickTime > 260) {
                int oldPreviewId = previewId;
                for (int i = 0; i < items.size(); i++) {
                    ItemHolder item = items.get(i);
                    if (item == null) continue;
                    // Finds the item by identity of its thumbnail view. The item is resized even
                    // when its id equals the current preview. A view that matches no item does
                    // nothing.
                    if (v != item.thumbView) continue;
                    int newPreviewId = item.itemId;
                    setPreviewIdAnimated(newPreviewId, true);
                    AppUtils.d(TAG, "oldPreviewId=" + oldPreviewId + ", newPreviewId=" + newPreviewId +
                            ", mPreviewId=" + previewId);
                    //记录上次预览壁纸，与再上次不等就发送通知
                    if (oldPreviewId != newPreviewId && previewListener != null) {
                        lastClickTime = current;
                        // setPreviewIdAnimated has just assigned previewId, so this equals
                        // newPreviewId.
                        int currentPreviewId = previewId;
                        // The listener must be a SettingsPreviewListener. Any other PreviewListener
                        // fails this cast.
                        SettingsPreviewListener listener = (SettingsPreviewListener) previewListener;
                        AppUtils.d("BehaviorSettingsActivity", "[initFlowerScrollView] HIT2: previewId=" + currentPreviewId);
                        BehaviorSettingsActivity settingsActivity = listener.activity;
                        // Order matters here: the later calls read settingsActivity.mPreviewId and
                        // mPreviewInnerId after setPreviewId has run with the new id and the
                        // wallpaper-in-use flag.
                        settingsActivity.setPreviewId(currentPreviewId, BehaviorUtils.isBehaviorWallpaperInUse(settingsActivity.getApplicationContext()));
                        settingsActivity.updateStepCountViewContent(true);
                        settingsActivity.showOrHideRemoveBtn(settingsActivity.mPreviewId);
                        settingsActivity.checkShowPopMessageView(currentPreviewId, false);
                        settingsActivity.mPreview.showPreview(settingsActivity.mPreviewInnerId, true);
                    }
                    // Stops at the first matching item.
                    return;
                }
            } else {//点击动画时间还在260以内
                AppUtils.i(TAG, "click animating is running:" + (current - lastClickTime));
            }
        }
    };
    /**
     * -1 selects no item unless some wallpaper has id -1. The same holds for applyId.
     */
    public int previewId = -1;//预览id
    public int applyId = -1;//应用id
    /**
     * Same order as the views added to itemContainer.
     */
    public ArrayList<ItemHolder> items = new ArrayList<ItemHolder>(16);
    public float shadowOffsetX;
    public float shadowOffsetY;
    public float shadowRadius;
    public float shadowSpread;
    public LinearLayout itemContainer;
    public Bitmap shadowBitmap = null;
    public boolean itemClickEnabled = true;
    /**
     * Its scrollView starts null, and the touch-based tracking in onTouchEvent does nothing until
     * something assigns it.
     */
    public final ScrollStateHandler scrollHandler = new ScrollStateHandler();//滑动状态检测器
    /**
     * Pixel side lengths. SizeAnimator applies each value to both width and height.
     */
    public float unselectedSize = 0;//未选中尺寸
    public float selectedSize = 0;//选中尺寸

    public BehaviorHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds one item view for the wallpaper, wires its click, shadow and title, and appends it to
     * both itemContainer and items.
     */
    public final void addItem(final BitmapHelper.WallpaperItem wallpaper) {
        ItemHolder item = new ItemHolder(wallpaper.id);
        item.animator = new SizeAnimator();
        // Inflating with a null parent drops the root's XML layout parameters; addView then
        // assigns defaults.
        item.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.behavior_selector_item, null);
        item.thumbView = (ImageView) item.rootView.findViewById(R.id.selector_item_thumb_0);
        item.thumbView.setImageBitmap(bitmapHelper.decodeThumb(wallpaper.thumb));
        BehaviorUtils.disableNightMode(item.thumbView);
        item.applyIconView = (ImageView) item.rootView.findViewById(R.id.selector_item_apply_0);
        item.thumbView.setOnClickListener(itemClickListener);
        //调整布局
        item.layoutView = (ViewGroup) item.rootView.findViewById(R.id.selector_item_layout_0);
        item.layoutView.setVisibility(View.VISIBLE);
        item.containerView = (ViewGroup) item.rootView.findViewById(R.id.selector_item_container_0);
        item.containerView.setVisibility(View.VISIBLE);
        //设置阴影
        ShadowDrawable shadow = new ShadowDrawable(shadowBitmap, shadowOffsetX, shadowOffsetY, shadowSpread);
        item.containerView.setBackground(shadow);
        //显示壁纸名称
        TextView titleTv = item.rootView.findViewById(R.id.selector_item_text_0);
        if (titleTv != null) {
            String text = "";
            // The title stays empty when there is no context.
            if (getContext() == null) {
                AppUtils.w(TAG, "context is null");
            } else {
                text = wallpaper.name;
            }
            titleTv.setText(text);
        }
        itemContainer.addView(item.rootView);

        items.add(item);
        // From the third item on, this shows the first two items and lifts footerView 116 dp. It
        // repeats on every later add with the same result. footerView must carry FrameLayout
        // parameters for the cast.
        if (items.size() >= 3) {
            ItemHolder last = items.get(0);
            ItemHolder bottom = items.get(1);
            if (last != null && bottom != null) {
                last.rootView.setVisibility(View.VISIBLE);
                bottom.rootView.setVisibility(View.VISIBLE);
                //调整按钮位置
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) footerView.getLayoutParams();
                params.bottomMargin = BehaviorUtils.dpToPx(activity, 116);
                footerView.setLayoutParams(params);
            }
        }
    }

    /**
     * Shows the apply icon on every item whose id equals applyId and hides it on the rest.
     */
    public final void updateApplyIcons() {
        for (int i = 0; i < items.size(); i++) {
            ItemHolder item = items.get(i);
            if (applyId == item.itemId) {
                items.get(i).applyIconView.setVisibility(View.VISIBLE);
            } else {
                items.get(i).applyIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Grows the item matching the new id to selectedSize and shrinks all others to unselectedSize,
     * over 260 ms or instantly. The duration is set before animateTo because animateTo reads it
     * when starting.
     */
    public final void setPreviewIdAnimated(int preview, boolean isSetAnimate) {
        previewId = preview;
        for (int i = 0; i < items.size(); i++) {
            ItemHolder item = items.get(i);
            if (previewId == item.itemId) {
                if (isSetAnimate) {
                    item.animator.duration = 260;
                } else {
                    item.animator.duration = 0;
                }
                item.animator.animateTo(item.layoutView, selectedSize);
            } else {
                if (isSetAnimate) {
                    item.animator.duration = 260;
                } else {
                    item.animator.duration = 0;
                }
                items.get(i).animator.animateTo(items.get(i).layoutView, unselectedSize);
            }
        }
    }

    public int getApplyId() {
        return applyId;
    }

    public int getPreviewId() {
        return previewId;
    }

    public int getViewItemCount() {
        return items.size();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        ScrollStateHandler handler = scrollHandler;
        if (action == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            View scrollView = handler.scrollView;
            if (scrollView != null) {
                handler.lastScrollX = scrollView.getScrollX();
                handler.scrolling = true;
                // For example, lifting at scrollX 300 and seeing 420 after 100 ms stores 420 and
                // polls again; a second 420 then clears scrolling.
                handler.sendMessageDelayed(handler.obtainMessage(ScrollStateHandler.MSG_DELAY), SCROLL_INTERVAL);
            }
        }
        if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) && handler.scrollView != null) {
            handler.scrolling = true;
            handler.removeMessages(ScrollStateHandler.MSG_DELAY);
        }
        return super.onTouchEvent(event);
    }

    public void setApplyId(int applyId) {
        // The icons refresh right away to match the new id.
        this.applyId = applyId;
        updateApplyIcons();
    }

    public void setItemClickEnable(boolean enable) {
        this.itemClickEnabled = enable;
    }

    public void setPreviewId(int preview) {
        // Zero duration, so sizes jump without animation.
        setPreviewIdAnimated(preview, false);
    }

    //view item
    public static final class ItemHolder {
        /**
         * Views and animator for one thumbnail; itemId is the wallpaper id that previewId and
         * applyId are compared to.
         */
        public final int itemId;
        public ViewGroup rootView = null;
        public ViewGroup layoutView = null;
        public ViewGroup containerView = null;
        public ImageView thumbView = null;
        public ImageView applyIconView = null;
        public SizeAnimator animator = null;

        public ItemHolder(int itemId) {
            this.itemId = itemId;
        }
    }

    //view item 尺寸动画器
    public static final class SizeAnimator implements ValueAnimator.AnimatorUpdateListener {
        /**
         * Animates one view to a square of the target size. Each holder owns one instance, so a
         * new target cancels the previous run.
         */
        public View targetView = null;
        public float targetSize = 0;
        public int duration = 260;
        public ValueAnimator animator = null;

        public final void animateTo(ViewGroup view, float size) {
            // Cancelling first stops an older animation from writing the same layout params.
            if (animator != null) {
                animator.cancel();
            }
            targetView = view;
            targetSize = size;
            // Compares the int width with the float target, for example 120 against 120.0f, and
            // does nothing when they are equal.
            if (targetView.getLayoutParams().width == targetSize) {
                AppUtils.d(TAG, "same size");
                return;
            }
            // Starts from the current width, so an interrupted resize continues from where it
            // stopped.
            animator = ValueAnimator.ofFloat(targetView.getLayoutParams().width, targetSize);
            animator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));
            animator.addUpdateListener(this);
            animator.setDuration(duration);
            animator.start();
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            // Truncates the animated float to an int and copies it to the height, keeping the view
            // square.
            float value = Float.valueOf("" + animation.getAnimatedValue());
            if (targetView != null) {
                ViewGroup.LayoutParams params = targetView.getLayoutParams();
                params.width = (int) value;
                params.height = params.width;
                targetView.setLayoutParams(params);
            }
        }
    }

    //滑动状态检测器
    public static final class ScrollStateHandler extends Handler {
        /**
         * The what code of the poll message, not a delay; the delay is SCROLL_INTERVAL.
         */
        private static final int MSG_DELAY = 400;
        public boolean scrolling = false;//是否在滑动中
        public int lastScrollX = 0;
        public View scrollView = null;

        public ScrollStateHandler() {
            // Bound to the main looper so the scrollX reads happen on the UI thread.
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clears scrolling once scrollX matches the last reading or there is no view;
            // otherwise stores the new position and schedules another poll.
            if (msg.what == MSG_DELAY) {
                if (scrollView == null) {
                    scrolling = false;
                } else if (lastScrollX == scrollView.getScrollX()) {
                    scrolling = false;
                } else {
                    lastScrollX = scrollView.getScrollX();
                    sendMessageDelayed(obtainMessage(MSG_DELAY), SCROLL_INTERVAL);
                }
            }
        }
    }

    /**
     * Declares no methods; the click handler casts it to SettingsPreviewListener.
     */
    public interface PreviewListener {
    }

}
