/*
 * Animates a text tab between its unselected and selected looks, with one fraction from 0 to 1
 * driving the text colour, the text scale and the underline length. setSelected starts the show or
 * hide animator, whose update listener stores the animated value in fraction and calls
 * applyFraction to compute currentColor and scale. onDraw then paints the underline and the text.
 * Each start listener cancels the other animator and seeks to the current fraction, so a reversal
 * continues from the present progress. onMeasure sizes the underline from the text width at the
 * selected size.
 */
package com.vivo.vivowidget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;
import android.widget.TextView;


public class ButtomLineTextTab extends TextView {

  public static final PathInterpolator INTERPOLATOR =
      new PathInterpolator(0.36f, 0.3f, 0.1f, 1.0f);

  /**
   * Selection progress, where 0 is unselected and 1 is selected; both update listeners write it,
   * and applyFraction and onDraw read it.
   */
  public float fraction = 0;

  // 选中时的字号
  public float selectSize;
  // 未选中时的字号
  public float normalSize;

  /**
   * Text scale set by applyFraction: 1 at fraction 0 and selectSize / normalSize at fraction 1.
   */
  public float scale;

  // 未选中字体颜色
  public int normalColor;
  // 选中字体颜色
  public int selectedColor;
  public int currentColor;

  // 默认线颜色
  public int lineColor = 0xFF579CF8;

  // 默认线宽度为len(Text)
  public float lineWidth;
  // 默认线Y轴偏移0
  public int lineOffsetY = 0;

  /**
   * Stroke width and colour are copied onto this paint only inside applyFraction, so setLineColor
   * and setLineStrokeWidth reach the drawn line on the next animation update.
   */
  public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  // 线的粗细,初始化为7 * density
  public float lineStrokeWidth;

  public ValueAnimator showAnimator;
  public ValueAnimator hideAnimator;

