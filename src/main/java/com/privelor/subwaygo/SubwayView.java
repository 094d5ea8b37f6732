/*
 * Draws the bitmap resource named by the owner's level field, with zoom and drag. viewState drives
 * both onDraw and onTouchEvent: 100 stretches the image to fill the view, 200 shows it at its own
 * size at an offset, and 1000 shows it at twice its size. States 300 and 1100 mark a touch held in
 * 200 and 1000 for dragging. A press in a 40-pixel square at the top-left or bottom-right corner,
 * where zoom flags are drawn, cycles 100, 200, 1000 and back to 100; other presses zoom in from
 * 100 or start a drag. A new nonzero size resets the view to state 100.
 */
package com.privelor.subwaygo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.privelor.subwaymetro.R;

public class SubwayView extends View
{

	int viewState = 0;
	int viewHeight = 0;
	int viewWidth = 0;
	int imageWidth;
	int imageHeight;
	int offsetX = 0;
	int offsetY = 0;
	int zoomScale = 1;
	/**
	 * Last touch point. After a drag ends it holds that point mapped back into the fitted view,
	 * which the corner zoom keeps in place on screen.
	 */
	double touchX;
	double touchY;
	Bitmap fitBitmap = null;
	Bitmap zoomedBitmap = null;

	UserManualW4 owner;

	public SubwayView(UserManualW4 owner)
	{
		super(owner);
		this.owner = owner;
	}

	private void drawBitmapAt(int bitmapResId, Canvas canvas, int x, int y)
	{

		Bitmap b = BitmapFactory.decodeResource(this.getResources(), bitmapResId);

		if (b != null)
		{
			canvas.drawBitmap(b, x, y, null);
		}
	}

