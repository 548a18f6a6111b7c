/*
 * Holds the one bitmap that AbstractCurlView draws.
 */
package curl;

import android.graphics.Bitmap;

/**
 * Stand-in for the page-curl renderer's page (an OpenGL mesh with a front and a back texture):
 * keeps the last texture it is given, whichever side; there is no curl to colour.
 */
public class CurlPage {
    private Bitmap texture;

    public void setTexture(Bitmap texture, int side) {
        this.texture = texture;
    }

    public void setColor(int color, int side) {
    }

    public Bitmap getTexture() {
        return texture;
    }
}
