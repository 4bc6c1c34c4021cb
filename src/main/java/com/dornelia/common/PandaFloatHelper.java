/*
 * Places a draggable 60dp icon over an activity's content view and docks it half past the nearest
 * side edge. show builds a transparent full-size FrameLayout overlay that holds an
 * ArcTextImageView. It then waits for the first global layout with a nonzero root size and docks
 * the icon on the right edge, centered vertically. The overlay's touch listener hit-tests against
 * a cached screen box and drags the icon. On release it runs the click callback for short gestures
 * and animates the icon back to a side. Arc-text settings are kept in pending fields so calls made
 * before show still reach the icon, and destroy detaches everything so later calls no longer touch
 * any view.
 */
package com.dornelia.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;

/**
 * 熊猫中置悬浮框
 * 核心功能：点击事件、拖拽吸附、位置缓存优化防抖
 * 功能：置于顶层，原生拦截拖拽点击，手动控制图片切换
 */
public class PandaFloatHelper {

    /**
     * Runs synchronously on a tap from ACTION_UP, before the icon docks; when null, a tap only
     * docks the icon.
     */
    private Runnable clickListener;

    private final Activity activity;
    private ViewGroup rootView;
    private FrameLayout touchContainer;
    private ArcTextImageView ivPanda;
    /**
     * Set in show from viewSizeDp; every hit box, clamp and edge offset uses this unscaled size.
     */
    private int viewSizePx;
    private final int viewSizeDp = 60; // 熊猫尺寸60dp
    /**
     * Pointer position at the last applied drag step; it only advances once a drag has started.
     */
    private float lastRawX, lastRawY;

    // 用于点击判断的起始位置和状态
    private float downRawX, downRawY;
    private boolean isTouchingPanda = false; // 标识当前是否按在熊猫图标上
    private boolean isDrag; // 标识是否已经拖拽过
    /**
     * Raw pixels, not dp, used both for the per-axis drag test and the tap distance test.
     */
    private static final float CLICK_MAX_OFFSET = 15f;

    private boolean isAttachedToSide = false;
    /**
     * Side label from the last docking; switchImage and setArcSweepDeg compare it against a
     * decoded label to pick the left variant.
     */
    private String currentSide = decrypt_string.decrypt(new int[]{15787, 217, 194, 204, 195, 223});
    private float pandaLeft, pandaTop, pandaRight, pandaBottom;
    /**
     * Set only by updatePandaLocationCache; while false, ACTION_DOWN declines the gesture.
     */
    private boolean hasLocationCache = false;

    private Animator animator; // 动画结束或取消时置null
    /**
     * Zero means unset; show fills zero slots with fallbacks.
     */
    private int normalResId = 0, leftSideResId = 0, rightSideResId = 0;
    private boolean isDestroyed = false;
    /**
     * Starts at -1 so the first switchImage with type 0 or 1 is never skipped as unchanged.
     */
    private int currentImageType = -1;
    /**
     * Fallback size used only while the content view is unmeasured; both stay 0 if the lookup
     * fails.
     */
    private int realScreenWidth = 0, realScreenHeight = 0;

    // 弧形文字参数
    private String pendingArcText = null;

    private static final String CONTAINER_TAG = "panda_float_container";

    private static final float NORMAL_ALPHA = 1.0f;
    private static final float SIDE_ALPHA = 0.5f;
    /**
     * Degrees: the left dock rotates by +50 and the right dock by -50.
     */
    private static final float SIDE_ROTATION_ANGLE = 50f;

    /**
     * Reads the real display size up front so edge math has a fallback before layout.
     */
    public PandaFloatHelper(Activity activity) {
        this.activity = activity;
        updateRealScreenSize();
    }

    public void setOnPandaClickListener(Runnable listener) {
        this.clickListener = listener;
    }

    /**
     * 设置弧形文字内容
     */
    public void setArcText(String text) {
        // Stored so a later show applies it, and also pushed to the icon if it already exists.
        this.pendingArcText = text;
        if (ivPanda != null) {
            ivPanda.setArcText(text);
        }
    }

    /**
     * For image types 0 and 1, show overwrites all three; other types keep these values.
     */
    public void setPandaImages(int normalResId, int leftSideResId, int rightSideResId) {
        this.normalResId = normalResId;
        this.leftSideResId = leftSideResId;
        this.rightSideResId = rightSideResId;
    }

