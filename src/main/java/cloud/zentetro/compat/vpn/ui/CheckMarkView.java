/*
 * Draws a check mark as two straight line segments, each drawn as a fraction of its full length
 * given by its own counter out of maxProgress (100). Both constructors that build the paint end by
 * calling runCheckAnimation, which moves the first counter to full and then the second, calling
 * postInvalidate on each step. onDraw reads both counters and scales each leg by them, so the two
 * methods share state only through those counters.
 */
package cloud.zentetro.compat.vpn.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cloud.zentetro.compat.R;
import cloud.zentetro.compat.theme.AccentStyle;

/**
 * 加载成功打勾图标.
 */

public class CheckMarkView extends View {

  private Paint paint;
  private int   color;
  private int   speed;
  private int strokeWidth;
  /**
   * Range 0 to maxProgress; onDraw draws this share of the left leg, and the right leg only starts
   * growing once this one is full.
   */
  private int firstLegProgress  = 0;
  private int secondLegProgress = 0;
  private final int     maxProgress = 100;
  private       boolean running     = true;

  public CheckMarkView(Context context) {
    this(context, null);
  }

  public CheckMarkView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CheckMarkView(Context context, int color, int speed, int strokeWidth) {
    super(context);
    this.color = color;
    this.speed = speed;
    this.strokeWidth = strokeWidth;
    paint = new Paint();
    paint.setColor(color);
    paint.setAntiAlias(true);
    paint.setStrokeWidth(strokeWidth);
    runCheckAnimation();
  }

  public CheckMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VPNServerCheckMarkView);
    color = typedArray.getColor(R.styleable.VPNServerCheckMarkView_checkBgColor, Color.GREEN);
    // The fallback is 10 pixels: applyDimension with COMPLEX_UNIT_PX returns the value unchanged.
    strokeWidth = typedArray.getDimensionPixelSize(R.styleable.VPNServerCheckMarkView_checkPaintWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 10, this.getResources().getDisplayMetrics()));
    speed = typedArray.getInt(R.styleable.VPNServerCheckMarkView_checkSpeed, 10);

    typedArray.recycle();
    paint = new Paint();

    // Stroke colour comes from the accent colour resource returned by AccentStyle.
    paint.setColor(context.getResources().getColor(AccentStyle.getAccentColor()));
    paint.setAntiAlias(true);
    paint.setStrokeWidth(strokeWidth);
    runCheckAnimation();
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int height = getHeight();
    int width = getWidth();

    // Integer division: a stroke of 9 gives an inset of 4. Insetting by half the stroke keeps the
    // round-off ends inside the view.
    float startX1 = strokeWidth / 2;
    float startY1 = height / 2;
    float stopX1 = width / 2;
    float stopY1 = height - strokeWidth / 2;

    // Example: width 100, height 80, stroke 10, progress 50: the leg runs from (5,40) toward
    // (50,75), dx1 = 45/100*50 = 22.5 and dy1 = 35/100*50 = 17.5, so it ends at (27.5,57.5).
    float dx1 = (stopX1 - startX1) / maxProgress * firstLegProgress;
    float dy1 = (stopY1 - startY1) / maxProgress * firstLegProgress;
    canvas.drawLine(startX1, startY1, startX1 + dx1, startY1 + dy1, paint);


    float startX2 = width / 2 - strokeWidth / 2;
    float startY2 = height - strokeWidth / 2;
    float stopX2 = width - strokeWidth / 2;
    float stopY2 = 0;

    float dx2 = (stopX2 - startX2) / maxProgress * secondLegProgress;
    float dy2 = (stopY2 - startY2) / maxProgress * secondLegProgress;
    canvas.drawLine(startX2, startY2, startX2 + dx2, startY2 + dy2, paint);
  }

  // Steps the first leg and then the second leg up to full length.
  public void runCheckAnimation() {
    running = true;
    firstLegProgress = 0;
    secondLegProgress = 0;

    // Passes 1 to 100 fill the first leg, and the second leg gets its first step on pass 100 too,
    // so it is full on pass 199 and the loop stops there.
    while (running) {
      if (firstLegProgress < maxProgress) {
        firstLegProgress++;
      }

      if (firstLegProgress >= maxProgress && secondLegProgress < maxProgress) {
        secondLegProgress++;
      }

      if (secondLegProgress >= maxProgress) {
        running = false;
      }

      postInvalidate();
    }
  }
}
