/*
 * Static helpers that load an image URL or Bitmap into an ImageView through Glide, either plain,
 * cropped to a circle or given rounded corners sized in dp. Each shorter overload passes a
 * placeholder id of 0 and delegates to the fuller one. Every loading method returns without doing
 * anything when the context, the view or the image source is null, and a URL is also skipped when
 * it is empty.
 */
package com.garrora.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载类
 */

public class ImageLoadUtil {

	/**
	 * 加载圆角图片
	 * @param roundRadiusDp 单位是dp
	 */
	@SuppressWarnings("CheckResult")
	public static void loadRoundedImage(Context context, ImageView iv, String url, int roundRadiusDp) {
		loadRoundedImage(context, iv, url, roundRadiusDp, 0);
	}

	/**
	 * 加载圆角图片
	 * @param roundRadiusDp 单位是dp
	 * @param placeholderId 占位图Id
	 */
	@SuppressWarnings("CheckResult")
	public static void loadRoundedImage(Context context, ImageView iv, String url, int roundRadiusDp, int placeholderId) {
		// In that case Glide is never called, so the view keeps whatever it showed before.
		if(context == null || iv == null || TextUtils.isEmpty(url)) return;

		// CenterCrop runs before rounding, so the corners are cut from the already filled frame;
		// the radius is converted from dp to pixels first.
		Glide.with(context)
				.load(url)
				.placeholder(placeholderId)
				.apply(new RequestOptions().transform(
								new CenterCrop(),
								new RoundedCorners(dp2px(context, roundRadiusDp))
						)
				).into(iv);
	}

	/**
	 * 加载圆角图片
	 * @param roundRadiusDp 单位是dp，RectF中的顺序是：左上、右上、右下、左下
	 */
	@SuppressWarnings("CheckResult")
	public static void loadRoundedImage(Context context, ImageView iv, String url, RectF roundRadiusDp) {
		loadRoundedImage(context, iv, url, roundRadiusDp, 0);
	}

	/**
	 * 加载圆角图片
	 * @param roundRadiusDp 单位是dp，RectF中的顺序是：左上、右上、右下、左下
	 * @param placeholderId 占位图Id
	 */
	@SuppressWarnings("CheckResult")
	public static void loadRoundedImage(Context context, ImageView iv, String url, RectF roundRadiusDp, int placeholderId) {
		if(context == null || iv == null || TextUtils.isEmpty(url)) return;

		// The RectF fields are reused as corner radii, each converted to pixels: left is top-left,
		// top is top-right, right is bottom-right and bottom is bottom-left. The RectF itself must
		// not be null.
		Glide.with(context)
			.load(url)
			.placeholder(placeholderId)
			.apply(new RequestOptions().transform(
					new CenterCrop(),
					new GranularRoundedCorners(
							dp2px(context, roundRadiusDp.left),
							dp2px(context, roundRadiusDp.top),
							dp2px(context, roundRadiusDp.right),
							dp2px(context, roundRadiusDp.bottom)
					)
			)).into(iv);
	}

	/**
	 * 加载圆形图片
	 */
	@SuppressWarnings("CheckResult")
	public static void loadCircleImage(Context context, ImageView imageView, String url) {
		loadCircleImage(context, imageView, url, 0);
	}

	/**
	 * 加载圆形图片
	 * @param placeholderId 占位图Id
	 */
	@SuppressWarnings("CheckResult")
	public static void loadCircleImage(Context context, ImageView imageView, String url, int placeholderId) {
		if(context == null || imageView == null || TextUtils.isEmpty(url)) return;

		// bitmapTransform with CircleCrop crops the loaded image to a circle.
		Glide.with(context)
				.load(url)
				.placeholder(placeholderId)
				.apply(RequestOptions.bitmapTransform(new CircleCrop()))
				.into(imageView);

	}

	/**
	 * 加载圆形图片
	 */
	@SuppressWarnings("CheckResult")
	public static void loadCircleImage(Context context, ImageView imageView, Bitmap bitmap) {
		// A Bitmap source is checked for null in place of the empty-URL check.
		if(context == null || imageView == null || bitmap == null) return;

		Glide.with(context)
				.load(bitmap)
				.apply(RequestOptions.bitmapTransform(new CircleCrop()))
				.into(imageView);

	}

	/**
	 * 加载图片
	 * @param placeholderId 占位图Id
	 */
	@SuppressWarnings("CheckResult")
	public static void loadImage(Context context, ImageView imageView, String url, int placeholderId) {
		if(context == null || imageView == null || TextUtils.isEmpty(url)) return;

		Glide.with(context)
				.load(url)
				.placeholder(placeholderId)
				.into(imageView);

	}

	/**
	 * 加载图片
	 */
	@SuppressWarnings("CheckResult")
	public static void loadImage(Context context, ImageView imageView, String url) {
		// Only this overload checks for a destroyed Activity, returning before Glide.with is
		// reached.
		if (context instanceof Activity) {
			if (((Activity) context).isDestroyed()) {
				return;
			}
		}
		loadImage(context, imageView, url, 0);
	}

 	/**
 	 * Scales by the display density and truncates. At density 2.75, 10dp is 27.5 and the method
 	 * returns 27.
 	 */
 	public static int dp2px(Context context, float dpVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
	}


}
