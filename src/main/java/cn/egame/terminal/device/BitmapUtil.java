/*
 * Rounds bitmap corners in two steps: it first draws an anti-aliased rounded rectangle as a mask
 * on a new canvas, then draws the source bitmap through it.
 */
package cn.egame.terminal.device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class BitmapUtil {

  /**
   * A copy of the bitmap with its corners rounded to the radius in pixels.
   */
  public static Bitmap roundCorners(Bitmap bitmap, float radiusPx) {
    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radiusPx, radiusPx, paint);
    // SRC_IN keeps source pixels only where the mask has already drawn, so the corners outside the
    // rounded rectangle stay transparent in the ARGB_8888 output.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, 0, 0, paint);
    return output;
  }
}
