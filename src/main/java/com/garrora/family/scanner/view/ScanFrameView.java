/*
 * Draws the scan overlay: a mask outside a square frame, an optional outline, four corner bitmaps
 * and, while enabled, a scan-line bitmap that startAnimator sweeps down the frame. The frame is
 * built in the constructor from styled attributes and centred on the screen width from
 * DialogDensityUtil. setTopOffset rebuilds it at a new vertical place. QRCodeScanView turns the
 * line on in startScan and starts the animator once the camera reports that it opened.
 */
package com.garrora.family.scanner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.garrora.family.record.R;
import com.garrora.tiku.dialog.DialogDensityUtil;

/**
 * 二维码 扫码区域视图
 */
public final class ScanFrameView extends View {

    private Paint paint;
    //扫描线左边位置以及顶边位置
    private int scanLineLeft;
    /**
     * Stays at -100 until the animator first writes it as frame.top plus the animated value.
     */
    private int scanLineTop = -100;
    //扫码框线框高度
    private int lineHeight;
    //扫码框顶部偏移
    private int topOffset;
    private Rect frame;
    private Bitmap scanBitmap;
    //扫描状态
    private boolean showScanLine = false;

    //主题颜色
    private int themeColor;
    //遮盖层颜色
    private int maskColor;
    //线框画笔
    private Paint frameLinePaint;


    private ValueAnimator valueAnimator;
    private Paint scanLinePaint;

    //四角
    private Bitmap leftBottomBitmap,rightBottomBitmap,leftTopBitmap,rightTopBitmap;

    /**
     * Width of the corner bitmap; it places the corners both horizontally and vertically.
     */
    int corWidth;

    //扫码框实际大小
    private int frameSize = 0;
    public ScanFrameView(Context context) {
        this(context, null);
    }

    public ScanFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanFrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScanFrameView);

        //主题颜色
        themeColor = a.getColor(R.styleable.ScanFrameView_theme_color, Color.WHITE);
        //遮盖层颜色
        maskColor = a.getColor(R.styleable.ScanFrameView_mask_color, getResources().getColor(R.color.viewfinder_mask));
        //扫码框线框高度
        lineHeight = a.getDimensionPixelSize(R.styleable.ScanFrameView_line_height,80);
        //扫码框顶部偏移
        topOffset = a.getDimensionPixelSize(R.styleable.ScanFrameView_top_offset,dp2px(261));
        //扫码框实际大小
        frameSize = a.getDimensionPixelSize(R.styleable.ScanFrameView_size, 0);

        a.recycle();

        // Runs after frameSize and topOffset are read, and before scanLineLeft below, which reads
        // frame.left.
        setFrame();

        initPaint();

        scanBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.scanner_scan_line);

        leftBottomBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.scanner_corner);
        corWidth = leftBottomBitmap.getWidth();
        // The resource is used as the bottom-left corner; rotations of -90, 90 and 180 degrees
        // supply the other three.
        rightBottomBitmap = ImageUtil.rotate(leftBottomBitmap,-90,false);
        leftTopBitmap = ImageUtil.rotate(leftBottomBitmap,90,false);
        rightTopBitmap = ImageUtil.rotate(leftBottomBitmap,180,false);

        //矫正扫描线位置
        scanLineLeft = frame.left + (frameSize - scanBitmap.getWidth())/2;
    }

    public void setTopOffset(int topOffset){
        this.topOffset = topOffset;
        // Only rebuilds frame; the change shows on the next draw, and a running animator uses the
        // new frame.top from its next update.
        setFrame();
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (frame == null) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        drawMaskView(canvas, frame, width, height);
        drawFrameBounds(canvas, frame);

        // Drawn last so the line sits above the mask and the outline.
        if (showScanLine){

            canvas.drawBitmap(scanBitmap,scanLineLeft,scanLineTop,scanLinePaint);
        }
    }

    private void setFrame(){
        //扫码框左边距，使其在屏幕内水平居中
        int width = (DialogDensityUtil.getScreenWidth(getContext()) - frameSize) / 2;
        frame = new Rect(width, topOffset, width + frameSize, topOffset + frameSize);
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // -1 is the int value of Color.WHITE, so a white theme colour, the default included, gets
        // no outline paint; drawFrameBounds tests the same condition.
        if (themeColor!=-1){
            //线框画笔
            frameLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            frameLinePaint.setColor(themeColor);
            //设置宽度
            frameLinePaint.setStrokeWidth(dp2px(1.5f));
            frameLinePaint.setStyle(Paint.Style.STROKE);
        }

        //扫描线画笔
        scanLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scanLinePaint.setStrokeWidth(dp2px(2));
        scanLinePaint.setStyle(Paint.Style.FILL);
        scanLinePaint.setDither(true);
        scanLinePaint.setColor(themeColor);
    }

    /** 开始在扫码框内扫码动画 */
    public void startAnimator() {
        if (valueAnimator == null) {
            // Example: frameSize 600 and lineHeight 80 sweep scanLineTop from frame.top to
            // frame.top+520 every 2000 ms, jumping back to the top each time, until stopAnimator
            // runs.
            valueAnimator = ValueAnimator.ofInt(0, frameSize - lineHeight);
            valueAnimator.setDuration(2000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setRepeatMode(ValueAnimator.RESTART);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(animation -> {
                int currentValue = (int) animation.getAnimatedValue();
                scanLineTop = currentValue + frame.top;
                invalidate();
            });
            valueAnimator.start();
        }
    }
    /** 停止扫码动画 */
    public void stopAnimator() {
        // Nulling the field lets startAnimator, which does nothing while an animator exists, build
        // a fresh one later.
        if (valueAnimator != null) {
            valueAnimator.end();
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }

    /**
     * 显示扫描状态
     * @param status  true:显示扫描效果  false:不显示扫描效果
     */
    public void showScanLine(boolean status) {
        // Skips the redraw when the state has not changed.
        if (showScanLine == status) {
            return;
        }
        showScanLine = status;
        invalidate();
    }

    /**
     * 绘制遮盖层
     * @param canvas
     * @param frame
     * @param width
     * @param height
     */
    private void drawMaskView(Canvas canvas, Rect frame, int width, int height) {

        paint.setColor(maskColor);

        // Strips cover the areas above, left of, right of and below the frame; the +1 on the right
        // and bottom leaves the column at frame.right and the row at frame.bottom unmasked.
        canvas.drawRect(0.0F, 0.0F, width, frame.top, paint);
        canvas.drawRect(0.0F, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0.0F, frame.bottom + 1, width, height, paint);

    }

    /**
     * 绘制边框
     * @param canvas
     * @param frame
     */
    private void drawFrameBounds(Canvas canvas, Rect frame) {

        if (themeColor!=-1){
            canvas.drawRect(frame, frameLinePaint);
        }

        // Corners sit 2dp outside the frame; the right and bottom ones are shifted in by corWidth,
        // so their outer sides land that offset beyond the frame edge.
        int offset = dp2px(2.f);
        //绘制角
        canvas.drawBitmap(leftBottomBitmap, frame.left-offset,frame.bottom-corWidth+offset,null);
        canvas.drawBitmap(leftTopBitmap, frame.left-offset,frame.top-offset,null);
        canvas.drawBitmap(rightBottomBitmap, frame.right-corWidth+offset,frame.bottom-corWidth+offset,null);
        canvas.drawBitmap(rightTopBitmap, frame.right-corWidth+offset,frame.top-offset,null);

    }

    private int dp2px(float val){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, getResources().getDisplayMetrics());
    }

}
