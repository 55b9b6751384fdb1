/*
 * Cuts a screen-sized bitmap into four full-width horizontal strips and moves them one after
 * another, alternating left and right; draw paints each strip at its current offset.
 */
package com.dordador.autochanger;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class QuadScroller {
	private int x1;
	private int y1;
	private int x2;
	private int y2;
	private int x3;
	private int y3;
	private int x4;
	private int y4;
	private int tileWidth;
	private int tileHeight;
	/**
	 * Set to the screen width, the point past which strip 2 has left on the right.
	 */
	private int loopWidth;
	private Bitmap strip1;
	private Bitmap strip2;
	private Bitmap strip3;
	private Bitmap strip4;
	private int speed;

	public QuadScroller(Bitmap bmp, int screenWidth, int screenHeight) {
		this.tileWidth = screenWidth;
		this.tileHeight = screenHeight / 4;
		this.loopWidth = screenWidth;

		this.x1 = 0;
		this.y1 = 0;
		
		this.x2 = 0;
		this.y2 = screenHeight * 1 / 4;
		
		this.x3 = 0;
		this.y3 = screenHeight * 2 / 4;
		
		this.x4 = 0;
		this.y4 = screenHeight * 3 / 4;
		this.strip1 = Bitmap.createBitmap(bmp, x1, y1, this.tileWidth,
				this.tileHeight);

		this.strip2 = Bitmap.createBitmap(bmp, x2, y2, this.tileWidth,
				this.tileHeight);

		this.strip3 = Bitmap.createBitmap(bmp, x3, y3, this.tileWidth,
				this.tileHeight);


		this.strip4 = Bitmap.createBitmap(bmp, x4, y4, this.tileWidth,
				this.tileHeight);

		

		this.speed = Integer.parseInt(LWallSettings.scrollSpeed);

	}

	// each strip starts moving once the previous one has left the screen
	public void update(long gameTime) {
		// Positions are ints, so each step truncates: speed 3, scale 1 and gameTime 15 give 10.5,
		// and x1 goes 0, -10, -20.
		x1 -= (speed * 3.5) * LwallService.scale * (gameTime / (float) 15);
		if (x1 < -strip1.getWidth()) {
			x2 += (speed * 3.5) * LwallService.scale * (gameTime / (float) 15);
			}
		// Each condition stays true once met and no position is reset, so earlier strips keep
		// moving while later ones start.
		if (x2 > loopWidth ) {
			x3 -= (speed * 3.5) * LwallService.scale * (gameTime / (float) 15);
		}
		if (x3 < -strip3.getWidth()) {
			this.x4 += (speed * 3.5) * LwallService.scale * (gameTime / (float) 15);
		}
		
		
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(strip1, x1, y1, null);
		canvas.drawBitmap(strip2, x2, y2, null);
		canvas.drawBitmap(strip3, x3, y3, null);
		canvas.drawBitmap(strip4, x4, y4, null);


	}
}
