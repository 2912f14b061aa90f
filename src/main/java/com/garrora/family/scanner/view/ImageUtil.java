/*
 * Rotates a bitmap about its centre and can recycle the source. It returns the input unchanged for
 * 0 degrees, and null for null input or on any exception.
 */
package com.garrora.family.scanner.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**图片工具类*/
public class ImageUtil {


    public static Bitmap rotate(Bitmap cTRBitmap,int degree,boolean needRecycle) {
        //如果角度为0，则不进行旋转
        if(degree == 0) {
            return cTRBitmap;
        }

        //位图不存在，返回空
        if(cTRBitmap == null) {
            return null;
        }
        try {
            Bitmap sourceBitmap = cTRBitmap;

            Matrix matrix = new Matrix();
            //设置旋转角度
            matrix.postRotate(degree);

            // setRotate replaces the postRotate value with a rotation about the centre;
            // createBitmap sizes its output to the rotated bounds.
            matrix.setRotate(degree, sourceBitmap.getWidth() / 2.0F, sourceBitmap.getHeight() / 2.0F);
            //旋转得到新的位图
            Bitmap outputBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
                    sourceBitmap.getHeight(), matrix, true);

            //释放原始位图
            if (needRecycle && cTRBitmap != outputBitmap) {
                cTRBitmap.recycle();
            }
            return outputBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
