/*
 * Shows one picture received as a byte stream, lets the user zoom and pan it, and forwards key
 * presses to a listener as action codes. onDraw decodes tileStream lazily and draws according to
 * viewState, while onTouchEvent changes viewState, zoom and the offsets and then invalidates. A
 * tap on either corner square cycles through fit-to-view, actual size and double size. A tap
 * elsewhere in fit mode jumps to actual size at that spot, and dragging pans. resetBitmap and
 * onSizeChanged can put the view back into fit mode.
 */
package com.privelor.subwaygo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.privelor.ideago.callback.VarargsCallback;
import com.privelor.subwaymetro.R;

import java.io.ByteArrayInputStream;

public class TileVw3 extends View {

	private VarargsCallback listener;
	/**
	 * This stream is read only when state 100 has no sourceBitmap. The decoded bitmap is kept
	 * afterwards, so a new stream appears only after resetBitmap drops the old bitmap.
	 */
	public ByteArrayInputStream tileStream = null;
	/**
	 * 100 fits the whole picture to the view, 200 shows it at actual size and 1000 at double size.
	 * 300 and 1100 are those last two states while a finger is down and dragging.
	 */
	int viewState = 0;
	int viewHeight = 0;
	int viewWidth = 0;
	/**
	 * This is the screen position of the drawn bitmap's top-left corner. The pan clamps keep it
	 * between the view size minus the image size times zoom, and 0.
	 */
	int offsetX = 0;
	int offsetY = 0;
	int zoom = 1;
	int imageWidth;
	int imageHeight;

	int pendingReset = 0;
	/**
	 * scaledBitmap is the fit-to-view copy and zoomedBitmap the double-size copy. Both are built
	 * from sourceBitmap when first needed and reused until cleared.
	 */
	Bitmap scaledBitmap = null;
	Bitmap zoomedBitmap = null;
	Bitmap cachedBitmap = null;
	Bitmap sourceBitmap = null;

	/**
	 * While dragging, this holds the last finger position. After a drag ends, it holds the point
	 * under the finger mapped back into fit-view coordinates, which the next corner zoom keeps in
	 * place.
	 */
	double touchStartX;
	double touchStartY;

	public TileVw3(Context context, AttributeSet attrs) {
		super(context, attrs);

		setFocusable(true);
		setBackgroundColor(Color.BLACK);

		Log.d("TitleV3", "newTileView");
	}

	private void notifyListener() {
		if (listener != null) {
			// Passes the action first and the view state second; PlayGoW3Callback reads them
			// in that order.
			listener.call(keyAction, viewState);
		}
	}

	private int keyAction = 0;

	public final void setListener(VarargsCallback listener) {
		this.listener = listener;
	}

	private void drawZoomFlag(Canvas canvas, int x, int y) {
		Bitmap flag = BitmapFactory.decodeResource(getResources(), R.drawable.sw_flag_zoom);
		if (flag != null) {
			canvas.drawBitmap(flag, x, y, null);
		}
	}

	public static void logStopLooping() {
		Log.i("TitleV3", "Stop looping the child thread's message queue");
	}

