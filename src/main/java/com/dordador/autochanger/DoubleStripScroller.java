/*
 * Splits a bitmap into left and right halves and slides them apart horizontally, both by the same
 * distance on each call.
 */
package com.dordador.autochanger;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class DoubleStripScroller {
	
	private int xRight;
	private int yRight;
	private int xLeft;
	private int yLeft;
	private Bitmap leftStrip;
	private Bitmap rightStrip;
	private int stripWidth;
	private int stripHeight;
	private float speed;
	
	
	public DoubleStripScroller(Bitmap b, int w, int h){
		// For w = 1080 each half is 540 px wide and the right one starts at x = 540; b must be at
		// least w by h pixels for createBitmap to succeed.
		stripWidth = w/2;
		stripHeight = h;
		xLeft = 0;
		yLeft = 0;
		xRight = w/2;
		yRight = 0;
		leftStrip = Bitmap.createBitmap(b, xLeft, yLeft, stripWidth, stripHeight); 
		rightStrip = Bitmap.createBitmap(b, xRight, yRight, stripWidth, stripHeight);
		speed = Integer.parseInt(LWallSettings.scrollSpeed);
	}
	
	/**
	 * Distance is speed * scale * millis / 15, truncated to int; e.g. speed 3, scale 1 and 30 ms
	 * move the left half 6 px left and the right half 6 px right.
	 */
	public void scroll(long millis){
		xLeft = (int)(xLeft - speed * LwallService.scale * (millis/15f));
		xRight = (int)(xRight + speed * LwallService.scale * (millis/15f));
	}
	
	public void draw(Canvas c){
		c.drawBitmap(leftStrip, xLeft, yLeft, null);
		c.drawBitmap(rightStrip, xRight, yRight, null);
	}

}
