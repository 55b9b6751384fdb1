/*
 * Cuts a screen-sized bitmap into a three-by-three grid, with the centre cell split into a left
 * half and a right half, and on each update pushes every piece outward. Corners move diagonally,
 * edge tiles move straight out, and the two centre halves move sideways at double speed. Each tile
 * keeps its own position, which update changes and draw reads to paint all ten pieces.
 */
package com.dordador.autochanger;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class GridScroller {
	private int tileWidth;
	private int tileHeight;
	private int gridHeight;
	private float tileAx;
	private float tileAy;
	private float tileBx;
	/**
	 * Coordinates that never change, such as tileBy, tileDx and tileEy, are ints; only the axis a
	 * tile moves along is a float.
	 */
	private int tileBy;
	private float tileCx;
	private float tileCy;
	private int tileDx;
	private float tileDy;
	private float tileEx;
	private int tileEy;
	private int tileFx;
	private float tileFy;
	private float tileGx;
	private float tileGy;
	private float tileHx;
	private int tileHy;	
	private float tileIx;
	private float tileIy;
	private float tileJx;
	private int tileJy;
	private Bitmap tileA;
	private Bitmap tileB;
	private Bitmap tileC;
	private Bitmap tileD;
	private Bitmap tileE;
	private Bitmap tileF;
	private Bitmap tileG;
	private Bitmap tileH;
	private Bitmap tileI;
	private Bitmap tileJ;
	private float speed;

	public GridScroller(Bitmap bmp, int screenWidth, int screenHeight) {
	
		// Integer division: a 720 by 1280 screen gives 240 by 426 tiles, and the bottom row starts
		// at 1280 * 2 / 3 = 853, so it ends at 1279, inside the bitmap.
		this.tileWidth = screenWidth / 3;
		this.tileHeight = screenHeight / 3;
		this.gridHeight = screenHeight;

		this.tileAx = 0;
		this.tileAy = 0;
		this.tileBx = 0;
		this.tileBy = screenHeight * 1 / 3;
		this.tileCx = 0;
		this.tileCy = screenHeight * 2 / 3;
		this.tileDx = screenWidth * 1 / 3;
		this.tileDy = 0;
		this.tileEx = screenWidth * 1 / 3;
		this.tileEy = screenHeight * 1 / 3;
		this.tileFx = screenWidth * 1 / 3;
		this.tileFy = screenHeight * 2 / 3;
		this.tileGx = screenWidth * 2 / 3;
		this.tileGy = 0;
		this.tileHx = screenWidth * 2 / 3;
		this.tileHy = screenHeight * 1 / 3;
		this.tileIx = screenWidth * 2 / 3;
		this.tileIy = screenHeight * 2 / 3;
		// Tile J is the right half of the centre cell: its x is one tile width plus half a tile,
		// for example 240 + 120 = 360.
		this.tileJx = (screenWidth * 1 / 3)+(this.tileWidth/2);
		this.tileJy = screenHeight * 1 / 3;
		this.tileA = Bitmap.createBitmap(bmp, (int) tileAx, (int) tileAy, this.tileWidth,
				this.tileHeight);
		this.tileB = Bitmap.createBitmap(bmp, (int) tileBx, tileBy, this.tileWidth,
				this.tileHeight);		
		this.tileC = Bitmap.createBitmap(bmp, (int) tileCx, (int) tileCy, this.tileWidth,
				this.tileHeight);
		
		this.tileD = Bitmap.createBitmap(bmp, tileDx, (int) tileDy, this.tileWidth,
				this.tileHeight);
		// Tile E is the left half of the centre cell, hence the half width; E and J together cover
		// that cell.
		this.tileE = Bitmap.createBitmap(bmp, (int) tileEx, tileEy, this.tileWidth/2,
				this.tileHeight);
		this.tileF = Bitmap.createBitmap(bmp, tileFx, (int) tileFy, this.tileWidth,
				this.tileHeight);
		
		this.tileG = Bitmap.createBitmap(bmp, (int) tileGx, (int) tileGy, this.tileWidth,
				this.tileHeight);
		this.tileH = Bitmap.createBitmap(bmp, (int) tileHx, tileHy, this.tileWidth,
				this.tileHeight);
		this.tileI = Bitmap.createBitmap(bmp, (int) tileIx, (int) tileIy, this.tileWidth,
				this.tileHeight);
		
		this.tileJ = Bitmap.createBitmap(bmp, (int) tileJx, tileJy, this.tileWidth/2,
				this.tileHeight);
		
		

		// The default setting "3" gives 2.65; a non-numeric setting makes parseInt throw.
		this.speed = Integer.parseInt(LWallSettings.scrollSpeed) -0.35f;

	}

	public void update(long gameTime) {
		// Positions are floats, so steps below one pixel still add up.
		tileAy -= (speed *LwallService.scale * (gameTime / (float) 15));
		tileAx -= (speed *LwallService.scale * (gameTime / (float) 15));
		tileBx -= (speed *LwallService.scale * (gameTime / (float) 15));
		tileCy += (speed *LwallService.scale * (gameTime / (float) 15));
		tileCx -= (speed *LwallService.scale * (gameTime / (float) 15));
		tileDy -= (speed *LwallService.scale * (gameTime / (float) 15));
		// E and J move twice as far: with speed 2.65, scale 1 and gameTime 30 they shift 10.6
		// pixels while the others shift 5.3.
		tileEx -= (speed * 2.0f *LwallService.scale * (gameTime / (float) 15));		
		tileFy += (speed *LwallService.scale * (gameTime / (float) 15));
		tileGy -= (speed *LwallService.scale * (gameTime / (float) 15));	
		tileGx += (speed *LwallService.scale * (gameTime / (float) 15));
		tileHx += (speed *LwallService.scale * (gameTime / (float) 15));
		tileIx += (speed *LwallService.scale * (gameTime / (float) 15));		
		tileIy += (speed *LwallService.scale * (gameTime / (float) 15));
		tileJx += (speed * 2.0f *LwallService.scale * (gameTime / (float) 15));		
	}

	/**
	 * Later tiles are painted over earlier ones wherever they overlap.
	 */
	public void draw(Canvas canvas) {
		canvas.drawBitmap(tileA, tileAx, tileAy, null);
		canvas.drawBitmap(tileB, tileBx, tileBy, null);
		canvas.drawBitmap(tileC, tileCx, tileCy, null);
		canvas.drawBitmap(tileD, tileDx, tileDy, null);
		canvas.drawBitmap(tileE, tileEx, tileEy, null);
		canvas.drawBitmap(tileF, tileFx, tileFy, null);
		canvas.drawBitmap(tileG, tileGx, tileGy, null);
		canvas.drawBitmap(tileH, tileHx, tileHy, null);
		canvas.drawBitmap(tileI, tileIx, tileIy, null);
		canvas.drawBitmap(tileJ, tileJx, tileJy, null);
	}

}