	public final void redraw() {
		this.invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		switch (viewState) {
				case 100:
				if (scaledBitmap != null) {
					canvas.drawBitmap(scaledBitmap, 0, 0, null);
				} else {
					// The picture is decoded once per reset. A null result leaves sourceBitmap
					// null, and the break below skips straight to the flags.
					if (sourceBitmap == null) {
						sourceBitmap = BitmapFactory.decodeStream(tileStream);
						if (sourceBitmap == null) {
							break;
						}
						imageWidth = sourceBitmap.getWidth();
						imageHeight = sourceBitmap.getHeight();
					}
					// Width and height are scaled separately, so the aspect ratio is not kept: a
					// 1200x1600 picture in a 480x800 view gets factors 0.4 and 0.5.
					float scaleWidth = (float) viewWidth / imageWidth;
					float scaleHeight = (float) viewHeight / imageHeight;

					Matrix matrix = new Matrix();
					matrix.postScale(scaleWidth, scaleHeight);
					scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, imageWidth, imageHeight, matrix, true);

					if (scaledBitmap != null) {
						canvas.drawBitmap(scaledBitmap, 0, 0, null);
					}
				}
					break;
				case 200:
				case 300: {
					if (sourceBitmap != null) {
						canvas.drawBitmap(sourceBitmap, offsetX, offsetY, null);
					}
				}
					break;
				case 1000:
				case 1100:
				if (zoomedBitmap != null) {
					canvas.drawBitmap(zoomedBitmap, offsetX, offsetY, null);
				} else {
					if (sourceBitmap != null) {
						Matrix matrix = new Matrix();
						matrix.postScale(zoom, zoom);
						zoomedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, imageWidth, imageHeight, matrix, true);

						if (zoomedBitmap != null) {
							canvas.drawBitmap(zoomedBitmap, offsetX, offsetY, null);
						}
					}
				}
				default:
				break;
		}

		drawZoomFlag(canvas, 10, 10);
		drawZoomFlag(canvas, viewWidth - 30, viewHeight - 30);
	}

	/**
	 * Drops the decoded picture and its scaled forms, so the next draw decodes tileStream, and sets
	 * the state back to 100 only when a live picture was there.
	 */
	public final void resetBitmap() {
		if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			sourceBitmap.recycle();
			sourceBitmap = null;
			scaledBitmap = null;
			zoomedBitmap = null;
			viewState = 100;
		}
	}

	@Override
	protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
		viewWidth = newWidth;
		viewHeight = newHeight;

		pendingReset = 0;

		// Clearing scaledBitmap makes the next draw rescale to the new size. A zero-size layout
		// keeps the current state.
		if (viewHeight > 0 && viewWidth > 0) {

			scaledBitmap = null;
			viewState = 100;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keypad digits and the D-pad map onto the same codes: centre or 0 sends 800, up and left
		// send 100, right and down send 600, and D sends 900. Only the four direction pairs also
		// redraw.
		switch (keyCode) {
			case KeyEvent.KEYCODE_0:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				keyAction = 800;
				notifyListener();
			break;
			case KeyEvent.KEYCODE_2:
			case KeyEvent.KEYCODE_DPAD_UP:
				keyAction = 100;
				notifyListener();
				this.invalidate();
			break;
			case KeyEvent.KEYCODE_4:
			case KeyEvent.KEYCODE_DPAD_LEFT:
				keyAction = 100;
				notifyListener();
				this.invalidate();
			break;
			case KeyEvent.KEYCODE_6:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				keyAction = 600;
				notifyListener();
				this.invalidate();
			break;
			case KeyEvent.KEYCODE_8:
			case KeyEvent.KEYCODE_DPAD_DOWN:
				keyAction = 600;
				notifyListener();
				this.invalidate();
			break;
			case KeyEvent.KEYCODE_D:
				keyAction = 900;
				notifyListener();
			break;
			default:
			break;
		}
		Log.i("TitleV3", String.format("keyCode:%d", keyCode));
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int touchCount = event.getPointerCount();

		if (touchCount < 2) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					double x = event.getX();
					double y = event.getY();

					// A hit in the 40-pixel square at the top-left or bottom-right corner cycles
					// 100 to 200 to 1000 and back to 100. In 300 or 1100 it does nothing.
					if (x < 40 && y < 40 || x > (viewWidth - 40) && y > (viewHeight - 40)) {
						if (viewState == 100) {
							zoom = 1;
							// Picks the offset that keeps the stored point touchStartX at the same
							// screen x. With view width 480, image width 1200 and touchStartX 240,
							// picture x 600 lands at 240, giving an offset of -360 before
							// clamping.
							offsetX = (int) -(touchStartX / viewWidth * imageWidth * zoom - touchStartX);

							if (offsetX > 0) {
								offsetX = 0;
							} else if (offsetX + imageWidth * zoom < viewWidth) {
								offsetX = viewWidth - imageWidth * zoom;
							}

							offsetY = (int) -(touchStartY / viewHeight * imageHeight * zoom - touchStartY);

							if (offsetY > 0) {
								offsetY = 0;
							} else if (offsetY + imageHeight * zoom < viewHeight) {
								offsetY = viewHeight - imageHeight * zoom;
							}
							viewState = 200;
							invalidate();
						} else if (viewState == 200) {
							// Same anchor at double size: with the numbers above, -(240/480*1200*2
							// - 240) gives -960.
							zoom = 2;
							offsetX = (int) -(touchStartX / viewWidth * imageWidth * zoom - touchStartX);

							if (offsetX > 0) {
								offsetX = 0;
							} else if (offsetX + imageWidth * zoom < viewWidth) {
								offsetX = viewWidth - imageWidth * zoom;
							}

							offsetY = (int) -(touchStartY / viewHeight * imageHeight * zoom - touchStartY);

							if (offsetY > 0) {
								offsetY = 0;
							} else if (offsetY + imageHeight * zoom < viewHeight) {
								offsetY = viewHeight - imageHeight * zoom;
							}
							viewState = 1000;
							invalidate();
						} else if (viewState == 1000) {
							viewState = 100;
							invalidate();
						}
					} else if (viewState == 100) {
						// Same anchor rule, using the tap itself as the point, but without
						// clamping. The tap is stored for the next corner zoom.
						offsetX = (int) -((x / viewWidth) * imageWidth - x);
						offsetY = (int) -((y / viewHeight) * imageHeight - y);
						zoom = 1;
						viewState = 200;
						invalidate();
						touchStartX = x;
						touchStartY = y;
					} else if (viewState == 200) {
						// A touch in a zoomed state starts a drag, and the finger position becomes
						// the reference for ACTION_MOVE.
						touchStartX = x;
						touchStartY = y;
						zoom = 1;
						viewState = 300;
					} else if (viewState == 1000) {
						touchStartX = x;
						touchStartY = y;
						zoom = 2;
						viewState = 1100;
					}
				}
				break;
				case MotionEvent.ACTION_UP: {
					if (viewState == 300) {
						double x = event.getX();
						double y = event.getY();
						// Maps the finger's spot in the zoomed picture back to fit-view
						// coordinates. With x 240, offset -360, image width 1200, zoom 1 and view
						// width 480, (240+360)/1200*480 gives 240.
						touchStartX = (x - offsetX) / imageWidth / zoom * viewWidth;
						touchStartY = (y - offsetY) / imageHeight / zoom * viewHeight;
						viewState = 200;
					} else if (viewState == 1100) {
						double x = event.getX();
						double y = event.getY();
						touchStartX = (x - offsetX) / imageWidth / zoom * viewWidth;
						touchStartY = (y - offsetY) / imageHeight / zoom * viewHeight;
						viewState = 1000;
					}
				}
				break;
				case MotionEvent.ACTION_MOVE: {
					if (viewState == 300 || viewState == 1100) {
						double x = event.getX();
						double y = event.getY();

						// Moves under 20 pixels on both axes are dropped without updating
						// touchStart, so small movements add up until they pass the threshold.
						if (Math.abs(x - touchStartX) < 20 && Math.abs(y - touchStartY) < 20) {
							return true;
						}

						// The finger's movement is subtracted from the offset, which is then
						// clamped: a 1200-wide picture at zoom 1 in a 480-wide view stays between
						// -720 and 0.
						offsetX -= (x - touchStartX);
						if (offsetX > 0) {
							offsetX = 0;
						} else if (offsetX + imageWidth * zoom < viewWidth) {
							offsetX = viewWidth - imageWidth * zoom;
						}

						offsetY -= (y - touchStartY);
						if (offsetY > 0) {
							offsetY = 0;
						} else if (offsetY + imageHeight * zoom < viewHeight) {
							offsetY = viewHeight - imageHeight * zoom;
						}
						invalidate();
						touchStartX = x;
						touchStartY = y;
					}
				}
				break;
				default:
					break;
			}
			Log.i("SubwayView", "onTouchEvent");
		}
		return true;
	}
}
