package com.raltatec.ssg.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The action bar's drawer indicator: three bars that turn into a back arrow as the progress goes
 * from 0 (drawer closed) to 1 (drawer open), mirrored when isLayoutRtl() is true.
 */
public abstract class DrawerArrowDrawable extends Drawable {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int size;
	private float progress;

	public DrawerArrowDrawable(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		size = Math.round(24 * density);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * density);
	}

	public abstract boolean isLayoutRtl();

	public void setProgress(float progress) {
		this.progress = progress;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		float half = size * 0.375f;
		float gap = size * 0.25f;
		float head = half * 0.75f;
		canvas.save();
		canvas.translate(bounds.exactCenterX(), bounds.exactCenterY());
		if (isLayoutRtl()) {
			canvas.scale(-1, 1);
		}
		// The bars are drawn as an arrow pointing right; half a turn makes it point back.
		canvas.rotate(180 * progress);
		canvas.drawLine(-half, 0, half, 0, paint);
		for (int side = -1; side <= 1; side += 2) {
			canvas.drawLine(-half + (2 * half - head) * progress, side * (gap + (head - gap) * progress),
					half, side * gap * (1 - progress), paint);
		}
		canvas.restore();
	}

	@Override
	public int getIntrinsicWidth() {
		return size;
	}

	@Override
	public int getIntrinsicHeight() {
		return size;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
