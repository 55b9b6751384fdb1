/*
 * Slides a whole bitmap left from the origin by speed * scale * millis / 15 px per call; e.g.
 * speed 2, scale 1 and 30 ms give 4 px.
 */
package com.dordador.autochanger;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class SingleStripScroller {
	
	private Bitmap strip;
	private int xOffset;
	private int yOffset;
	private int speed;
	
	
	public SingleStripScroller(Bitmap s){
		strip = s;
		xOffset = 0;
		yOffset = 0;
		speed = Integer.parseInt(LWallSettings.scrollSpeed);
	}
	
	public void scroll(long millis){
		xOffset = (int)(xOffset - speed * LwallService.scale * (millis / 15f));
	}
	
	public void draw(Canvas c){
		c.drawBitmap(strip, xOffset, yOffset, null);
	}

}
