/*
 * Lets a bottom-anchored dialog window be dragged by touch and then either sprung back or flung
 * off screen, by writing its LayoutParams.y directly. onTouchEvent expects a down, then moves,
 * then up or cancel: down records start positions and a VelocityTracker, and move shifts y with
 * damping. On up, either a SpringAnimation slides the window away while SlideAnimationListener
 * fades the dim, or a ReboundSpring stepped by frameCallback on each Choreographer frame returns
 * it to targetY. With bottom gravity a larger y raises the window, so dragging down lowers y.
 * frameCallback reads handler's looper and only writes when windowParams is non-null and
 * layoutEnabled is true, so those fields must be set from outside before a spring-back.
 */
package app.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.AndroidRuntimeException;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;

import dynamicanimation.AnimationHandler;
import dynamicanimation.DynamicAnimation;
import dynamicanimation.SpringAnimation;
import dynamicanimation.SpringForce;
import rebound.ReboundSpring;
import rebound.SpringConfig;
import rebound.SpringListener;
import util.AppUtils;
import app.util.FloatHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@TargetApi(30)
public final class DialogSlideHelper {
    public final Context context;
    public final Dialog dialog;
    /**
     * Spring that drives the return to targetY. It is replaced only when absent or at rest, and a
     * touch down freezes it in place.
     */
    public ReboundSpring springSystem;
    public VelocityTracker velocityTracker;
    public SlideHandler handler = null;
    public Window window = null;
    /**
     * Gate for frameCallback and SlideHandler; while it is false, their y values are computed but
     * never applied.
     */
    public boolean layoutEnabled = false;
    public boolean canSlide = true;
    public boolean isTouchOutside = false;
    public float startRawY = 0.0f;
    public float lastRawY = 0.0f;
    /**
     * LayoutParams.y at touch down, which is the floor for ordinary downward drags.
     */
    public int windowStartY = 0;
    public WindowManager.LayoutParams windowParams = null;
    /**
     * Resting y that the window springs back to; a fling is considered once the window sits more
     * than 200 px below it.
     */
    public int targetY = 0;
    public float originalDimAmount = 0.0f;
    public float springVelocity = 0.0f;
    /**
     * Wall-clock milliseconds of the last spring step, which frameCallback reads to size the next
     * step.
     */
    public long lastFrameTime = 0;
    public Choreographer choreographer = null;
    public boolean hasFlungDown = false;
    public long downTime = 0;
    /**
     * Set on down when more than 600 ms have passed since downTime; it lets a drag move the window
     * below windowStartY.
     */
    public boolean isLongPress = false;
    public boolean canDismiss = false;
    /**
     * Largest decor height allowed to slide, recomputed on each down as 95% of the display height
     * minus 60 dp; any non-positive value, including the initial -1, disables the height check.
     */
    public int maxHeight = -1;
    /**
     * Set once the finger has risen more than 10 px above the down point; it chooses which formula
     * a long-press drag uses.
     */
    public boolean isDraggingDown = false;
    /**
     * Absolute y speed from the tracker in px per second, set to 0 when it is 150 or less.
     */
    public int velocity = 0;
    /**
     * Advances the ReboundSpring on each frame, applies the truncated position to the window, and
     * reposts itself until the spring rests or reaches targetY.
     */
    public final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public final void doFrame(long frameTimeNanos) {
            DialogSlideHelper helper = DialogSlideHelper.this;
            if (helper.springSystem != null) {
                long time = System.currentTimeMillis();
                ReboundSpring spring = helper.springSystem;
                // Elapsed time is wall-clock milliseconds since lastFrameTime, not frameTimeNanos,
                // so lastFrameTime must be stamped before the first post; each frame stamps it again.
                double deltaSec = (time - helper.lastFrameTime) / 1000.0f;
                helper.lastFrameTime = time;
                boolean atRest = spring.isAtRest();
                if (!atRest || !spring.wasAtRest) {
                    // Advance the spring in fixed 1 ms steps using RK4 integration
                    double adjustedDelta = Math.min(deltaSec, 0.064);
                    // Each frame adds at most 64 ms, so a long stall cannot make one frame run
                    // much more than 64 steps.
                    spring.timeAccumulator += adjustedDelta;
                    SpringConfig config = spring.config;
                    double tension = config.tension;
                    ReboundSpring.PhysicsState current = spring.currentState;
                    double position = current.position;
                    double velocity = current.velocity;
                    ReboundSpring.PhysicsState temp = spring.tempState;
                    double tempPosition = temp.position;
                    double tempVelocity = temp.velocity;
                    double accumulator;
                    ReboundSpring.PhysicsState previous;
                    while (true) {
                        accumulator = spring.timeAccumulator;
                        previous = spring.previousState;
                        // Leftover time below 1 ms stays in timeAccumulator for the next frame.
                        if (!(accumulator >= 0.001)) {
                            break;
                        }
                        // Just before the last whole step, the state is saved as previous so the
                        // leftover fraction can be blended afterwards.
                        if ((spring.timeAccumulator = accumulator - 0.001) < 0.001) {
                            previous.position = position;
                            previous.velocity = velocity;
                        }
                        double endValue = spring.endValue;
                        double friction = config.friction;
                        // Acceleration is sampled as tension times the gap to endValue minus
                        // friction times velocity; the samples are combined with weights 1, 2, 2,
                        // 1 over 6 to advance position and velocity by one 1 ms step.
                        double aAcceleration = (endValue - tempPosition) * tension - friction * velocity;
                        double bVelocity = aAcceleration * 0.001 * 0.5 + velocity;
                        double bAcceleration = (endValue - (velocity * 0.001 * 0.5 + position)) * tension - friction * bVelocity;
                        double cVelocity = bAcceleration * 0.001 * 0.5 + velocity;
                        double cAcceleration = (endValue - (bVelocity * 0.001 * 0.5 + position)) * tension - friction * cVelocity;
                        tempPosition = cVelocity * 0.001 + position;
                        tempVelocity = cAcceleration * 0.001 + velocity;
                        position = ((bVelocity + cVelocity) * 2.0 + velocity + tempVelocity) * 0.16666666666666666 * 0.001 + position;
                        velocity += ((bAcceleration + cAcceleration) * 2.0 + aAcceleration + ((endValue - tempPosition) * tension - friction * tempVelocity)) * 0.16666666666666666 * 0.001;
                    }
                    // The loop worked on locals, so its results are written back into the shared
                    // states here.
                    temp.position = tempPosition;
                    temp.velocity = tempVelocity;
                    current.position = position;
                    current.velocity = velocity;
                    // For example, a 16.5 ms frame runs 16 steps and leaves 0.5 ms, so alpha is
                    // 0.5 and the position lands halfway between the states before and after the
                    // 16th step.
                    if (accumulator > 0.0) {
                        // Interpolate between the previous and the current state
                        double alpha = accumulator / 0.001;
                        double previousPosition = previous.position;
                        double inverseAlpha = 1.0 - alpha;
                        current.position = previousPosition * inverseAlpha + position * alpha;
                        current.velocity = previous.velocity * inverseAlpha + velocity * alpha;
                    }
                    boolean nowAtRest = spring.isAtRest();
                    boolean notifyAtRest = true;
                    // At rest, the spring either snaps to endValue (clamping on with positive
                    // tension) or adopts its current position as the new end, and its velocity is
                    // zeroed.
                    if (nowAtRest) {
                        if (spring.overshootClampingEnabled && tension > 0.0) {
                            current.position = spring.endValue;
                        } else {
                            spring.endValue = current.position;
                        }
                        if (0.0 != current.velocity) {
                            current.velocity = 0.0;
                        }
                        atRest = true;
                    }
                    boolean notifyActivate;
                    // onSpringActivate fires only on the first frame after rest, and
                    // onSpringAtRest fires only when this frame ended at rest.
                    if (spring.wasAtRest) {
                        spring.wasAtRest = false;
                        notifyActivate = true;
                    } else {
                        notifyActivate = false;
                    }
                    if (atRest) {
                        spring.wasAtRest = true;
                    } else {
                        notifyAtRest = false;
                    }
                    for (SpringListener listener : spring.listeners) {
                        if (notifyActivate) {
                            listener.onSpringActivate();
                        }
                        listener.onSpringUpdate();
                        if (notifyAtRest) {
                            listener.onSpringAtRest();
                        }
                    }
                }
                // The position is truncated to whole pixels before use.
                int y = (int) helper.springSystem.currentState.position;
                VLogUtils.d("VDialog/VDialogSlideHelper", "doFrame curY:" + y);
                // On the handler's own thread the y is applied directly. From any other thread it
                // travels as arg1 to SlideHandler, which applies it under the same checks.
                if (Looper.myLooper() == helper.handler.getLooper()) {
                    WindowManager.LayoutParams layoutParams = helper.windowParams;
                    if (layoutParams != null && helper.layoutEnabled) {
                        layoutParams.y = y;
                        helper.window.setAttributes(layoutParams);
                    }
                } else {
                    VLogUtils.d("VDialog/VDialogSlideHelper", "post doFrameCallback to UI thread");
                    Message m = Message.obtain();
                    m.arg1 = y;
                    helper.handler.sendMessage(m);
                }
                // Frames stop as soon as the spring rests or the truncated y equals targetY,
                // whichever comes first.
                if (!helper.springSystem.isAtRest() && y != helper.targetY) {
                    helper.choreographer.postFrameCallback(this);
                }
            }
        }
    };

    /**
     * Caches the dialog's window at construction; every later read uses this cached reference.
     */
    public DialogSlideHelper(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
        this.window = dialog.getWindow();
    }

    /**
     * Tests getX and getY against the decor bounds widened by the window touch slop on all sides.
     * For example, with a slop of 24 and a width of 1080, x from -24 to 1104 counts as inside.
     */
    public final boolean isOutsideTouch(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int touchSlop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = this.window.getDecorView();
        int negativeSlop = -touchSlop;
        return x < negativeSlop || y < negativeSlop || x > decorView.getWidth() + touchSlop
                || y > decorView.getHeight() + touchSlop;
    }

    /**
     * Handles one event of a gesture. Events are only acted on after a down inside the window and
     * only while every slide condition holds; any event that fails them clears isTouchOutside and
     * ends the gesture.
     */
    public final void onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN && context != null) {
            WindowManager wm = (WindowManager) context.getSystemService("window");
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            // For example, a 2400 px display where 60 dp is 180 px gives 2280 - 180 = 2100.
            this.maxHeight = (int) (metrics.heightPixels * 0.95f) - VPixelUtils.dp2Px(60.0f);
        }
        if (this.choreographer == null) {
            this.choreographer = Choreographer.getInstance();
        }
        Window window = this.window;
        // isTouchOutside is set true only by a down inside the window (within slop) and stays true
        // for the following move and up events.
        boolean isDownInside = context != null && window != null && event.getAction() == MotionEvent.ACTION_DOWN && !isOutsideTouch(context, event);
        if (isDownInside) {
            this.isTouchOutside = true;
        }
        if (this.isTouchOutside) {
            boolean canSlide = false;
            // Sliding requires bottom gravity (80), no visible IME, and a decor height no larger
            // than maxHeight.
            if (window != null && context != null && window.getAttributes().gravity == 80 && (window.getDecorView().getRootWindowInsets() == null || !window.getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.ime())) && (this.maxHeight <= 0 || window.getDecorView().getHeight() <= this.maxHeight)) {
                Configuration configuration = context.getResources().getConfiguration();
                String configurationString = configuration.toString();
                boolean slideBlocked;
                boolean fullScreen;
                // Multi-window is detected by searching the Configuration string: from API 33 for
                // multi-window, and before that for either split-screen marker.
                if (Build.VERSION.SDK_INT >= 33) {
                    fullScreen = !configurationString.contains("multi-window");
                } else {
                    fullScreen = !configurationString.contains("split-screen-primary") && !configurationString.contains("split-screen-secondary");
                }
                // Landscape (orientation 2) blocks sliding, as do a freeform setting of 1 and
                // DialogUtils.isSlideUnsupported; a failed settings read counts as not freeform.
                if (fullScreen && configuration.orientation != 2) {
                    boolean freeform;
                    try {
                        freeform = Settings.System.getInt(context.getContentResolver(), "smartmultiwindow_freeform", 0) == 1;
                    } catch (Exception ex) {
                        freeform = false;
                    }
                    if (!freeform && !DialogUtils.isSlideUnsupported(context)) {
                        int gestureOn;
                        try {
                            gestureOn = Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 1);
                        } catch (Exception ex) {
                            VLogUtils.e("VDialog/VDialogSlideHelper", "error = " + ex.toString());
                            gestureOn = 1;
                        }
                        // On API 30 and below, a navigation_gesture_on value of 0 also blocks
                        // sliding; an unreadable setting defaults to 1, which allows it.
                        slideBlocked = Build.VERSION.SDK_INT <= 30 && gestureOn == 0;
                    } else {
                        slideBlocked = true;
                    }
                } else {
                    slideBlocked = true;
                }
                canSlide = !slideBlocked;
            }
            if (canSlide) {
                switch (event.getAction()) {
                    // Down records raw and window start positions and starts a fresh
                    // VelocityTracker. It also freezes a running spring at its current position by
                    // making that position the end value with zero velocity.
                    case 0: {
                        float startX = event.getRawX();
                        this.startRawY = event.getRawY();
                        int x = window.getAttributes().x;
                        this.windowStartY = window.getAttributes().y;
                        float rawX = event.getRawX();
                        this.lastRawY = event.getRawY();
                        this.isDraggingDown = false;
                        ReboundSpring spring = this.springSystem;
                        if (spring != null && !spring.isAtRest()) {
                            ReboundSpring runningSpring = this.springSystem;
                            ReboundSpring.PhysicsState state = runningSpring.currentState;
                            double position = runningSpring.endValue = state.position;
                            runningSpring.tempState.position = position;
                            state.velocity = 0.0;
                        }
                        this.velocityTracker = VelocityTracker.obtain();
                        if (System.currentTimeMillis() - this.downTime > 600L) {
                            this.isLongPress = true;
                        }
                        return;
                    }
                    // Up or cancel ends the gesture. Nothing animates when the window is already
                    // at targetY; otherwise the window either flings away or springs back.
                    case 1:
                    case 3: {
                        this.startRawY = 0.0f;
                        int curY = window.getAttributes().y;
                        VLogUtils.d("VDialog/VDialogSlideHelper", "onBackDownAnimator windowFrom: " + curY + " windowTo:" + this.targetY);
                        int targetY = this.targetY;
                        if (curY != targetY) {
                            // A fling needs the window more than 200 px below targetY, the release
                            // point inside the window, and both canDismiss and the canSlide field
                            // (not the local) true. For example, targetY 0 and curY -250 give -250
                            // < -200.
                            if (curY - targetY < -200 && !isOutsideTouch(context, event) && this.canDismiss && this.canSlide) {
                                // Dragged far enough: fling the dialog out of the screen
                                this.velocity = 0;
                                VelocityTracker tracker = this.velocityTracker;
                                if (tracker != null) {
                                    this.velocity = (int) Math.abs(tracker.getYVelocity());
                                }
                                int flingVelocity = this.velocity;
                                // Speeds of 150 px/s or less are treated as no speed.
                                if (flingVelocity <= 150) {
                                    flingVelocity = 0;
                                }
                                this.velocity = flingVelocity;
                                // Stiffness w and damping ratio wh both shrink as speed grows. The
                                // tracker caps speed at 1500 px/s, so 1500 gives w = 300 - 5 = 295
                                // and wh = 0.95 - 0.015 = 0.935.
                                float w = 300.0f - Math.abs(flingVelocity) * 1.0f / 15000.0f * 50.0f;
                                float wh = 0.95f - Math.abs(this.velocity) * 1.0f / 15000.0f * 0.15f;
                                if (w < 160.0f && wh < 0.5d) {
                                    w = 163.0f;
                                    wh = 0.54f;
                                }
                                float startAmount = window.getAttributes().dimAmount;
                                // The end position is the decor height plus 400 px below zero; for
                                // example, a height of 900 gives -1300.
                                int endValue = (window.getDecorView().getHeight() + 400) * -1;
                                float endPosition = endValue;
                                // The animation starts from curY because startValueIsSet is true,
                                // and runs toward endPosition with the tracked velocity.
                                SpringAnimation springAnimation = new SpringAnimation(new FloatHolder(endPosition));
                                springAnimation.value = curY;
                                springAnimation.startValueIsSet = true;
                                SpringForce spring = new SpringForce(endPosition);
                                if (wh < 0.0f) {
                                    throw new IllegalArgumentException("Damping ratio must be non-negative");
                                }
                                spring.dampingRatio = wh;
                                spring.initialized = false;
                                if (w <= 0.0f) {
                                    throw new IllegalArgumentException("Spring stiffness constant must be positive.");
                                }
                                // The natural frequency is the square root of the stiffness.
                                spring.naturalFreq = Math.sqrt(w);
                                spring.initialized = false;
                                springAnimation.spring = spring;
                                springAnimation.velocity = this.velocity;
                                // SlideAnimationListener moves the window along the animated value
                                // and fades dimAmount from its current level toward 0 as the value
                                // goes from curY to endValue.
                                SlideAnimationListener updateListener = new SlideAnimationListener(this, startAmount, curY, endValue);
                                if (springAnimation.running) {
                                    throw new UnsupportedOperationException("Error: Update listeners must be added beforethe animation.");
                                }
                                ArrayList<DynamicAnimation.UpdateListener> updateListeners = springAnimation.updateListeners;
                                if (!updateListeners.contains(updateListener)) {
                                    updateListeners.add(updateListener);
                                }
                                SlideEndListener endListener = new SlideEndListener(this);
                                ArrayList<DynamicAnimation.EndListener> endListeners = springAnimation.endListeners;
                                if (!endListeners.contains(endListener)) {
                                    endListeners.add(endListener);
                                }
                                SpringForce springForce = springAnimation.spring;
                                if (springForce == null) {
                                    throw new UnsupportedOperationException("Incomplete SpringAnimation: Either final position or a spring force needs to be set.");
                                }
                                // The final position must lie within the float range.
                                double finalPosition = (float) springForce.finalPosition;
                                if (finalPosition > Float.MAX_VALUE) {
                                    throw new UnsupportedOperationException("Final position of the spring cannot be greater than the max value.");
                                }
                                if (finalPosition < -3.4028235E38f) {
                                    throw new UnsupportedOperationException("Final position of the spring cannot be less than the min value.");
                                }
                                // Thresholds derive from minVisibleChange: the value threshold is
                                // 0.75 of it, and the velocity threshold is 62.5 times the value
                                // threshold.
                                springForce.velocityThreshold = (springForce.valueThreshold = Math.abs((double) (springAnimation.minVisibleChange * 0.75f))) * 62.5d;
                                // Starting is only allowed on the main thread.
                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                    throw new AndroidRuntimeException("Animations may only be started on the main thread");
                                }
                                if (!springAnimation.running) {
                                    springAnimation.running = true;
                                    if (!springAnimation.startValueIsSet) {
                                        springAnimation.value = springAnimation.property.holder.value;
                                    }
                                    float startValue = springAnimation.value;
                                    if (startValue > Float.MAX_VALUE || startValue < -3.4028235E38f) {
                                        throw new IllegalArgumentException("Starting value need to be in between min value and max value");
                                    }
                                    ThreadLocal<AnimationHandler> threadLocal = AnimationHandler.threadInstance;
                                    // There is one AnimationHandler per thread; when it has no
                                    // callbacks, registering posts the Choreographer frame that
                                    // drives every registered animation.
                                    if (threadLocal.get() == null) {
                                        threadLocal.set(new AnimationHandler());
                                    }
                                    AnimationHandler animationHandler = threadLocal.get();
                                    ArrayList<AnimationHandler.AnimationFrameCallback> callbacks = animationHandler.animationCallbacks;
                                    if (callbacks.size() == 0) {
                                        if (animationHandler.provider == null) {
                                            animationHandler.provider = new AnimationHandler.FrameCallbackProvider(animationHandler.callbackDispatcher);
                                        }
                                        AnimationHandler.FrameCallbackProvider provider = animationHandler.provider;
                                        Choreographer.FrameCallback providerCallback = provider.frameCallback;
                                        provider.choreographer.postFrameCallback(providerCallback);
                                    }
                                    if (!callbacks.contains(springAnimation)) {
                                        callbacks.add(springAnimation);
                                    }
                                }
                                this.lastFrameTime = System.currentTimeMillis();
                            } else {
                                // Not dragged far enough: spring back to the target position
                                float amount = curY;
                                float endValue2 = this.targetY;
                                ReboundSpring currentSpring = this.springSystem;
                                // A new spring is made only when none exists or the current one is
                                // at rest; otherwise this release starts no spring.
                                if (currentSpring == null || currentSpring.isAtRest()) {
                                    ReboundSpring newSpring = new ReboundSpring();
                                    this.springSystem = newSpring;
                                    // The new spring starts at rest at curY with SpringConfig(300,
                                    // 120).
                                    newSpring.config = new SpringConfig(300.0d, 120.0d);
                                    double startPosition = amount;
                                    ReboundSpring.PhysicsState state = newSpring.currentState;
                                    state.position = startPosition;
                                    newSpring.endValue = startPosition;
                                    newSpring.tempState.position = startPosition;
                                    state.velocity = 0.0d;
                                    AppUtils.d("ReboundSpring", "setMaxDeltaTimeSec");
                                    AppUtils.d("ReboundSpring", "null == mContextWeakReference");
                                    ReboundSpring animatedSpring = this.springSystem;
                                    double newEndValue = endValue2;
                                    // curY differs from targetY on this path, so the end value
                                    // always changes to targetY and any listeners receive
                                    // onSpringEndStateChange.
                                    if (animatedSpring.endValue != newEndValue || !animatedSpring.isAtRest()) {
                                        double previousPosition = animatedSpring.currentState.position;
                                        animatedSpring.endValue = newEndValue;
                                        for (SpringListener listener : animatedSpring.listeners) {
                                            listener.onSpringEndStateChange();
                                        }
                                    }
                                    ReboundSpring.PhysicsState currentState = this.springSystem.currentState;
                                    if (0.0d != currentState.velocity) {
                                        currentState.velocity = 0.0d;
                                    }
                                    // lastFrameTime is stamped just before posting, so the first
                                    // frame measures only the time since this release.
                                    this.lastFrameTime = System.currentTimeMillis();
                                    this.choreographer.postFrameCallback(this.frameCallback);
                                }
                            }
                        }
                        // The gesture ends here whichever branch ran, and the tracker is recycled.
                        this.isTouchOutside = false;
                        if (this.velocityTracker != null) {
                            this.velocityTracker.recycle();
                        }
                        return;
                    }
                    // Move feeds the tracker, which measures speed in px per second capped at
                    // 1500.
                    case 2: {
                        if (this.velocityTracker != null) {
                            this.velocityTracker.addMovement(event);
                            this.velocityTracker.computeCurrentVelocity(1000, 1500.0f);
                        }
                        // screenMotionDistance is total finger travel since down, and
                        // motionPointerDistance is travel since lastRawY; positive values mean the
                        // finger moved down.
                        float screenMotionDistance = event.getRawY() - this.startRawY;
                        float motionPointerDistance = event.getRawY() - this.lastRawY;
                        if (screenMotionDistance < -10.0f) {
                            this.hasFlungDown = true;
                            this.isDraggingDown = true;
                        }
                        WindowManager.LayoutParams modifyParams = window.getAttributes();
                        float windowOffsetY = window.getAttributes().y - this.windowStartY;
                        float dividend;
                        // With no offset from the start, the window follows 30% of the finger
                        // motion.
                        if (windowOffsetY == 0.0f) {
                            dividend = 0.3f * motionPointerDistance;
                        } else {
                            // Damp the movement more the further the window is already moved
                            float absOffset = Math.abs(windowOffsetY);
                            // For example, an offset of 175 with motion -20 gives 0.3 times (1 -
                            // 175/350) times -20 = -3, raising the window 3 px; from 350 px of
                            // offset it stops moving.
                            float dampingRange = 350;
                            dividend = absOffset < dampingRange ? 0.3f * ((1.0f - Math.abs(windowOffsetY) / dampingRange) * motionPointerDistance) : 0.0f;
                        }
                        // Finger travel is negated because a larger y raises a bottom-gravity
                        // window.
                        int moveY = ((int) dividend) * (-1);
                        int currentY = modifyParams.y;
                        int newY = currentY + moveY;
                        // Above windowStartY the damped move applies. Below it, only a long press
                        // lets the window follow; otherwise the window is pinned to windowStartY.
                        if (newY > this.windowStartY) {
                            modifyParams.y = newY;
                        } else if (this.isLongPress) {
                            // With isDraggingDown the window tracks motion since lastRawY;
                            // otherwise it is offset from windowStartY by total travel. 512 is
                            // FLAG_LAYOUT_NO_LIMITS, which lets the window extend past the screen
                            // edges.
                            modifyParams.y = this.isDraggingDown ? (int) (currentY - motionPointerDistance) : (int) (this.windowStartY - screenMotionDistance);
                            this.lastRawY = event.getRawY();
                            window.setFlags(512, 512);
                        } else {
                            modifyParams.y = this.windowStartY;
                        }
                        window.setAttributes(modifyParams);
                        // lastRawY only advances when the window moved and the motion was more
                        // than 3.5 px up or any amount down, so small upward moves accumulate
                        // until they pass 3.5 px.
                        if (moveY != 0 && (motionPointerDistance < -3.5f || motionPointerDistance > 0.0f)) {
                            this.lastRawY = event.getRawY();
                        }
                        return;
                    }
                    default:
                        return;
                }
            }
        }
        // Reached when the gesture never started or a slide condition failed.
        this.isTouchOutside = false;
    }

    /**
     * Applies y values posted by frameCallback when it runs off this handler's thread. The default
     * Handler constructor ties it to the looper of the thread that creates it, and the helper is
     * held weakly, so messages are dropped once the helper is collected.
     */
    public static final class SlideHandler extends Handler {
        public final WeakReference<DialogSlideHelper> helperRef;

        public SlideHandler(DialogSlideHelper helper) {
            this.helperRef = new WeakReference<>(helper);
        }

        @Override
        public final void handleMessage(Message message) {
            DialogSlideHelper helper = this.helperRef.get();
            if (helper == null) {
                return;
            }
            int y = message.arg1;
            WindowManager.LayoutParams layoutParams = helper.windowParams;
            // Uses the same gate as frameCallback: with no params, or with layoutEnabled false,
            // the y is ignored.
            if (layoutParams != null && helper.layoutEnabled) {
                layoutParams.y = y;
                helper.window.setAttributes(layoutParams);
            }
            super.handleMessage(message);
        }
    }
}
