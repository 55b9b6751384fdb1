/*
 * Cuts a bitmap into three vertical thirds and moves them one after another. The left third rises
 * until it has fully left the top, then the middle descends, and once it is below h the right
 * third rises.
 */
package com.dordador.autochanger;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class TripleStripScroller {
	
	private int maxOffset;
	private int xMiddle;
	private int xRight;
	private int yMiddle;
	private int yRight;
	private int xLeft;
	private int yLeft;
	private Bitmap leftStrip;
	private Bitmap middleStrip;
	private Bitmap rightStrip;
	private int stripWidth;
	private int stripHeight;
	private int speed;
	
	
	public TripleStripScroller(Bitmap b, int w, int h){
		// b must be at least w by h pixels; for w = 1080 the strips start at x = 0, 360 and 720.
		stripWidth = w/3;
		stripHeight = h;
		maxOffset = h;
		xLeft = 0;
		yLeft = 0;
		xMiddle = (w * 1)/3;
		yMiddle = 0;
		xRight = (w * 2)/3;
		yRight = 0;
		leftStrip = Bitmap.createBitmap(b, xLeft, yLeft, stripWidth, stripHeight); 
		middleStrip = Bitmap.createBitmap(b, xMiddle, yMiddle, stripWidth, stripHeight);
		rightStrip = Bitmap.createBitmap(b, xRight, yRight, stripWidth, stripHeight);
		speed = Integer.parseInt(LWallSettings.scrollSpeed) + 1;
	}
	
	public void scroll(long millis){
		// Each step is speed * 2.5 * scale * millis / 10 px, with speed one above the setting;
		// e.g. setting 1, scale 1 and 20 ms give 10 px.
		yLeft = (int)(yLeft - speed * 2.5d * LwallService.scale * (millis / 10f));
		if (yLeft< - leftStrip.getHeight()){
			yMiddle = (int)(yMiddle + speed * 2.5d * LwallService.scale * (millis / 10f));
		}
		if (yMiddle >  maxOffset){
			yRight = (int)(yRight - speed * 2.5d * LwallService.scale * (millis / 10f));
		}
	}
	
	public void draw(Canvas c){
		c.drawBitmap(leftStrip, xLeft, yLeft, null);
		c.drawBitmap(middleStrip, xMiddle, yMiddle, null);
		c.drawBitmap(rightStrip, xRight, yRight, null);
	}

}
