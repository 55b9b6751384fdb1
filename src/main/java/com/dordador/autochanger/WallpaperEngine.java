/*
 * Runs the live wallpaper's animation. The constructor decodes the first two pictures and loads
 * settings; drawFrame then paints the next picture full-screen with one scroller over it, and
 * reposts FrameTicker every 18 ms while visible. Each tick asks rebuildEffect, or pickRandomEffect
 * when effect is 7, to replace a scroller. Each scroller type has its own swap timer, so it is
 * rebuilt from the current picture at most once per 6000 ms, moving the image index forward each
 * time. Preference changes update the effect and the image count, and the surface and visibility
 * callbacks start or stop the frame loop.
 */
package com.dordador.autochanger;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.Random;

class WallpaperEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

	private SharedPreferences preferences = null;

	/**
	 * Time of the previous drawFrame, used to derive frameDelta.
	 */
	private long lastFrameTime;
	/**
	 * Per-effect times of the last rebuild; each rebuild method checks only its own, so switching
	 * effects does not reset another effect's 6000 ms wait.
	 */
	private long lastTripleSwapTime;
	private long lastDoubleSwapTime;
	private long lastDualSwapTime;
	private long lastSingleSwapTime;
	private long lastQuadSwapTime;
	private long lastGridSwapTime;
	private long lastWallSwapTime;
	/**
	 * Milliseconds between the last two frames, passed to scroll or update so movement follows
	 * elapsed time rather than frame count.
	 */
	private long frameDelta;
	/**
	 * Only the scroller matching the current effect is drawn; the others keep their last instance,
	 * or stay null until first built.
	 */
	private TripleStripScroller tripleStrip;
	private DoubleStripScroller doubleStrip;
	private SingleStripScroller singleStrip;
	private GridScroller gridScroller;
	private DualScroller dualScroller;
	private QuadScroller quadScroller;
	private ScrollingWall scrollingWall;
	
	
	
	private final Paint paint;

	/**
	 * Set by onVisibilityChanged and cleared in onSurfaceDestroyed; drawFrame reposts the ticker
	 * only while it is true.
	 */
	private boolean visible;

	private WindowManager windowManager;

	final LwallService service;

	/**
	 * One shared instance, so removeCallbacks in drawFrame and the lifecycle methods can cancel
	 * the pending tick.
	 */
	private final Runnable frameTicker = new FrameTicker(this);

	WallpaperEngine(LwallService s) {
		// The engine is an inner class of WallpaperService, so it needs the service as its
		// enclosing instance.
		s.super();
		service = s;
		windowManager = (WindowManager) service
				.getSystemService(Context.WINDOW_SERVICE);
		service.random = new Random();
		lastFrameTime = System.currentTimeMillis();
		lastEffectChangeTime = System.currentTimeMillis();
		lastTripleSwapTime = System.currentTimeMillis();
		lastDoubleSwapTime = System.currentTimeMillis();
		lastDualSwapTime = System.currentTimeMillis();
		lastSingleSwapTime = System.currentTimeMillis();
		lastWallSwapTime = System.currentTimeMillis();
		lastQuadSwapTime = System.currentTimeMillis();
		lastGridSwapTime = System.currentTimeMillis();
		// Screen size from display metrics sizes the decoded pictures, while the display size read
		// below sizes the scrollers.
		final DisplayMetrics dimensions = service.getApplicationContext()
				.getResources().getDisplayMetrics();
		service.screenHeight = dimensions.heightPixels;
		service.screenWidth = dimensions.widthPixels;
		LwallService.displayWidth = windowManager.getDefaultDisplay().getWidth();
		LwallService.displayHeight = windowManager.getDefaultDisplay()
				.getHeight();
		// Ten built-in drawables; resourceIds then refers to this same array, not a copy.
		service.selectedIds[0] = R.drawable.k0;
		service.selectedIds[1] = R.drawable.k1;
		service.selectedIds[2] = R.drawable.k2;
		service.selectedIds[3] = R.drawable.k3;
		service.selectedIds[4] = R.drawable.k4;
		service.selectedIds[5] = R.drawable.k5;
		service.selectedIds[6] = R.drawable.k6;
		service.selectedIds[7] = R.drawable.k7;
		service.selectedIds[8] = R.drawable.k8;
		service.selectedIds[9] = R.drawable.k9;
		LwallService.resourceIds = service.selectedIds;
		service.updateScale();
		// inSampleSize 2 decodes at half width and height before scaling to the screen; e.g. a
		// 2000x1200 drawable decodes to 1000x600.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		Bitmap actualImage = BitmapFactory.decodeResource(
				service.getResources(),
				LwallService.resourceIds[service.imageIndex],
				options);
		Bitmap newImage = Bitmap.createBitmap(actualImage);
		// scale to the screen size
		newImage = Bitmap.createScaledBitmap(newImage, service.screenWidth,
				service.screenHeight, false);
		service.currentBitmap = newImage;
		// The picture after imageIndex is preloaded as nextBitmap, which drawFrame paints as the
		// background and advanceImage later promotes to currentBitmap.
		actualImage = BitmapFactory.decodeResource(
				service.getResources(),
				LwallService.resourceIds[service.imageIndex + 1],
				options);
		newImage = Bitmap.createBitmap(actualImage);
		// scale to the screen size
		newImage = Bitmap.createScaledBitmap(newImage, service.screenWidth,
				service.screenHeight, false);
		service.nextBitmap = newImage;

		preferences = service.getSharedPreferences(
				StartActivity.prefsName, Activity.MODE_PRIVATE);
		// Registered here and unregistered in onDestroy.
		preferences.registerOnSharedPreferenceChangeListener(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		// A null key makes onSharedPreferenceChanged read the effect unconditionally, so effect
		// and totalImages are set before the first frame.
		onSharedPreferenceChanged(preferences, null);
	}

	/**
	 * Rebuilds at most every 6000 ms (4 * 1000 + 2000): advances to the next picture and, if one
	 * is present, builds a new scroller at display size. The timer is reset only when a scroller
	 * is built, so a null picture lets the next tick try again.
	 */
	public void rebuildTripleStrip(){
		if (System.currentTimeMillis() - lastTripleSwapTime  > 4 * 1000 + 2000) {
			advanceImage();
			if (service.currentBitmap != null) {
				tripleStrip = new TripleStripScroller(service.currentBitmap, LwallService.displayWidth, LwallService.displayHeight);
				lastTripleSwapTime = System.currentTimeMillis();
			}
		}
	}
	
	/**
	 * Maps effect numbers 0 to 6 to their rebuild method; any other value, including 7, does
	 * nothing here.
	 */
	void rebuildEffect(int e){
		if (e==0){rebuildTripleStrip();
		} else if (e==1){rebuildDoubleStrip();
		} else if (e==2){rebuildDualScroller();
		} else if (e==3){rebuildSingleStrip();
		} else if (e==4){rebuildScrollingWall();
		} else if (e==5){rebuildQuadScroller();
		} else if (e==6){rebuildGridScroller();
		}
	}

	/**
	 * Draws first, then advances by frameDelta, so a newly built scroller appears first at its
	 * starting position. A scroller that is still null is skipped, leaving only the background.
	 */
	void drawSelectedEffect(Canvas canvas){
		if (effect==0) {
			if (tripleStrip != null) {
				tripleStrip.draw(canvas);
				tripleStrip.scroll(frameDelta);
			}
		} else if (effect==1) {
			if (doubleStrip != null) {
				doubleStrip.draw(canvas);
				doubleStrip.scroll(frameDelta);
			}
		} else if (effect==2) {
			if (dualScroller != null) {
				dualScroller.draw(canvas);
				dualScroller.update(frameDelta);
			}
		} else if (effect==3) {
			if (singleStrip != null) {
				singleStrip.draw(canvas);
				singleStrip.scroll(frameDelta);
			}
		} else if (effect==4) {
			if (scrollingWall != null) {
				scrollingWall.draw(canvas);
				scrollingWall.update(frameDelta);
			}
		} else if (effect==5) {
			if (quadScroller != null) {
				quadScroller.draw(canvas);
				quadScroller.update(frameDelta);
			}
		} else if (effect==6) {
			if (gridScroller != null) {
				gridScroller.draw(canvas);
				gridScroller.update(frameDelta);
			}
		} 
	}
	
	
	/**
	 * Same 6000 ms rule as rebuildTripleStrip, checked against the double strip's own timer.
	 */
	public void rebuildDoubleStrip(){
		if (System.currentTimeMillis() - lastDoubleSwapTime  > 4 * 1000 + 2000) {
			advanceImage();
			if (service.currentBitmap != null) {
				doubleStrip = new DoubleStripScroller(service.currentBitmap, LwallService.displayWidth, LwallService.displayHeight);
				lastDoubleSwapTime = System.currentTimeMillis();
			}
		}
	}
	
	/**
	 * Same dispatch as drawSelectedEffect, but keyed by service.randomEffect, the index last
	 * chosen in pickRandomEffect.
	 */
	void drawRandomEffect(Canvas canvas){
		if (service.randomEffect==0) {
			if (tripleStrip != null) {
				tripleStrip.draw(canvas);
				tripleStrip.scroll(frameDelta);
			}
		} else if (service.randomEffect==1) {
			if (doubleStrip != null) {
				doubleStrip.draw(canvas);
				doubleStrip.scroll(frameDelta);
			}
		} else if (service.randomEffect==2) {
			if (dualScroller != null) {
				dualScroller.draw(canvas);
				dualScroller.update(frameDelta);
			}
		} else if (service.randomEffect==3) {
			if (singleStrip != null) {
				singleStrip.draw(canvas);
				singleStrip.scroll(frameDelta);
			}
		} else if (service.randomEffect==4) {
			if (scrollingWall != null) {
				scrollingWall.draw(canvas);
				scrollingWall.update(frameDelta);
			}
		} else if (service.randomEffect==5) {
			if (quadScroller != null) {
				quadScroller.draw(canvas);
				quadScroller.update(frameDelta);
			}
		} else if (service.randomEffect==6) {
			if (gridScroller != null) {
				gridScroller.draw(canvas);
				gridScroller.update(frameDelta);
			}
		} 
	}
	
	
	/**
	 * Same 6000 ms rule, using the dual scroller's own timer.
	 */
	public void rebuildDualScroller(){
		if (System.currentTimeMillis() - lastDualSwapTime  > 4 * 1000 + 2000) {
			advanceImage();
			if (service.currentBitmap != null) {
				dualScroller = new DualScroller(service.currentBitmap, LwallService.displayWidth, LwallService.displayHeight);
				lastDualSwapTime = System.currentTimeMillis();
			}
		}
	}
	/**
	 * Same 6000 ms rule, using the single strip's own timer; this scroller needs only the bitmap.
	 */
	public void rebuildSingleStrip(){
		if (System.currentTimeMillis() - lastSingleSwapTime  > 4 * 1000 + 2000) {
			advanceImage();
			if (service.currentBitmap != null) {
				singleStrip = new SingleStripScroller(service.currentBitmap);
				lastSingleSwapTime = System.currentTimeMillis();
			}
		}
	}
	
	/**
	 * Same 6000 ms rule, using the scrolling wall's own timer.
	 */
	public void rebuildScrollingWall(){
		if (System.currentTimeMillis() - lastWallSwapTime  > 4 * 1000 + 2000) {
			advanceImage();
			if (service.currentBitmap != null) {
				scrollingWall = new ScrollingWall(service.currentBitmap, LwallService.displayWidth, LwallService.displayHeight);
				lastWallSwapTime = System.currentTimeMillis();
			}
		}
	}
	
	
	/**
	 * Same 6000 ms rule, using the quad scroller's own timer.
	 */
	public void rebuildQuadScroller(){
		if (System.currentTimeMillis() - lastQuadSwapTime  > 4 * 1000 + 2000) {
			advanceImage();
			if (service.currentBitmap != null) {
				quadScroller = new QuadScroller(service.currentBitmap, LwallService.displayWidth, LwallService.displayHeight);
				lastQuadSwapTime = System.currentTimeMillis();
			}
		}
	}
	
	/**
	 * Same 6000 ms rule, using the grid scroller's own timer.
	 */
	public void rebuildGridScroller(){
		if (System.currentTimeMillis() - lastGridSwapTime  > 4 * 1000 + 2000) {
			advanceImage();
			if (service.currentBitmap != null) {
				gridScroller = new GridScroller(service.currentBitmap, LwallService.displayWidth, LwallService.displayHeight);
				lastGridSwapTime = System.currentTimeMillis();
			}
		}
	}
	
	/**
	 * Moves the index forward and wraps to 0 once it reaches totalImages; e.g. with 3 images the
	 * index goes 0, 1, 2, 0. The preloaded nextBitmap becomes currentBitmap before
	 * service.loadImages() runs.
	 */
	void advanceImage(){
		service.imageIndex ++;
		if (service.imageIndex >= LwallService.totalImages) {
			service.imageIndex = 0;
		}
		service.currentBitmap = service.nextBitmap;
		service.loadImages();
	}
	
	
	/**
	 * The index (0 to 6) is kept in randomEffect so that drawRandomEffect draws the same effect that
	 * was rebuilt. It changes at most once per 6000 ms.
	 */
	void pickRandomEffect(){
		service.random = new Random();
		if (System.currentTimeMillis() - lastEffectChangeTime  > 4 * 1000 + 2000) {
			service.randomEffect = service.random.nextInt(7);
			// rebuildEffect also applies the chosen effect's own timer, so a pick within 6000 ms
			// of that effect's last build keeps its older scroller, or draws nothing if it was
			// never built.
			rebuildEffect(service.randomEffect);
			lastEffectChangeTime = System.currentTimeMillis();
			}
	}
	
	
	/**
	 * 0 to 6 select one scroller; 7 lets pickRandomEffect choose one.
	 */
	int effect;
	long lastEffectChangeTime;
	
	void drawFrame() {
		Canvas c = null;
		final SurfaceHolder holder = getSurfaceHolder();
		try {
			c = holder.lockCanvas(null);
			if (c != null) {
				synchronized (holder) {
					c.drawColor(Color.BLACK);
					if (service.nextBitmap != null) {
						Rect src = new Rect(0, 0, service.nextBitmap
								.getWidth(), service.nextBitmap.getHeight());
						Rect dst = new Rect(0, 0, c.getWidth(), c.getHeight());
						c.drawBitmap(service.nextBitmap, src, dst, paint);
					} else {
						c.drawColor(Color.GREEN);
					}
					// The delta spans the time since the last drawn frame; e.g. frames at 1000 and
					// 1020 ms give 20 ms of movement, and after a pause the first delta covers the
					// whole pause.
					long now = System.currentTimeMillis();
					frameDelta = now - lastFrameTime;
					lastFrameTime = now;

					if (effect == 7) {
						drawRandomEffect(c);
					} else {
					drawSelectedEffect(c);
					}
				}
			}
		} finally {
			// Posting in finally returns the canvas even if drawing throws; a failing post is only
			// logged.
			if (c != null) {
				try {
					holder.unlockCanvasAndPost(c);
				} catch (Throwable t) {
					Log.e("draw", "unlockCanvasAndPost", t);
				}
			}
		}
		// Clearing first keeps at most one pending tick, since onSurfaceChanged and
		// onVisibilityChanged can call drawFrame while one is queued. The 18 ms delay caps the
		// rate near 55 frames a second.
		service.handler.removeCallbacks(frameTicker);
		if (visible) {
			service.handler.postDelayed(frameTicker, 18);
		}
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		setTouchEventsEnabled(true);
	}

	@Override
	public void onDestroy() {
		// This pairs with the registration in the constructor.
		preferences.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	/**
	 * The offsets are ignored; only the screen size is refreshed from the display metrics.
	 */
	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xStep,
			float yStep, int xPixels, int yPixels) {
		Context context = service.getApplicationContext();
		final DisplayMetrics dimensions = context.getResources()
				.getDisplayMetrics();
		service.screenHeight = dimensions.heightPixels;
		service.screenWidth = dimensions.widthPixels;
	}

	/**
	 * A null key, as passed from the constructor, always reloads the effect; otherwise only the
	 * effect key does. ownImages and totalImages are reread on every change; totalImages comes
	 * from the TotalImage string the photo picker writes and defaults to 10. A non-numeric value
	 * makes parsing throw.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences,
			String key) {
		Resources r = service.getResources();
		if (key == null) {
			 effect = Integer.valueOf(preferences.getString(r
				.getString(R.string.preferences_aeffect_key), r
				.getString(R.string.preferences_aeffect_default)));
		} else {
			if (key.equals(r.getString(R.string.preferences_aeffect_key))) {
				effect = Integer.parseInt(preferences.getString(key, r
						.getString(R.string.preferences_aeffect_default)));
			}
		}
		service.ownImages = preferences.getBoolean("ownImages", false);
		LwallService.totalImages = Integer.parseInt(preferences.getString("TotalImage", "10"));
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		super.onSurfaceChanged(holder, format, width, height);
		// The surface size replaces the metrics-based size, and a frame is drawn right away.
		service.screenWidth = width;
		service.screenHeight = height;
		drawFrame();
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		super.onSurfaceDestroyed(holder);
		// Clearing visible stops drawFrame from reposting, and the pending tick is removed.
		visible = false;
		service.handler.removeCallbacks(frameTicker);
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		// Becoming visible restarts the loop through drawFrame; hiding cancels the pending tick.
		this.visible = visible;
		if (visible) {
			drawFrame();
		} else {
			service.handler.removeCallbacks(frameTicker);
		}
	}
}
