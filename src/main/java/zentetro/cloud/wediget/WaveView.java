/*
 * Draws a trapezoid outline filled by a moving two-tone sine wave clipped to a smaller trapezoid.
 * onSizeChanged builds one bitmap of the wave with the fill below it and wraps it in a
 * BitmapShader. onDraw never redraws that bitmap; it maps the shift, water level, amplitude and
 * wave length ratios into the shader's local matrix. The ratio setters are the properties an
 * ObjectAnimator drives by name. Nothing is drawn until showWave is true and a shader exists for a
 * non-empty size.
 */
package zentetro.cloud.wediget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    private static final float DEFAULT_WIDTH_DP = 400f;
    private static final float DEFAULT_HEIGHT_DP = 300f;
    private static final float BORDER_WIDTH_DP = 5f;
    private static final float RECT_WIDTH_DP = 60f;
    private static final float RECT_HEIGHT_DP = 76f;
    private static final float DEFAULT_PADDING_DP = 30f;
    private static final int DEFAULT_WAVE_COUNT = 5;
    private static final int DEFAULT_TEXT_SIZE = 25;
    private static final int DEFAULT_SPACING = 5;
    private static final int DEFAULT_MIN_STROKE = 1;
    private static final float DEFAULT_CORNER_DP = 7f;
    private static final String LOADING_TAG = "loading";
    private static final long DEFAULT_FRAME_DELAY = 11111;
    private static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;
    private static final float DEFAULT_WAVE_LENGTH_RATIO = 1f;
    private static final float DEFAULT_SHIFT_RATIO = 0f;
    public static final int WAVE_COLOR_FRONT = Color.parseColor("#03a6ff");
    public static final int WAVE_COLOR_BACK = Color.parseColor("#03a6ff");
    // 波纹属性
    private static final int DEFAULT_BORDER_COLOR = Color.parseColor("#03a6ff");
    private static final int DEFAULT_SECONDARY_COLOR = Color.parseColor("#03a6ff");
    // 波纹属性变量
    private float amplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
    private float waveLengthRatio = DEFAULT_WAVE_LENGTH_RATIO;
    private float waterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
    private float waveShiftRatio = DEFAULT_SHIFT_RATIO;
    private int frontColor = WAVE_COLOR_FRONT;
    private int backColor = WAVE_COLOR_BACK;
    /**
     * Height in pixels of the wave bitmap, 88% of the view height, and the base for the
     * water-level translation in onDraw.
     */
    private int waveHeight = 0;
    private BitmapShader waveShader;
    private Paint wavePaint;
    private Matrix shaderMatrix;
    // 波纹绘制相关变量
    private double angularFrequency;
    private float phaseOffset;
    private float centerY;
    private float waveAmplitude;
    private Paint borderPaint;
    private boolean showWave;
    protected final Rect drawBounds = new Rect();
    private final RectF bounds = new RectF();
    // 布局和绘制相关变量
    protected float defaultWidth;
    protected float defaultHeight;
    private float borderWidth;
    private float rectWidth;
    private float rectHeight;
    private int borderColor;
    private int secondaryColor;
    private int waveCount;
    protected long frameDelay;
    private final Paint outlinePaint = new Paint();
    private final RectF centerRect = new RectF();

    public WaveView(Context context) {
        super(context);
        initPaints();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        shaderMatrix = new Matrix();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    /**
     * Skipping an equal value avoids a redraw for it; any change invalidates, and onDraw turns the
     * field into shader matrix values. The water level and amplitude setters below follow the same
     * rule.
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    public float getWaveLengthRatio() {
        return waveLengthRatio;
    }

    public void setWaveLengthRatio(float waveLengthRatio) {
        this.waveLengthRatio = waveLengthRatio;
    }

    public boolean isShowWave() {
        return showWave;
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
    }

    /**
     * set progress view border style
     *
     * @param borderWidth border width (in pixels)
     * @param borderColor border color
     */
    public void setBorder(int borderWidth, int borderColor) {
        // The border paint is created on the first call; until then onDraw draws no border and
        // both paths use a zero border offset.
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
        }
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    /**
     * Set the wave colors
     *
     * @param frontColor front wave color
     * @param backColor  back wave color
     */
    public void setWaveColor(int frontColor, int backColor) {
        this.frontColor = frontColor;
        this.backColor = backColor;
        // Before the first layout there is nothing to rebuild; onSizeChanged will later build the
        // shader with the stored colors.
        if (getWidth() > 0 && waveHeight > 0) {
            waveShader = null;
            buildWaveShader();
            invalidate();
        }
    }

    /**
     * 构建波纹着色器
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        buildWaveShader();
    }

    /**
     * Build the wave bitmap shader
     */
    private void buildWaveShader() {
        // Wave height is 88% of the view height
        waveHeight = (int) (getHeight() * 0.88);
        // A zero width, or a height small enough that waveHeight truncates to 0, skips the build
        // and leaves waveShader as it was.
        if (getWidth() <= 0 || waveHeight <= 0) {
            return;
        }

        // Initialize wave properties
        angularFrequency = 2 * Math.PI / getWidth();
        // One sine period spans the view width, e.g. width 400 gives 2π/400 radians per pixel.
        // With height 300, waveHeight is 264, so the amplitude is 13.2 px and the curve centers on
        // y 132.
        waveAmplitude = waveHeight * DEFAULT_AMPLITUDE_RATIO; // Amplitude as 5% of wave height
        centerY = waveHeight * DEFAULT_WATER_LEVEL_RATIO;
        // getWidth() / 4 is integer division, so width 402 gives 100, and the back-wave shift
        // below becomes 25 columns.
        phaseOffset = getWidth() / 4;

        // Create the wave bitmap
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), waveHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This local paint only draws into the bitmap. The field wavePaint is the one
        // onDraw uses with the shader.
        Paint linePaint = new Paint();
        linePaint.setStrokeWidth(4);
        linePaint.setAntiAlias(true);

        // Expand areas slightly to ensure no gaps at edges
        int width = getWidth() + 1;
        int height = waveHeight + 1;

        // Precompute wave sine values
        float[] waveYs = new float[width];

        // Front wave with primary color
        linePaint.setColor(frontColor);
        // waveYs keeps the front curve per column so the back wave can reuse the same curve read
        // at an offset instead of recomputing sines.
        for (int x = 0; x < width; x++) {
            double angle = x * angularFrequency;
            float waveY = (float) (centerY + waveAmplitude * Math.sin(angle));
            // Each column is a vertical line from the curve down to the bottom, which fills
            // everything under the wave.
            canvas.drawLine(x, waveY, x, height, linePaint);
            waveYs[x] = waveY;
        }

        // Back wave with secondary color, phase-shifted
        linePaint.setColor(backColor);
        // Drawn after the front wave, so this color paints over it; only its curve differs, offset
        // by shift columns with the index wrapping modulo width.
        int shift = (int) (phaseOffset / 4);
        for (int x = 0; x < width; x++) {
            float waveY = waveYs[(x + shift) % width];
            canvas.drawLine(x, waveY, x, height, linePaint);
        }

        // Update shader for wave drawing
        waveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        // REPEAT tiles the wave sideways so horizontal translation wraps around; CLAMP stretches
        // the transparent top row upward and the filled bottom row downward as the level moves.
        this.wavePaint.setShader(waveShader);
    }

    /**
     * 主绘制逻辑
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (showWave && waveShader != null) {
            // The else branch detaches the shader while hidden, so it is put back here before
            // drawing.
            if (wavePaint.getShader() == null) {
                wavePaint.setShader(waveShader);
            }

            // 更新着色器状态
            shaderMatrix.setScale(waveLengthRatio / 2, amplitudeRatio / DEFAULT_AMPLITUDE_RATIO, 0, centerY);
            // setScale resets the matrix each frame, and postTranslate then works in view pixels.
            // X scale waveLengthRatio / 2 shows two periods across the view at ratio 1. Y scale is
            // relative to the built amplitude around centerY: amplitudeRatio 0.02 gives 0.4.
            shaderMatrix.postTranslate(waveShiftRatio * getWidth(), (DEFAULT_WATER_LEVEL_RATIO - waterLevelRatio) * waveHeight);
            // With waveHeight 264, level 0 moves the surface down 132 px to y 264, level 0.5
            // leaves it at 132, level 1 lifts it to 0. A shift by whole half-widths matches the
            // start, so shift ratio 2 looks like 0 at wave length ratio 1.
            waveShader.setLocalMatrix(shaderMatrix);

            // 绘制边框和填充
            int borderOffset = (int) (borderPaint != null ? borderPaint.getStrokeWidth() : 0);
            Path borderPath = createBorderPath(borderOffset);
            if (borderPaint != null) {
                canvas.drawPath(borderPath, borderPaint);
            }

            Path wavePath = createWavePath(borderOffset);
            canvas.drawPath(wavePath, wavePaint);
        } else {
            wavePaint.setShader(null);
        }
    }

    /**
     * 创建波纹区域的路径
     */
    private Path createWavePath(int borderOffset) {
        Path path = new Path();

        // 比边框更小的梯形
        int inset = borderOffset * 2;
        // The bottom sits at 0.88 × height minus the inset, the wave bitmap's height. For 400x300
        // with offset 5: inset 10, corners (10,10), (74.5,254), (324,254), (390,10); getWidth() /
        // 6 and * 5 / 6 are integer divisions giving 66 and 333.
        path.moveTo(inset, inset); // 左上角
        path.lineTo((float) ((getWidth() / 6) + borderOffset * 1.7), (float) (getHeight() - inset - (getHeight() * 0.12))); // 左下角缩小
        path.lineTo((float) ((getWidth() * 5 / 6) - borderOffset * 1.8), (float) (getHeight() - inset - (getHeight() * 0.12))); // 右下角缩小
        path.lineTo(getWidth() - inset, inset); // 右上角
        path.lineTo(inset, inset); // 左上角

        return path;
    }

    /**
     * 创建边框路径
     */
    private Path createBorderPath(int borderOffset) {
        Path path = new Path();

        // 外梯形
        path.moveTo(borderOffset, (float) (borderOffset * 0.65)); // 左上角
        // The narrow side is at the bottom, from a sixth to five sixths of the width, inset by the
        // stroke width.
        path.lineTo((getWidth() / 6) + borderOffset, getHeight() - borderOffset); // 左下角
        path.lineTo((getWidth() * 5 / 6) - borderOffset, getHeight() - borderOffset); // 右下角
        path.lineTo(getWidth() - borderOffset, borderOffset); // 右上角
        // From here the path goes on to two more points and stays open; stroked, that adds a line
        // down and across, about (63,260) to (336,260) for 400x300 with offset 5.
        path.lineTo((float) (borderOffset * 0.65), borderOffset); // 左上角

        // 内梯形（缩小）
        path.lineTo((float) ((getWidth() / 6) * 0.88 + borderOffset), (float) ((getHeight() - 1.65 * borderOffset) * 0.88 + borderOffset * 0.65)); // 左下角
        path.lineTo((float) ((getWidth() / 6) * 0.12 + getWidth() * 5 / 6 - borderOffset), (float) (getHeight() - borderOffset) - (float) ((getHeight() - borderOffset * 2) * 0.12)); // 右下角

        return path;
    }

    /**
     * initialize default style parameter
     *
     * @param context context
     */
    private void initDimensions(Context context) {
        // Initialize widget properties
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(borderColor);

        // Calculate dimensions in pixels
        defaultWidth = dpToPx(context, DEFAULT_WIDTH_DP);
        defaultHeight = dpToPx(context, DEFAULT_HEIGHT_DP);
        borderWidth = dpToPx(context, BORDER_WIDTH_DP);
        rectWidth = dpToPx(context, RECT_WIDTH_DP);
        rectHeight = dpToPx(context, RECT_HEIGHT_DP);

        // Initialize default values
        borderColor = DEFAULT_BORDER_COLOR;
        secondaryColor = DEFAULT_SECONDARY_COLOR;
        waveCount = DEFAULT_WAVE_COUNT;
        frameDelay = DEFAULT_FRAME_DELAY;

        // Center the rectangle
        centerRect.set(301f - rectWidth / 2, 208f - rectHeight / 2,
                301f + rectWidth / 2, 208f + rectHeight / 2);
    }

    /**
     * dp scale to px
     *
     * @param context context
     * @param dp      dp
     * @return px (float)
     */
    public static float dpToPx(Context context, float dp) {
        // Example: 5 dp at density 2.0 gives 10 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

}
