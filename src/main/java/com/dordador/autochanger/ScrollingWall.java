/*
 * Splits one image into four quarter tiles, each half the screen wide and high, placed in the four
 * screen quadrants so together they show the image's top-left screen-sized region. Each frame the
 * caller runs update with the elapsed time, then draw. Update pushes the tiles outward through the
 * shared position fields, and draw paints them at those positions.
 */
package com.dordador.autochanger;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ScrollingWall {
    private int tileWidth;
    int tileHeight;
    private int screenHeight;
    float firstTileX, firstTileY;
    private float fourthTileX;

    private float fourthTileY;
    private float thirdTileX;

    private float thirdTileY;
    private float secondTileX;

    private float secondTileY;
    private Bitmap firstTile;

    private Bitmap fourthTile;

    private Bitmap thirdTile;

    private Bitmap secondTile;

    private float speed;

    public ScrollingWall(Bitmap image, int screenWidth, int screenHeight)
    {
        // Integer halves drop odd pixels: a 1081-wide screen gives 540-wide tiles, so the right
        // tiles start at 540 and one pixel column is left uncovered.
        tileWidth = screenWidth / 2;
        tileHeight = screenHeight / 2;
        this.screenHeight = screenHeight;
        firstTileX = 0;
        firstTileY = 0;

        secondTileX = tileWidth;
        secondTileY = 0;

        thirdTileX= 0;
        thirdTileY = screenHeight / 2;

        fourthTileX= screenWidth / 2;
        fourthTileY = screenHeight / 2;

        // Each crop must lie inside the image, so the image must be at least twice a tile's width
        // and height, or createBitmap throws.
        firstTile = Bitmap.createBitmap(image,(int) firstTileX,(int) firstTileY,tileWidth, tileHeight);
        secondTile = Bitmap.createBitmap(image,(int) secondTileX,(int) secondTileY,tileWidth, tileHeight);
        thirdTile = Bitmap.createBitmap(image,(int) thirdTileX,(int) thirdTileY,tileWidth, tileHeight);
        fourthTile = Bitmap.createBitmap(image,(int) fourthTileX,(int) fourthTileY,tileWidth, tileHeight);
        // A setting of "1.0" gives a speed of 0.65, while a non-numeric setting makes parseFloat
        // throw.
        speed = Float.parseFloat(LWallSettings.scrollSpeed) - 0.35f;

    }

    // Moves each quarter tile diagonally away from the centre.
    public void update(long time) {

        // Positions are floats, so steps below one pixel still add up.
        firstTileY -= (speed * LwallService.scale) * (time /15.0f);
        // The step per axis is speed times scale times time over 15. For example, speed 0.65,
        // scale 1 and time 30 move each tile 1.3 pixels per axis.
        firstTileX -= (speed * LwallService.scale) * (time /15.0f);

        secondTileY -= (speed * LwallService.scale)* (time /15.0f);
        secondTileX += (speed * LwallService.scale)* (time /15.0f);

        thirdTileY += (speed * LwallService.scale)* (time /15.0f);
        thirdTileX -= (speed * LwallService.scale)* (time /15.0f);

        fourthTileY += (speed * LwallService.scale)* (time /15.0f);
        fourthTileX += (speed * LwallService.scale)* (time /15.0f);



    }

    /**
     * A null paint draws each tile with default settings at its current float position.
     */
    public void draw(Canvas canvas) {
        canvas.drawBitmap(firstTile, firstTileX, firstTileY, null);
        canvas.drawBitmap(secondTile, secondTileX , secondTileY, null);
        canvas.drawBitmap(thirdTile, thirdTileX, thirdTileY, null);
        canvas.drawBitmap(fourthTile, fourthTileX, fourthTileY, null);
    }

}
