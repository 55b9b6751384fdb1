/*
 * Splits a screen-sized bitmap into top and bottom halves; each update slides the top half up and
 * the bottom half down by the same distance, and draw paints both at their offsets.
 */
package com.dordador.autochanger;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class DualScroller {
	private int tileWidth;
	private int height;
	private int halfHeight;
	private int x1;
	private int y1;
	private int x2;
	private int y2;
	private Bitmap tile1;
	private Bitmap tile2;
	private float speed;

	public DualScroller(Bitmap bmp, int screenWidth, int screenHeight) {
		this.tileWidth = screenWidth;
		this.halfHeight = screenHeight / 2;
		this.height = screenHeight;
		this.x1 = 0;
		this.y1 = 0;
		this.x2 = 0;
		this.y2 = screenHeight / 2;	

		this.tile1 = Bitmap.createBitmap(bmp, x1, y1, this.tileWidth,
				this.halfHeight);

		this.tile2 = Bitmap.createBitmap(bmp, x2, y2, this.tileWidth,
				this.halfHeight);

		this.speed = Integer.parseInt(LWallSettings.scrollSpeed) ;

	}

	public void update(long gameTime) {
		// The positions are ints, so each step is truncated: with speed 3, scale 1 and gameTime 2
		// the step is 0.4 and y1 stays at 0.
		y1 -=  (speed *LwallService.scale * (gameTime / (float) 15));
		y2+= (speed *LwallService.scale * (gameTime / (float) 15));
	}
	public void draw(Canvas canvas) {
		canvas.drawBitmap(tile1, x1, y1, null);
		canvas.drawBitmap(tile2, x2, y2, null);
	}

}
