/*
 * Robolectric tests of LwallService and its WallpaperEngine: cycling images, drawing each effect,
 * loading and cropping pictures, and moving tiles by frame time. Images load on a background
 * thread into the service's nextBitmap, so awaitLoaded polls until a new, screen-sized bitmap
 * replaces the old one. tick runs one FrameTicker and waits only when the frame moved on to
 * another image. Test pictures are written to the cache directory as files so the loader decodes
 * them as it would real photos.
 */
package com.dordador.autochanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	private static final int K0 = 0xFFE53935, K1 = 0xFF1E88E5, RED = 0xFFFF0000,
			BLUE = 0xFF0000FF, GREEN = 0xFF00FF00;

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE);
	}

	private static String effectKey() {
		return RuntimeEnvironment.getApplication().getString(R.string.preferences_aeffect_key);
	}

	private static WallpaperEngine startEngine() {
		// setupService creates the service, and its engine is the concrete WallpaperEngine the
		// tests reach into.
		return (WallpaperEngine) Robolectric.setupService(LwallService.class).onCreateEngine();
	}

	/** Waits until the loader thread has left a new, screen-sized image in nextBitmap. */
	private static void awaitLoaded(LwallService service, Bitmap previous)
			throws InterruptedException {
		// Waits for up to 1000 times 5 ms; the identity check demands a new object, and the width
		// check also rejects one not yet scaled to the screen.
		for (int i = 0; i < 1000 && (service.nextBitmap == previous
				|| service.nextBitmap.getWidth() != service.screenWidth); i++) {
			Thread.sleep(5);
		}
		assertEquals(service.screenWidth, service.nextBitmap.getWidth());
		assertEquals(service.screenHeight, service.nextBitmap.getHeight());
	}

	/** One tick of the engine, waiting for the image it may start loading. */
	private static void tick(WallpaperEngine engine) throws InterruptedException {
		// A changed imageIndex means the frame advanced and set off a load, the only case worth
		// waiting for.
		int index = engine.service.imageIndex;
		Bitmap next = engine.service.nextBitmap;
		new FrameTicker(engine).run();
		if (engine.service.imageIndex != index) {
			awaitLoaded(engine.service, next);
		}
	}

	private static Object scroller(WallpaperEngine engine, Class<?> type) throws Exception {
		// Returns the first field whose declared type is exactly the given class, or null, so
		// assertNotNull shows the engine holds that scroller.
		for (Field field : WallpaperEngine.class.getDeclaredFields()) {
			if (field.getType() == type) {
				field.setAccessible(true);
				return field.get(engine);
			}
		}
		return null;
	}

	private static void assertScreenFilled(int color, Bitmap bitmap, LwallService service) {
		assertEquals(service.screenWidth, bitmap.getWidth());
		assertEquals(service.screenHeight, bitmap.getHeight());
		// Only two points, 5 pixels in from opposite corners, are checked.
		assertColor(color, bitmap, 5, 5);
		assertColor(color, bitmap, bitmap.getWidth() - 5, bitmap.getHeight() - 5);
	}

	private static void assertColor(int expected, Bitmap bitmap, int x, int y) {
		int actual = bitmap.getPixel(x, y);
		// Compares blue, green and red in turn and ignores alpha; each must differ by less than
		// 12, allowing for JPEG and scaling errors, so 0xFFF50302 passes for 0xFFFF0000.
		for (int shift = 0; shift <= 16; shift += 8) {
			assertTrue(Integer.toHexString(actual) + " at " + x + "," + y + " is not "
					+ Integer.toHexString(expected),
					Math.abs((actual >> shift & 0xFF) - (expected >> shift & 0xFF)) < 12);
		}
	}

	private static File picture(String name, Bitmap bitmap, Bitmap.CompressFormat format)
			throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(format, 100, out);
		}
		return file;
	}

	/** A picture of vertical bands, left to right, in the given colours. */
	private static Bitmap bands(int width, int height, int... colors) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// The band is x times the count over width: with width 120 and two colours, x 0 to
				// 59 gets the first and 60 to 119 the second.
				bitmap.setPixel(x, y, colors[x * colors.length / width]);
			}
		}
		return bitmap;
	}

	@Test
	public void wallpaperCyclesImagesAndDrawsEachEffect() throws Exception {
		// Stored before the engine starts, so it must read the effect when it is created.
		prefs().edit().putString(effectKey(), "3").commit();
		WallpaperEngine engine = startEngine();
		LwallService service = engine.service;
		assertEquals(3, engine.effect);
		// With no photos of their own, the current and next images fill the screen with K0 and K1.
		assertScreenFilled(K0, service.currentBitmap, service);
		assertScreenFilled(K1, service.nextBitmap, service);

		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Becoming visible starts the frame loop, and one 18 ms idle runs one frame and schedules
		// the next.
		engine.onVisibilityChanged(true);
		looper.idleFor(Duration.ofMillis(18));
		assertEquals(0, service.imageIndex);
		assertNotEquals(Duration.ZERO, looper.getNextScheduledTaskTime());

		// The switch waits on real time rather than looper time, so the test sleeps just over 6 s
		// before the next frame.
		Thread.sleep(6001);
		Bitmap next = service.nextBitmap;
		looper.idleFor(Duration.ofMillis(18));
		assertEquals(1, service.imageIndex);
		// On the switch the preloaded next image becomes the current one, and effect 3 builds its
		// single strip scroller.
		assertSame(next, service.currentBitmap);
		assertNotNull(scroller(engine, SingleStripScroller.class));
		awaitLoaded(service, next);
		engine.onVisibilityChanged(false);
		// Hiding the wallpaper must leave no frame scheduled.
		assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());

		// Effects 0 to 6 map in order to these scrollers; effect 7 draws a random one of them.
		Class<?>[] scrollers = { TripleStripScroller.class, DoubleStripScroller.class,
				DualScroller.class, SingleStripScroller.class, ScrollingWall.class,
				QuadScroller.class, GridScroller.class };
		Bitmap frame = Bitmap.createBitmap(service.screenWidth, service.screenHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		for (int e = 0; e <= 7; e++) {
			// Committing the preference alone must change engine.effect, with no restart.
			prefs().edit().putString(effectKey(), String.valueOf(e)).commit();
			assertEquals(e, engine.effect);
			// Clearing randomEffect shows that the tick itself picks the effect drawn for 7.
			service.randomEffect = -1;
			tick(engine);
			canvas.drawColor(Color.BLACK);
			if (e < 7) {
				assertNotNull(scroller(engine, scrollers[e]));
				engine.drawSelectedEffect(canvas);
			} else {
				assertTrue(service.randomEffect >= 0 && service.randomEffect < 7);
				engine.drawRandomEffect(canvas);
			}
			// The canvas was cleared to black, so any other colour shows the effect drew.
			assertNotEquals(Color.BLACK, frame.getPixel(10, 10));
		}
	}

	@Test
	public void ownPhotosAreLoadedAndAMissingOneFallsBack() throws Exception {
		// A green 200 by 300 picture set as the only own image must fill the screen once loaded.
		File photo = picture("own.png", bands(200, 300, GREEN), Bitmap.CompressFormat.PNG);
		prefs().edit().putBoolean("ownImages", true).putString("Image1", photo.getPath())
				.putString("TotalImage", "1").commit();
		WallpaperEngine engine = startEngine();
		LwallService service = engine.service;
		Bitmap next = service.nextBitmap;
		service.loadImages();
		awaitLoaded(service, next);
		assertScreenFilled(GREEN, service.nextBitmap, service);

		// A path that no longer exists falls back to the K0 image rather than leaving none.
		prefs().edit().putString("Image1", photo.getPath() + ".gone").commit();
		next = service.nextBitmap;
		service.loadImages();
		awaitLoaded(service, next);
		assertScreenFilled(K0, service.nextBitmap, service);

		// a path that exists but cannot be opened gives no image rather than a crash
		assertNull(service.loadBitmap(photo.getParent()));
	}

	@Test
	public void tilesMoveTheWholeDistanceOfEachFrame() throws Exception {
		// The scale is static, so setting it to 1 makes speeds come out in raw pixels, and it
		// stays set for later tests.
		LwallService.scale = 1f;
		Bitmap image = bands(120, 200, RED, BLUE);
		ScrollingWall wall = new ScrollingWall(image, 120, 200);
		GridScroller grid = new GridScroller(image, 120, 200);
		// The grid's tile offset is private, so it is read by reflection.
		Field gridX = GridScroller.class.getDeclaredField("tileAx");
		gridX.setAccessible(true);
		for (int frame = 0; frame < 3; frame++) {
			wall.update(18);
			grid.update(18);
		}
		// speed 3 less 0.35, over three frames of 18 ms: 2.65 * 18 / 15 * 3 = 9.54 pixels
		assertEquals(-9.54f, wall.firstTileX, 0.01f);
		assertEquals(-9.54, ((Number) gridX.get(grid)).doubleValue(), 0.01);
	}

	@Test
	public void imageRules() throws Exception {
		WallpaperEngine engine = startEngine();
		LwallService service = engine.service;

		// EXIF rotation: a portrait picture, blue above red, turned 90 degrees clockwise is
		// landscape with red on the left, then cropped to its middle square
		File turned = picture("turned.jpg", Bitmap.createBitmap(bands(400, 200, RED, BLUE),
				0, 0, 400, 200, rotation(-90), false), Bitmap.CompressFormat.JPEG);
		ExifInterface exif = new ExifInterface(turned.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION,
				String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		Bitmap loaded = service.loadBitmap(turned.getPath());
		// Red near the left edge and blue near the right, at y 200, show the turn was applied in
		// the right direction.
		assertColor(RED, loaded, 40, 200);
		assertColor(BLUE, loaded, service.screenWidth - 40, 200);

		// the landscape crop keeps the middle square
		loaded = service.loadBitmap(picture("wide.png", bands(600, 200, GREEN, RED, BLUE),
				Bitmap.CompressFormat.PNG).getPath());
		assertScreenFilled(RED, loaded, service);

		// a picture larger than the screen is decoded at a power-of-two sample size: 1000
		// pixels against a screen height of 470 take 4
		Bitmap noise = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
		Random random = new Random(1);
		for (int x = 0; x < 1000; x++) {
			for (int y = 0; y < 1000; y++) {
				noise.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
			}
		}
		File large = picture("large.png", noise, Bitmap.CompressFormat.PNG);
		BitmapFactory.Options quarter = new BitmapFactory.Options();
		quarter.inSampleSize = 4;
		Bitmap reduced;
		try (FileInputStream in = new FileInputStream(large)) {
			reduced = BitmapFactory.decodeStream(in, null, quarter);
		}
		File small = picture("small.png", reduced, Bitmap.CompressFormat.PNG);
		// Decoding the file already reduced by 4 must give a bitmap equal to the one loaded from
		// the large picture.
		assertTrue(service.loadBitmap(large.getPath())
				.sameAs(service.loadBitmap(small.getPath())));

		// the image index wraps at the number of images
		prefs().edit().putString("TotalImage", "2").commit();
		assertEquals(2, LwallService.totalImages);
		Bitmap next = service.nextBitmap;
		engine.advanceImage();
		assertEquals(1, service.imageIndex);
		awaitLoaded(service, next);
		next = service.nextBitmap;
		engine.advanceImage();
		assertEquals(0, service.imageIndex);
		awaitLoaded(service, next);
	}

	private static Matrix rotation(float degrees) {
		Matrix matrix = new Matrix();
		// A negative angle turns counterclockwise on Android's y-down canvas.
		matrix.postRotate(degrees);
		return matrix;
	}
}
