/*
 * Live wallpaper service that hands out its engine and holds shared state: screen size, scale,
 * image index, the own-images flag and the current and next bitmaps. loadBitmap turns a photo path
 * into a screen-sized bitmap. It reads the size, decodes at a reduced sample, applies the EXIF
 * rotation and crops landscape images square before scaling, and falls back to a bundled image
 * when the file is absent. loadImages hands this work to a WallpaperLoader thread.
 */
package com.dordador.autochanger;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;

public class LwallService extends WallpaperService {

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {

		return new WallpaperEngine(this);
	}

	public static int displayWidth;
	public static int displayHeight;
	/**
	 * Multiplier the scrollers apply to their step size; set by updateScale.
	 */
	public static float scale;

	int screenWidth;
	int screenHeight;
	int imageIndex = 0;
	Random random;
	int randomEffect;

	public static int totalImages = 10;
	static public Integer[] resourceIds;

	/**
	 * Created with the service, so it posts to the looper of the thread that constructs it.
	 */
	final Handler handler = new Handler();

	private float readRotation(String filename) {
		ExifInterface exif;
		float rotation = 0;
		try {
			exif = new ExifInterface(filename);

			int exifRotation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			// Any other orientation code, including the mirrored ones, leaves the rotation at 0.
			if (exifRotation == ExifInterface.ORIENTATION_ROTATE_90) {

				rotation = 90;
			} else if (exifRotation == ExifInterface.ORIENTATION_ROTATE_180) {

				rotation = 180;
			} else if (exifRotation == ExifInterface.ORIENTATION_ROTATE_270) {

				rotation = 270;
			}

		} catch (IOException e) {
			return 0.0f;
		}
		return rotation;

	}

	private Bitmap cropToSquare(Bitmap bitmap) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		if (width < height) {
			return bitmap;
		}
		// A landscape image keeps a centred square whose side is the height: 1600 by 1200 starts
		// at x = 800 - 600 = 200 and yields 1200 by 1200.
		return Bitmap.createBitmap(bitmap, width / 2
				- height / 2, 0, height, height);
	}

	boolean ownImages = false;

	final void updateScale() {
		// Only these exact sizes get a smaller scale; a landscape 320 by 240 screen gets 1.
		if (screenWidth == 240 && screenHeight == 320) {
			scale = 0.7f;
		} else if (screenWidth == 320 && screenHeight == 480) {
			scale = 0.8f;
		} else
			scale = 1f;
	}

	final Bitmap loadBitmap(String pathname) {

		File f = new File(pathname);
		Bitmap bitmap;
		if (f.exists()) {
			// Both image dimensions are checked against the screen height.
			int requiredSize = screenHeight;
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			FileInputStream ins = null;

			try {
				ins = new FileInputStream(f);
			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
				return null;
			}

			BitmapFactory.decodeStream(ins, null, options);
			try {
				ins.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			int sampleSize = 1;

			// power-of-two sample size that fits the image into requiredSize
			if (options.outHeight > requiredSize
					|| options.outWidth > requiredSize) {

				// Example: a 4000-pixel image and requiredSize 1280 give log(0.32) / log(0.5) of
				// about 1.64, rounded up to 2, so the sample size is 4 and the decode is 1000
				// pixels.
				sampleSize = (int) Math.pow(2d,
						(int) Math.ceil(Math.log(requiredSize
								/ (double) Math.max(options.outHeight,
										options.outWidth))
								/ Math.log(0.5d)));
			}

			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;

			try {
				ins = new FileInputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			bitmap = BitmapFactory.decodeStream(ins, null, options);

			try {
				ins.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Bitmap correctBitmap = null;
			Matrix matrix = new Matrix();
			// The photo is turned to match its EXIF orientation before it is cropped and scaled.
			matrix.postRotate(readRotation(pathname));
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			try {
				correctBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
						matrix, true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			bitmap = Bitmap.createScaledBitmap(cropToSquare(correctBitmap),
					screenWidth, screenHeight, false);

		} else {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			// With no file, the bundled image at imageIndex is decoded at half resolution, so
			// resourceIds must contain that index.
			bitmap = BitmapFactory.decodeResource(getResources(),
					resourceIds[imageIndex], options);
			bitmap = Bitmap.createBitmap(bitmap);
			bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth,
					screenHeight, false);
		}
		return bitmap;
	}

	Integer[] selectedIds = new Integer[10];

	final void loadImages() {
		SharedPreferences prefs = getSharedPreferences(StartActivity.prefsName,
				Context.MODE_PRIVATE);
		WallpaperLoader loader = new WallpaperLoader(this, prefs);
		// Runs asynchronously; the bitmap shows up in nextBitmap later, not when this returns.
		loader.start();

	}

	private boolean landscape = false;
	Bitmap currentBitmap, nextBitmap;
	final void updateLandscape() {

		// A square screen counts as portrait.
		if (screenWidth > screenHeight) {
			landscape = true;
		} else
			landscape = false;
	}

}