  private ValueAnimator.AnimatorUpdateListener showAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      fraction = (float)animation.getAnimatedValue();
      applyFraction(ButtomLineTextTab.this);
    }
  };

  private ValueAnimator.AnimatorUpdateListener hideAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      fraction = (float)animation.getAnimatedValue();
      applyFraction(ButtomLineTextTab.this);
    }
  };

  private Animator.AnimatorListener showListener = new Animator.AnimatorListener() {
    @Override
    public void onAnimationStart(Animator animation) {
      if (hideAnimator != null) {
        hideAnimator.cancel();
      }

      // Resumes from the current progress instead of from zero; for example, fraction 0.4 sets the
      // elapsed fraction to 0.4, leaving 60 percent of the run.
      showAnimator.setCurrentFraction(fraction);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

  };

  private Animator.AnimatorListener hideListener = new Animator.AnimatorListener() {
    @Override
    public void onAnimationStart(Animator animation) {
      if (showAnimator != null) {
        showAnimator.cancel();
      }

      // The hide animator runs from 1 down to 0, so progress 0.3 maps to elapsed fraction 0.7,
      // leaving 30 percent of the 250 ms.
      hideAnimator.setCurrentFraction(1 - fraction);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

  };

  public ButtomLineTextTab(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Sizes are in pixels scaled by density; at density 2 the tab uses 36 px text when unselected,
    // 50 px when selected and a 14 px line.
    float density = getContext().getResources().getDisplayMetrics().density;

    // 未选中字体
    normalSize = 18.0f * density;
    // 选中字体
    selectSize = 25.0f * density;
    // 指示线宽度
    lineStrokeWidth = 7.0f * density;

    normalColor = getTextColors()
        .getColorForState(ENABLED_STATE_SET, getCurrentTextColor());
    // 选中字体颜色
    selectedColor = getTextColors()
        .getColorForState(ENABLED_SELECTED_STATE_SET, getCurrentTextColor());
    currentColor = normalColor;

    if (showAnimator == null) {
      showAnimator = ValueAnimator.ofFloat(0, 1);
      showAnimator.setDuration(250);
      showAnimator.setInterpolator(INTERPOLATOR);
      showAnimator.addUpdateListener(showAnimatorListener);
      showAnimator.addListener(showListener);
    }
    if (hideAnimator == null) {
      hideAnimator = ValueAnimator.ofFloat(1, 0);
      hideAnimator.setDuration(250);
      hideAnimator.setInterpolator(INTERPOLATOR);
      hideAnimator.addUpdateListener(hideAnimatorListener);
      hideAnimator.addListener(hideListener);
    }
  }

  /**
   * 根据滑动进度更新线、字体颜色和字号
   *
   * @param tab 要更新的控件，其fraction表示滑动进度
   */
  public static void applyFraction(ButtomLineTextTab tab) {

    // 修正线宽及颜色
    tab.linePaint.setStrokeWidth(tab.lineStrokeWidth);
    tab.linePaint.setColor(tab.lineColor);

    // 修正颜色
    // 变色算法，线性变换从未选中颜色到选中颜色
    float fraction = tab.fraction;
    // The clamped copy is used only for the colour; the scale below reads tab.fraction directly.
    if (fraction < 0) {
      fraction = 0;
    }
    if (fraction > 1) {
      fraction = 1;
    }

    int start = tab.normalColor;
    int end = tab.selectedColor;
    // Shifting and masking pull out each 8-bit channel; the mask also drops the sign bits that
    // shifting brings in when alpha is above 0x7F.
    int startAlpha = (start >> 24) & 0xFF;
    int startRed = (start >> 16) & 0xFF;
    int startGreen = (start >> 8) & 0xFF;
    int startBlue = start & 0xFF;
    int endAlpha = (end >> 24) & 0xFF;
    int endRed = (end >> 16) & 0xFF;
    int endGreen = (end >> 8) & 0xFF;
    int endBlue = end & 0xFF;

    // Each channel moves linearly; for example, red going from 0 to 255 at fraction 0.5 gives
    // 127.5, which is rounded to 128 when packed.
    float alpha = (endAlpha - startAlpha) * fraction + startAlpha;
    float red = (endRed - startRed) * fraction + startRed;
    float green = (endGreen - startGreen) * fraction + startGreen;
    float blue = (endBlue - startBlue) * fraction + startBlue;

    tab.currentColor = (Math.round(alpha) << 24) | (Math.round(red) << 16)
        | (Math.round(green) << 8) | (Math.round(blue));

    // 修正字号
    tab.invalidate();
    // With the default sizes of 18 and 25 (density-scaled), scale is 7/18 × fraction + 1, about
    // 1.19 at 0.5 and 25/18 ≈ 1.39 at 1.
    tab.scale = (tab.selectSize - tab.normalSize) / tab.normalSize * tab.fraction + 1;

    // 根据pivot和scale修正位置, 计算方式为:x = pivotX * (1 - scale);y = pivotY * (1 - scale);
    tab.setPivotX(0);
    tab.setPivotY(tab.getBaseline());
    tab.setScaleX(tab.scale);
    tab.setScaleY(tab.scale);
  }

  @Override
  public void setSelected(boolean selected) {
    // isSelected still reports the old state here because super.setSelected runs last, so an
    // animator starts only on a real change and repeated calls do nothing.
    if (selected) {
      if (!isSelected()) {
        showAnimator.start();
      }
    } else {
      if (isSelected()) {
        hideAnimator.start();
      }
    }

    super.setSelected(selected);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    // Text is drawn here with currentColor instead of calling super.onDraw, so the animated colour
    // replaces the state colours.
    getPaint().setColor(currentColor);

    // 在baseline下lineOffsetY位置画线
    canvas.drawLine(0, getBaseline() + lineOffsetY, fraction * lineWidth,
        getBaseline() + lineOffsetY, linePaint);

    // 绘制文字
    canvas.drawText(getText(), 0, getText().length(), 0, getBaseline(), getPaint());
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measuring with selectSize makes lineWidth, and so the underline and the minimum width, fit
    // the fully enlarged text.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // 重置字体大小
    getPaint().setTextSize(selectSize);

    // 获取text的宽度
    lineWidth = getPaint().measureText(getText().toString());
    setMinWidth((int) lineWidth + 6);
    // 重置字体大小
    getPaint().setTextSize(normalSize);
  }

  /**
   * 设置未选中及选中时的字体颜色
   *
   * @param colors 颜色列表
   */
  public void setColors(ColorStateList colors) {

    normalColor = colors.getColorForState(ENABLED_STATE_SET, getCurrentTextColor());
    selectedColor = colors.getColorForState(ENABLED_SELECTED_STATE_SET, getCurrentTextColor());
    // The current colour follows the selection fraction, so a selected tab keeps the selected
    // colour.
    applyFraction(this);

    // 重绘
    invalidate();
  }

  public int getLineColor() {
    return lineColor;
  }

  public float getNormalSize() {
    return normalSize;
  }

  public void setNormalSize(float normalSize) {
    // scale is recomputed only by applyFraction and the paint size only by onMeasure, so
    // invalidate alone redraws with the old scaling until one of those runs.
    this.normalSize = normalSize;

    // 重绘
    invalidate();
  }

  public float getSelectSize() {
    return selectSize;
  }

  public void setSelectSize(float selectSize) {
    this.selectSize = selectSize;

    // 重绘
    invalidate();
  }

  public int getLineOffsetY() {
    return lineOffsetY;
  }

  public float getLineStrokeWidth() {
    return lineStrokeWidth;
  }

  public float getLineWidth() {
    return lineWidth;
  }

  public void setLineColor(int lineColor) {
    this.lineColor = lineColor;

    // 重绘
    invalidate();
  }

  public void setLineOffsetY(int lineOffsetY) {
    this.lineOffsetY = lineOffsetY;

    // 重绘
    invalidate();
  }

  public void setLineStrokeWidth(float lineStrokeWidth) {
    this.lineStrokeWidth = lineStrokeWidth;

    // 重绘
    invalidate();
  }

  public void setLineWidth(float lineWidth) {
    // onMeasure overwrites lineWidth with the measured text width, so this value lasts only until
    // the next measure pass.
    this.lineWidth = lineWidth;

    // 重绘
    invalidate();
  }


}