    /**
     * A second call on a live helper only switches the image set. Types 0 and 1 each map all three
     * slots to one resource found through getIdentifier.
     */
    public void show(int imageType) {
        if (isDestroyed) return;
        if (touchContainer != null && ivPanda != null) {
            switchImage(imageType);
            return;
        }
        updateRealScreenSize();
        String defaultRes = decrypt_string.decrypt(new int[]{10412, 254, 130, 200, 222, 205, 219, 205, 206, 192, 201, 130, 197,
                207, 207, 243, 220, 205, 194, 200, 205});
        if (imageType == 0) {
            setPandaImages(getIdentifier(activity, defaultRes), getIdentifier(activity, defaultRes), getIdentifier(activity, defaultRes));
        } else if (imageType == 1) {
            String altRes = decrypt_string.decrypt(new int[]{13851, 73, 53, 127, 105, 122, 108, 122, 121, 119, 126, 53, 114,
                    120, 120, 68, 120, 122, 111});
            setPandaImages(getIdentifier(activity, altRes), getIdentifier(activity, altRes), getIdentifier(activity, altRes));
        }
        currentImageType = imageType;
        // The icon's x and y are relative to this content view.
        this.rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        viewSizePx = dp2px(viewSizeDp);
        String containerTag = decrypt_string.decrypt(new int[]{49711, 95, 78, 65, 75, 78, 112, 73, 67, 64, 78, 91, 112, 76, 64,
                65, 91, 78, 70, 65, 74, 93});
        // Removing earlier overlays with the same tag keeps repeated show calls from stacking
        // overlays; iterating down from the last child keeps unvisited indices valid after
        // removeViewAt.
        if (rootView != null) {
            for (int i = rootView.getChildCount() - 1; i >= 0; i--) {
                View child = rootView.getChildAt(i);
                if (child instanceof FrameLayout && containerTag.equals(child.getTag())) {
                    rootView.removeViewAt(i);
                }
            }
        }
        touchContainer = new FrameLayout(activity);
        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        touchContainer.setLayoutParams(containerParams);
        touchContainer.setBackgroundColor(Color.TRANSPARENT);
        // Clipping is off here and on the root so the icon, parked half past an edge, and its arc
        // text can draw outside the bounds.
        touchContainer.setClipChildren(false);
        touchContainer.setClipToPadding(false);
        touchContainer.setTag(containerTag);
        ivPanda = new ArcTextImageView(activity);
        FrameLayout.LayoutParams imgparams = new FrameLayout.LayoutParams(viewSizePx, viewSizePx);
        ivPanda.setLayoutParams(imgparams);
        ivPanda.setElevation(20f);
        ivPanda.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivPanda.setClipToOutline(false);
        // Centered pivots make the 0.8 scale and the rotation of a docked icon turn in place.
        ivPanda.setPivotX(viewSizePx / 2f);
        ivPanda.setPivotY(viewSizePx / 2f);
        // Fallback chain: the default resource fills the normal slot, and the normal id fills
        // empty side slots.
        if (normalResId == 0) normalResId = getIdentifier(activity, defaultRes);
        if (leftSideResId == 0) leftSideResId = normalResId;
        if (rightSideResId == 0) rightSideResId = normalResId;
        ivPanda.setImageResource(normalResId);
        ivPanda.setAlpha(NORMAL_ALPHA);
        if (pendingArcText != null) {
            ivPanda.setArcText(pendingArcText);
        }
        // The default -1 means setArcTextStyle was never called, so color and radius ratio are
        // left at the view's own values.
        if (pendingTextSizePx > 0f) {
            ivPanda.setTextSizePx(pendingTextSizePx);
            ivPanda.setTextColorInt(pendingTextColor);
            ivPanda.setRadiusRatio(pendingRadiusRatio);
        }
        ivPanda.setHeadToCenter(pendingHeadToCenter);
        ivPanda.setKeepUpright(pendingKeepUpright);
        // Starts with the right-side range because the first layout docks the icon on the right.
        ivPanda.setArcRange(270f, arcSweepDeg);
        touchContainer.addView(ivPanda);
        rootView.addView(touchContainer);
        rootView.setClipChildren(false);
        rootView.setClipToPadding(false);

        touchContainer.setOnTouchListener((v, event) -> {
            if (ivPanda == null || rootView == null || isDestroyed) return false;
            final float rawX = event.getRawX();
            final float rawY = event.getRawY();
            final int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // The box is refreshed on each down because docking or layout may have moved
                    // the icon. Touches outside it, with 3 px of slack, return false so the
                    // overlay doesn't claim the gesture and it can reach views beneath.
                    updatePandaLocationCache();
                    if (!hasLocationCache) return false;
                    isTouchingPanda = (rawX >= pandaLeft - 3 && rawX <= pandaRight + 3 &&
                            rawY >= pandaTop - 3 && rawY <= pandaBottom + 3);
                    if (isTouchingPanda) {
                        lastRawX = rawX;
                        lastRawY = rawY;
                        downRawX = rawX;
                        downRawY = rawY;
                        isDrag = false;
                        // Stops any docking animation so the drag starts from where the icon is
                        // now; a docked icon is restored to its full-size look.
                        cancelAnimation();
                        if (isAttachedToSide) {
                            ivPanda.setImageResource(normalResId);
                            ivPanda.setScaleX(1f);
                            ivPanda.setScaleY(1f);
                            ivPanda.setRotation(0f);
                            ivPanda.setAlpha(NORMAL_ALPHA);
                        }
                        if (rootView != null) {
                            // Keeps ancestors from intercepting the rest of the gesture while it
                            // is dragged.
                            rootView.requestDisallowInterceptTouchEvent(true);
                        }
                        return true;
                    }
                    return false;

                case MotionEvent.ACTION_MOVE:
                    if (!isTouchingPanda || rootView == null) return false;
                    float moveDx = rawX - lastRawX;
                    float moveDy = rawY - lastRawY;
                    float totalDx = Math.abs(rawX - downRawX);
                    float totalDy = Math.abs(rawY - downRawY);
                    // Example: down at x=100, moves to 110 then 120. The total is 10, then 20, so
                    // the drag starts on the second move. Because lastRawX stayed at 100, that
                    // step moves the icon the full 20 px.
                    if (totalDx > CLICK_MAX_OFFSET || totalDy > CLICK_MAX_OFFSET) {
                        isDrag = true;
                    }
                    if (isDrag) {
                        float newX = ivPanda.getX() + moveDx;
                        float newY = ivPanda.getY() + moveDy;
                        int pw = getEffectiveWidth();
                        int ph = getEffectiveHeight();
                        // Example with size 165 and width 1080: x is kept in [-82.5, 997.5], so up
                        // to half the icon can leave either side. y is kept fully inside.
                        newX = Math.max(-viewSizePx / 2f, Math.min(newX, pw - viewSizePx / 2f));
                        newY = Math.max(0f, Math.min(newY, ph - viewSizePx));
                        ivPanda.setX(newX);
                        ivPanda.setY(newY);
                        lastRawX = rawX;
                        lastRawY = rawY;
                    }
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!isTouchingPanda) return false;
                    // Straight-line distance from down to up: offsets (9,12) give exactly 15, not
                    // a tap, while (9,11) give about 14.2, a tap. Only the two end points count,
                    // so a drag that returns near its start, or a cancel near it, also fires the
                    // click.
                    final boolean shouldTriggerClick = (float) Math.sqrt(Math.pow(rawX - downRawX, 2) + Math.pow(rawY - downRawY, 2)) < CLICK_MAX_OFFSET;
                    // Both branches release the intercept lock and dock the icon; this one only
                    // runs the listener first.
                    if (shouldTriggerClick && clickListener != null) {
                        clickListener.run();
                        isTouchingPanda = false;
                        if (rootView != null) {
                            rootView.requestDisallowInterceptTouchEvent(false);
                        }
                        if (!isDestroyed) {
                            attachToSide();
                        }
                        return true;
                    }
                    isTouchingPanda = false;
                    if (rootView != null) {
                        rootView.requestDisallowInterceptTouchEvent(false);
                    }
                    if (!isDestroyed) {
                        attachToSide();
                    }
                    return true;
            }
            return false;
        });

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isDestroyed || rootView == null) {
                    removeGlobalLayoutListener(this);
                    return;
                }
                // Waits for a measured root. The listener is removed before placing, so initial
                // docking happens once.
                if (rootView.getWidth() > 0 && rootView.getHeight() > 0) {
                    removeGlobalLayoutListener(this);
                    if (ivPanda == null) return;
                    int pw = getEffectiveWidth();
                    int ph = getEffectiveHeight();
                    // Example: width 1080, height 1920, size 165 gives x 997.5 and y 877.5. Unlike
                    // attachToSide, this docks instantly and marks the icon docked at once.
                    ivPanda.setX(pw - viewSizePx / 2f);
                    ivPanda.setY((ph - viewSizePx) / 2f);
                    isAttachedToSide = true;
                    currentSide = decrypt_string.decrypt(new int[]{38546, 224, 251, 245, 250, 230});
                    if (rightSideResId != 0) {
                        ivPanda.setImageResource(rightSideResId);
                    }
                    ivPanda.setScaleX(0.8f);
                    ivPanda.setScaleY(0.8f);
                    ivPanda.setRotation(-SIDE_ROTATION_ANGLE);
                    ivPanda.setAlpha(SIDE_ALPHA);
                    ivPanda.setArcRange(270f, arcSweepDeg);
                    updatePandaLocationCache();
                }
            }
        });
    }

    /**
     * Unknown types return without changing anything. A docked icon gets the side image for
     * currentSide, otherwise the normal image.
     */
    public void switchImage(int imageType) {
        if (isDestroyed || ivPanda == null) return;
        if (currentImageType == imageType) return;
        int newNormalResId, newLeftResId, newRightResId;
        if (imageType == 0) {
            String resName = decrypt_string.decrypt(new int[]{63083, 57, 69, 15, 25, 10, 28, 10, 9, 7, 14, 69, 2, 8, 8,
                    52, 27, 10, 5, 15, 10});
            newNormalResId = getIdentifier(activity, resName);
            newLeftResId = getIdentifier(activity, resName);
            newRightResId = getIdentifier(activity, resName);
        } else if (imageType == 1) {
            String resName = decrypt_string.decrypt(new int[]{45954, 208, 172, 230, 240, 227, 245, 227, 224, 238, 231,
                    172, 235, 225, 225, 221, 225, 227, 246});
            newNormalResId = getIdentifier(activity, resName);
            newLeftResId = getIdentifier(activity, resName);
            newRightResId = getIdentifier(activity, resName);
        } else {
            return;
        }
        normalResId = newNormalResId;
        leftSideResId = newLeftResId;
        rightSideResId = newRightResId;
        currentImageType = imageType;
        if (isAttachedToSide) {
            if (decrypt_string.decrypt(new int[]{11545, 117, 124, 127, 109}).equals(currentSide)) {
                ivPanda.setImageResource(leftSideResId);
            } else {
                ivPanda.setImageResource(rightSideResId);
            }
        } else {
            ivPanda.setImageResource(newNormalResId);
        }
    }

    private void removeGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (rootView == null || rootView.getViewTreeObserver() == null) return;
        // The listener removal method has a newer name from Jelly Bean on; the older name is used
        // below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    /**
     * Uses screen coordinates from getLocationOnScreen, the same space as getRawX and getRawY, and
     * adds the unscaled viewSizePx. With no icon, the flag is cleared so touches are declined.
     */
    private void updatePandaLocationCache() {
        if (ivPanda == null) {
            hasLocationCache = false;
            return;
        }
        int[] location = new int[2];
        ivPanda.getLocationOnScreen(location);
        pandaLeft = location[0];
        pandaTop = location[1];
        pandaRight = pandaLeft + viewSizePx;
        pandaBottom = pandaTop + viewSizePx;
        hasLocationCache = true;
    }

    private void cancelAnimation() {
        if (ivPanda != null) {
            ivPanda.animate().cancel();
            ivPanda.clearAnimation();
        }
        // Clearing the marker here covers cancels, since the end action that also clears it does
        // not run then.
        animator = null;
    }

    /**
     * Chooses the side by the icon's center against the half width. Example with width 1080 and
     * size 165: x=400 gives center 482.5, below 540, so it goes left to -82.5; x=600 goes right to
     * 997.5. It returns early while the width or height is still 0.
     */
    private void attachToSide() {
        if (rootView == null || ivPanda == null || isDestroyed) return;
        int containerWidth = getEffectiveWidth();
        int containerHeight = getEffectiveHeight();
        if (containerWidth == 0 || containerHeight == 0) return;
        float currentX = ivPanda.getX();
        float targetX, targetRotation;
        int targetImageRes;
        if (currentX + viewSizePx / 2f < containerWidth / 2f) {
            targetX = -viewSizePx / 2f;
            targetImageRes = leftSideResId;
            currentSide = decrypt_string.decrypt(new int[]{1264, 156, 149, 150, 132});
            targetRotation = SIDE_ROTATION_ANGLE;
            if (ivPanda != null) {
                // The left side starts at -90 with the absolute sweep, while the right side starts
                // at 270 with the signed sweep. With the default -180, that gives (-90, 180) on
                // the left and (270, -180) on the right.
                ivPanda.setArcRange(-90f, Math.abs(arcSweepDeg));
            }
        } else {
            targetX = containerWidth - viewSizePx / 2f;
            targetImageRes = rightSideResId;
            currentSide = decrypt_string.decrypt(new int[]{52208, 130, 153, 151, 152, 132});
            targetRotation = -SIDE_ROTATION_ANGLE;
            if (ivPanda != null) {
                ivPanda.setArcRange(270f, arcSweepDeg);
            }
        }
        float targetY = ivPanda.getY();
        // y is kept in place but clamped so the whole icon stays vertically inside the container.
        targetY = Math.max(0f, Math.min(targetY, containerHeight - viewSizePx));
        final int finalTargetImageRes = targetImageRes;
        final float finalRotation = targetRotation;
        cancelAnimation();
        animator = new Animator();
        // The animation takes 250 ms. Image, rotation, alpha, the docked flag and the hit box are
        // set in the end action, which ViewPropertyAnimator runs only when the animation ends
        // normally. A new ACTION_DOWN that cancels it leaves the docked flag as it was, and a zero
        // target image skips the end-state update.
        ivPanda.animate().x(targetX).y(targetY).scaleX(0.8f).scaleY(0.8f).rotation(targetRotation).alpha(SIDE_ALPHA).setDuration(250).withEndAction(() -> {
            if (!isDestroyed && ivPanda != null && finalTargetImageRes != 0) {
                ivPanda.setImageResource(finalTargetImageRes);
                isAttachedToSide = true;
                ivPanda.setRotation(finalRotation);
                ivPanda.setAlpha(SIDE_ALPHA);
                updatePandaLocationCache();
            }
            animator = null;
        }).start();
    }

    /**
     * getRealSize gives the full display, which can be larger than the content view that the icon
     * moves in. The getters use it only while the root view has no size yet. On failure both
     * values are 0.
     */
    private void updateRealScreenSize() {
        try {
            WindowManager wm = (WindowManager) activity.getSystemService(decrypt_string.decrypt(new int[]{12726, 193, 223, 216, 210, 217, 193}));
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                Point realSize = new Point();
                display.getRealSize(realSize);
                realScreenWidth = realSize.x;
                realScreenHeight = realSize.y;
            }
        } catch (Exception e) {
            realScreenWidth = 0;
            realScreenHeight = 0;
        }
    }

    private int getEffectiveWidth() {
        // The icon's x and y are relative to the content view, so its size bounds them, and the
        // system bars stay out. This is 0 only if both sizes are unknown, and attachToSide returns
        // early in that case.
        return rootView != null && rootView.getWidth() > 0 ? rootView.getWidth() : realScreenWidth;
    }

    /**
     * Same rule as the width: the measured root height, else the real display height.
     */
    private int getEffectiveHeight() {
        return rootView != null && rootView.getHeight() > 0 ? rootView.getHeight() : realScreenHeight;
    }

    /**
     * Before any docking, this returns the field's initial label.
     */
    public String getCurrentSide() {
        return currentSide;
    }

    /**
     * Restores the full-size look at once without moving the icon. The docked flag is cleared so
     * switchImage then shows the normal image, and the hit box is refreshed.
     */
    public void expand() {
        if (ivPanda == null || isDestroyed) return;
        cancelAnimation();
        ivPanda.setScaleX(1f);
        ivPanda.setScaleY(1f);
        ivPanda.setRotation(0f);
        ivPanda.setAlpha(NORMAL_ALPHA);
        if (normalResId != 0) ivPanda.setImageResource(normalResId);
        isAttachedToSide = false;
        updatePandaLocationCache();
    }

    /**
     * The isDestroyed flag makes repeat calls return at once. Every public method checks either
     * that flag or a null icon, so later calls do not touch views.
     */
    public void destroy() {
        if (isDestroyed) return;
        isDestroyed = true;
        if (touchContainer != null) {
            touchContainer.setOnTouchListener(null);
        }
        if (ivPanda != null) {
            ivPanda.animate().cancel();
            ivPanda.clearAnimation();
            ivPanda = null;
        }
        animator = null;
        if (rootView != null) {
            if (touchContainer != null) {
                try {
                    rootView.removeView(touchContainer);
                } catch (Exception e) {
                }
            }
            // Sets both clip flags back to true whatever they were before show.
            rootView.setClipChildren(true);
            rootView.setClipToPadding(true);
            rootView.setOnTouchListener(null);
            rootView = null;
        }
        touchContainer = null;
        clickListener = null;
        hasLocationCache = false;
    }

    /**
     * Rounds to the nearest pixel: 60dp at density 2.75 is 165.5, which becomes 165; at 1.5 it is
     * 90.5, which becomes 90.
     */
    private int dp2px(int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Splits the spec on a decoded separator into at most three pieces. The second piece is the
     * resource type, the third the name, and the first is ignored. Null or fewer than three pieces
     * gives 0, and Resources.getIdentifier also gives 0 when nothing matches.
     */
    int getIdentifier(Context context, String resSpec) {
        if (resSpec != null) {
            String[] parts = resSpec.split(decrypt_string.decrypt(new int[]{8540, 0, 114}), 3);
            if (parts.length == 3) {
                return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
            }
        }
        return 0;
    }

    /**
     * Marker object: animator holds one from the start of a docking animation until it ends or is
     * cancelled.
     */
    private static class Animator {
    }

    /**
     * 弧形文字参数
     */
    public void setArcTextStyle(float textSizePx, int textColor, float radiusRatio) {
        this.pendingTextSizePx = textSizePx;
        this.pendingTextColor = textColor;
        this.pendingRadiusRatio = radiusRatio;
        if (ivPanda != null) {
            ivPanda.setTextSizePx(textSizePx);
            ivPanda.setTextColorInt(textColor);
            ivPanda.setRadiusRatio(radiusRatio);
        }
    }

    public void setArcTextHeadToCenter(boolean enabled) {
        this.pendingHeadToCenter = enabled;
        if (ivPanda != null) {
            ivPanda.setHeadToCenter(enabled);
        }
    }

    public void setArcTextKeepUpright(boolean enabled) {
        this.pendingKeepUpright = enabled;
        if (ivPanda != null) {
            ivPanda.setKeepUpright(enabled);
        }
    }

    /**
     * Not cached, so a call before show does not reach the icon that show creates.
     */
    public void setArcTextShadowEnabled(boolean enabled) {
        if (ivPanda != null) {
            ivPanda.setArcTextShadowEnabled(enabled);
        }
    }

    /**
     * Reapplies the range for the current side, using the same start-angle and sign rule as
     * attachToSide.
     */
    public void setArcSweepDeg(float arcSweepDeg) {
        this.arcSweepDeg = arcSweepDeg;
        if (ivPanda != null) {
            // 根据当前侧边更新起始角度
            if (decrypt_string.decrypt(new int[]{20983, 155, 146, 145, 131}).equals(currentSide)) {
                ivPanda.setArcRange(-90f, Math.abs(arcSweepDeg));
            } else {
                ivPanda.setArcRange(270f, arcSweepDeg);
            }
        }
    }

    // 弧形文字参数缓存（在 show() 之前调用时应用在新创建的 ivPanda 上）
    private float pendingTextSizePx = -1f;
    /**
     * These pending values are read by show; the color and radius ratio are applied only together
     * with a positive text size.
     */
    private int pendingTextColor = 0;
    private float pendingRadiusRatio = -1f;
    private boolean pendingHeadToCenter = false;
    private boolean pendingKeepUpright = false;
    /**
     * Signed sweep: the right side uses it as is, and the left side uses its absolute value.
     */
    private float arcSweepDeg = -180f;
}