	@Override
	public void onDraw(Canvas canvas)
	{

		switch (viewState)
		{
		case 100:
		{
			// The fit bitmap is built once and reused until the size changes.
			if (fitBitmap != null)
			{
				canvas.drawBitmap(fitBitmap, 0, 0, null);
				break;
			}
			int id = owner.level;

			Bitmap b = BitmapFactory.decodeResource(this.getResources(), id);

			if (b != null)
			{
				imageWidth = b.getWidth();
				imageHeight = b.getHeight();

				// Separate x and y factors fill the view exactly, even if that changes the aspect
				// ratio: a 400x600 view and an 800x800 image give 0.5 and 0.75.
				float nx = (float) viewWidth / imageWidth;
				float ny = (float) viewHeight / imageHeight;

				Matrix matrix = new Matrix();
				matrix.postScale(nx, ny);
				fitBitmap = Bitmap.createBitmap(b, 0, 0, imageWidth,
						imageHeight, matrix, true);
				if (fitBitmap != null)
				{
					canvas.drawBitmap(fitBitmap, 0, 0, null);
				}
			}
			break;
		}
		case 200:
		case 300:
		{
			drawBitmapAt(owner.level, canvas, offsetX, offsetY);
			break;
		}
		case 1100:
		case 1000:
		{

			if (zoomedBitmap != null)
			{

				canvas.drawBitmap(zoomedBitmap, offsetX, offsetY, null);

				break;
			}

			// draw bitmap
			Bitmap b = BitmapFactory.decodeResource(this.getResources(), owner.level);
			if (b != null)
			{

				imageWidth = b.getWidth();
				imageHeight = b.getHeight();

				Matrix matrix = new Matrix();
				matrix.postScale(zoomScale, zoomScale);

				zoomedBitmap = Bitmap.createBitmap(b, 0, 0, imageWidth,
						imageHeight, matrix, true);
				if (zoomedBitmap != null)
				{
					canvas.drawBitmap(zoomedBitmap, offsetX, offsetY, null);
				}

			}
			break;
		}
		default:
			break;

		}

		// draw zoom flags in the top-left and bottom-right corners
		drawBitmapAt(R.drawable.sw_flag_zoom, canvas, 10, 10);
		drawBitmapAt(R.drawable.sw_flag_zoom, canvas, viewWidth - 30,
				viewHeight - 30);

	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh)
	{
		viewHeight = h;
		viewWidth = w;

		// Only a nonzero size discards the cached fit bitmap and returns to the fitted state, so
		// the next draw rebuilds it for the new size.
		if (viewHeight > 0 && viewWidth > 0)
		{
			fitBitmap = null;
			viewState = 100;
		}
		Log.i("SubwayView", "onSizeChanged");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		switch (event.getAction())
		{
		case MotionEvent.ACTION_UP:
		{

			// Maps the release point back to fitted-view coordinates: offsetX -100, image 800,
			// zoom 1, view 400 and release x 100 give 200/800*400 = 100.
			if (viewState == 300)
			{

				double tx = event.getX();
				double ty = event.getY();

				touchX = (tx - offsetX) / imageWidth / zoomScale * viewWidth;
				touchY = (ty - offsetY) / imageHeight / zoomScale * viewHeight;

				viewState = 200;

			} else if (viewState == 1100)
			{

				double tx = event.getX();
				double ty = event.getY();

				touchX = (tx - offsetX) / imageWidth / zoomScale * viewWidth;
				touchY = (ty - offsetY) / imageHeight / zoomScale * viewHeight;

				viewState = 1000;

			}

			break;
		}
		case MotionEvent.ACTION_DOWN:
		{

			double tx = event.getX();
			double ty = event.getY();

			int flagRectWidth = 40;
			int flagRectHeight = 40;

			//check zoom-out flag
			if ((tx < flagRectWidth && ty < flagRectHeight)
					|| (tx > viewWidth - flagRectWidth && ty > viewHeight
							- flagRectHeight))
			{

				if (viewState == 100)
				{

					zoomScale = 1;

					// The offset keeps the image point under touchX at the same screen x: touchX
					// 100, view 400, image 800 and zoom 1 give -(200-100) = -100. For an image
					// larger than the view, the clamp then keeps its edges from moving inside the
					// view's edges.
					offsetX = (int) -(touchX / viewWidth * imageWidth
							* zoomScale - touchX);
					if (offsetX > 0)
					{
						offsetX = 0;
					} else if (offsetX + imageWidth * zoomScale < viewWidth)
					{
						offsetX = viewWidth - imageWidth * zoomScale;
					}

					offsetY = (int) -(touchY / viewHeight
							* imageHeight * zoomScale - touchY);
					if (offsetY > 0)
					{
						offsetY = 0;
					} else if (offsetY + imageHeight * zoomScale < viewHeight)
					{
						offsetY = viewHeight - imageHeight * zoomScale;

					}

					viewState = 200;
					invalidate();

				} else if (viewState == 200)
				{

					zoomScale = 2;

					offsetX = (int) -(touchX / viewWidth * imageWidth
							* zoomScale - touchX);
					if (offsetX > 0)
					{
						offsetX = 0;
					} else if (offsetX + imageWidth * zoomScale < viewWidth)
					{
						offsetX = viewWidth - imageWidth * zoomScale;
					}

					offsetY = (int) -(touchY / viewHeight
							* imageHeight * zoomScale - touchY);
					if (offsetY > 0)
					{
						offsetY = 0;
					} else if (offsetY + imageHeight * zoomScale < viewHeight)
					{
						offsetY = viewHeight - imageHeight * zoomScale;

					}

					viewState = 1000;

					invalidate();

				} else if (viewState == 1000)
				{

					viewState = 100;

					invalidate();

				}

				break;
			}

			// check zoom-in
			if (viewState == 100)
			{

				// A plain press in the fitted state shows the image at actual size with the
				// pressed point kept in place, the same mapping as the corner case.
				offsetX = (int) -(tx / viewWidth * imageWidth - tx);
				offsetY = (int) -(ty / viewHeight * imageHeight - ty);
				zoomScale = 1;

				viewState = 200;
				invalidate();

				touchX = tx;
				touchY = ty;

			} else if (viewState == 200)
			{

				// In states 200 and 1000 a press only records the start point and arms a drag.
				touchX = tx;
				touchY = ty;
				zoomScale = 1;
				viewState = 300;

			} else if (viewState == 1000)
			{

				touchX = tx;
				touchY = ty;

				zoomScale = 2;

				viewState = 1100;
			}

			break;
		}
		case MotionEvent.ACTION_MOVE:
		{

			if (viewState == 300 || viewState == 1100)
			{

				double tx = event.getX();
				double ty = event.getY();

				// touchX and touchY move only after a step past 20 pixels on either axis, so slow
				// moves add up until one exceeds it.
				double range = 20;
				if (!(Math.abs(tx - touchX) < range && Math.abs(ty - touchY) < range))
				{

					// The offset moves by the finger's step in the opposite direction and is
					// clamped as in the zoom cases.
					offsetX -= (tx - touchX);

					if (offsetX > 0)
					{
						offsetX = 0;
					} else if (offsetX + imageWidth
							* zoomScale < viewWidth)
					{
						offsetX = viewWidth - imageWidth * zoomScale;
					}

					offsetY -= (ty - touchY);
					if (offsetY > 0)
					{
						offsetY = 0;
					} else if (offsetY + imageHeight
							* zoomScale < viewHeight)
					{
						offsetY = viewHeight - imageHeight * zoomScale;
					}

					invalidate();

					touchX = tx;
					touchY = ty;

				} else
				{
					// small movements are consumed without logging
					return true;
				}
			}

			break;
		}
		}

		Log.i("SubwayView", "onTouchEvent");

		return true;
	}
}
