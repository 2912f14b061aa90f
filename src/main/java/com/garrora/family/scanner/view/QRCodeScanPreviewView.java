/*
 * Draws a scan overlay: a mask over the whole view except a square frame, an optional outline, and
 * four corner bitmaps. The frame is fixed once in the constructor from styled attributes. It is
 * centred horizontally on the screen width from DensityUtil and placed topOffset pixels down.
 * Unlike ScanFrameView it draws no scan line; its animator only forces a redraw on every update
 * while it runs.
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
import com.garrora.tiku.utils.DensityUtil;

public class QRCodeScanPreviewView extends View{

    private Paint paint;
    //扫码框线框高度
    private int lineHeight;
    //扫码框顶部偏移
    private int topOffset;
    //扫码框区域
    private Rect frame;
    //线框画笔
    private Paint frameLinePaint;
    //主题颜色
    private int themeColor;
    //遮盖层颜色
    private int maskColor;
    //扫描动画
    private ValueAnimator valueAnimator;
    //扫描线画笔
    private Paint scanLinePaint;
    //四角
    private Bitmap leftBottomBitmap,rightBottomBitmap,leftTopBitmap,rightTopBitmap;
    //四角宽
    private int corWidth;
    //扫码框实际大小
    private int frameSize = 0;


    public QRCodeScanPreviewView(Context context) {
        this(context, null);
    }

    public QRCodeScanPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public QRCodeScanPreviewView(Context context, AttributeSet attrs, int defStyle) {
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

        //绘制用画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // -1 is the int value of Color.WHITE, so a white theme colour, the default included,
        // leaves frameLinePaint null; drawFrameBounds tests the same condition before using it.
        if (themeColor!=-1){
            frameLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            frameLinePaint.setColor(themeColor);
            frameLinePaint.setStrokeWidth(dp2px(1.5f));
            frameLinePaint.setStyle(Paint.Style.STROKE);
        }

        // The resource is used as the bottom-left corner and the other three are rotations of it;
        // its width, corWidth, places corners along both axes.
        leftBottomBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.scanner_corner);
        corWidth = leftBottomBitmap.getWidth();
        rightBottomBitmap = ImageUtil.rotate(leftBottomBitmap,-90,false);
        leftTopBitmap = ImageUtil.rotate(leftBottomBitmap,90,false);
        rightTopBitmap = ImageUtil.rotate(leftBottomBitmap,180,false);

        // Must come after frameSize and topOffset are read, since setFrame uses both.
        setFrame();
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (frame == null) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The mask goes first so the outline and the corners paint over its edges.
        drawMaskView(canvas, frame, width, height);
        drawFrameBounds(canvas, frame);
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

    private void setFrame(){
        //扫码框左边距，使其在屏幕内水平居中
        int width = (DensityUtil.getScreenWidth(getContext()) - frameSize) / 2;
        frame = new Rect(width, topOffset, width + frameSize, topOffset + frameSize);
    }

    private int dp2px(float val){
        // Converts dp to pixels for the current display density and truncates the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, getResources().getDisplayMetrics());
    }

    /** 开始在扫码框内扫码动画 */
    public void startAnimator() {
        // Does nothing while an animator exists. Otherwise it loops every 2000 ms over 0 to
        // frameSize - lineHeight with linear timing until stopAnimator runs.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofInt(0, frameSize - lineHeight);
            valueAnimator.setDuration(2000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setRepeatMode(ValueAnimator.RESTART);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(animation -> {
                int currentValue = (int) animation.getAnimatedValue();
                invalidate();
            });
            valueAnimator.start();
        }
    }
    /** 停止扫码动画 */
    public void stopAnimator() {
        // Dropping the reference lets a later startAnimator build a fresh animator.
        if (valueAnimator != null) {
            valueAnimator.end();
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }
}
