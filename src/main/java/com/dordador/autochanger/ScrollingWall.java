package com.dordador.autochanger;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ScrollingWall {
    private int firstTileW;
    int firstTileH;
    private int screenHeight;
    int firstTileX, firstTileY;
    private int fourthTileX;

    private int fourthTileY;
    private int thirdTileX;

    private int thirdTileY;
    private int secondTileX;

    private int secondTileY;
    private Bitmap firstTile;

    private Bitmap fourthTile;

    private Bitmap thirdTile;

    private Bitmap secondTile;

    private float speed;

    public ScrollingWall(Bitmap image, int screenWidth, int screenHeight)
    {
        // Integer halving leaves the last column or row unused when a dimension is odd.
        firstTileW = screenWidth / 2;
        firstTileH = screenHeight / 2;
        this.screenHeight = screenHeight;
        firstTileX = 0;
        firstTileY = 0;

        secondTileX = firstTileW;
        secondTileY = 0;

        thirdTileX= 0;
        thirdTileY = screenHeight / 2;

        fourthTileX= screenWidth / 2;
        fourthTileY = screenHeight / 2;

        // Each crop offset is also the tile's starting draw position, so the four quarters first
        // appear as the whole image. The image must be at least screen-sized, or createBitmap
        // throws.
        firstTile = Bitmap.createBitmap(image,firstTileX,firstTileY,firstTileW, firstTileH);
        secondTile = Bitmap.createBitmap(image,secondTileX,secondTileY,firstTileW, firstTileH);
        thirdTile = Bitmap.createBitmap(image,thirdTileX,thirdTileY,firstTileW, firstTileH);
        fourthTile = Bitmap.createBitmap(image,fourthTileX,fourthTileY,firstTileW, firstTileH);
        // A setting below 0.35 gives a negative speed, which moves the tiles toward the centre. A
        // non-numeric setting throws NumberFormatException.
        speed = Float.parseFloat(LWallSettings.scrollSpeed) - 0.35f;

    }

    // Moves each quarter tile diagonally away from the centre.
    public void update(long time) {

        // Each compound assignment narrows back to int, which truncates toward zero. With speed
        // 0.65, scale 1 and time 15, the step is 0.65, so a tile at 0 stays at 0 while one at 540
        // moves to 539. Steps below 1 can stall tiles near the origin.
        firstTileY -= (speed * LwallService.scale) * (time /15.0f);
        firstTileX -= (speed * LwallService.scale) * (time /15.0f);

        secondTileY -= (speed * LwallService.scale)* (time /15.0f);
        secondTileX += (speed * LwallService.scale)* (time /15.0f);

        thirdTileY += (speed * LwallService.scale)* (time /15.0f);
        thirdTileX -= (speed * LwallService.scale)* (time /15.0f);

        fourthTileY += (speed * LwallService.scale)* (time /15.0f);
        fourthTileX += (speed * LwallService.scale)* (time /15.0f);



    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(firstTile, firstTileX, firstTileY, null);
        canvas.drawBitmap(secondTile, secondTileX , secondTileY, null);
        canvas.drawBitmap(thirdTile, thirdTileX, thirdTileY, null);
        canvas.drawBitmap(fourthTile, fourthTileX, fourthTileY, null);
    }

}
