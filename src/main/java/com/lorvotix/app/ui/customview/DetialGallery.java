/*
 * Gallery that adds pinch zoom, double-tap zoom and vertical snapping to its selected child when
 * that child is a DetailImageView; other children get plain Gallery behaviour. The two-argument
 * constructor's touch listener turns two-finger moves into zoomTo calls, onTouchEvent feeds every
 * event to a double-tap detector and re-aligns an oversized image when the finger lifts, and
 * onScroll resets the zoom while still scrolling. Each handler re-reads getSelectedView into the
 * shared imageView field before using it.
 */
package com.lorvotix.app.ui.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

public class DetialGallery extends Gallery {

	private GestureDetector gestureScanner = new GestureDetector(new MySimpleGesture());
	private DetailImageView imageView;

	public DetialGallery(Context context) {
		super(context);
	}

	public DetialGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DetialGallery(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Only this constructor sets the pinch listener; the other two
		// constructors leave it unset.
		this.setOnTouchListener(new OnTouchListener() {
			// Finger spread captured at the first two-finger move after ACTION_DOWN, with zero
			// meaning not yet captured; later moves scale against it, so a spread of 100 then 150
			// zooms to 1.5 times the starting scale.
			float baseValue;
            float originalScale;
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				View view = DetialGallery.this.getSelectedView();
				
				if(view instanceof DetailImageView){
					imageView = (DetailImageView)view;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        baseValue = 0;
                        originalScale = imageView.getScale();
                    }
                    if(event.getAction() == MotionEvent.ACTION_MOVE) {
                        if(event.getPointerCount()==2){
                            float x = event.getX(0) - event.getX(1);
                            float y = event.getY(0) - event.getY(1);
                            //两个触点之间的距离，是斜边的长度
                            float value = (float) Math.sqrt(x * x + y * y);
                            if (baseValue == 0) {
                                baseValue = value;
                            } else {
                                float scale = value / baseValue;
								// x is getX(0) minus getX(1), so x plus getX(1) is the first
								// finger's position, and likewise for y; the zoom centres on that
								// finger.
								imageView.zoomTo(originalScale*scale,(x+event.getX(1)),(y+event.getY(1)));
                            }
                        }
                    }
				}
				return false;//让touch事件继续分发
			}
		});
	}

	/**
	 * Gallery scrolling runs in every branch; for a DetailImageView the zoom is also animated to
	 * getScaleRate when the scaled image fits the screen both ways, and to three times that rate
	 * when it is larger either way.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		View view = DetialGallery.this.getSelectedView();

		if (view instanceof DetailImageView) {
			imageView = (DetailImageView) view;
			float[] v = new float[9];
			Matrix m = imageView.getImageMatrix();
			m.getValues(v);

			float width = imageView.getScale()*imageView.getImageWidth();
			float height = imageView.getScale()*imageView.getImageHeight();
			if ((int) width <= imageView.screenWidth
					&& (int) height <= imageView.screenHeight) {
				
				super.onScroll(e1, e2, distanceX, distanceY);

				imageView.zoomTo(imageView.getScaleRate(),
						imageView.screenWidth / 2, imageView.screenHeight / 2,
						200f);
			} else {
				super.onScroll(e1, e2, distanceX, distanceY);

				imageView.zoomTo(imageView.getScaleRate()*3,
						imageView.screenWidth / 2, imageView.screenHeight / 2,
						200f);
			}
		} else {
			super.onScroll(e1, e2, distanceX, distanceY);
		}

		return false;
	}

	/**
	 * Returns false without the Gallery's own fling handling, so flings are ignored.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event reaches the double-tap detector first, whatever the Gallery does with it
		// afterwards.
		gestureScanner.onTouchEvent(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			View view = DetialGallery.this.getSelectedView();

			if (view instanceof DetailImageView) {
				imageView = (DetailImageView) view;
				float width = imageView.getScale()*imageView.getImageWidth();
				float height = imageView.getScale()*imageView.getImageHeight();
				if ((int) width > imageView.screenWidth
						|| (int) height > imageView.screenHeight) {

					float[] v = new float[9];
					Matrix m = imageView.getImageMatrix();
					m.getValues(v);
					
					float top = v[Matrix.MTRANS_Y];
					float bottom = top + height;
					
					// Example: a top of 30 moves the image up 30; with height 1000 and top -600
					// the bottom is 400, so on an 800 high screen it moves down 400.
					if (top > 0) {
						imageView.postTranslateDur(-top, 200f);
					}
					Log.i("manga", "bottom:"+bottom);
					if (bottom < imageView.screenHeight) {
						imageView.postTranslateDur(imageView.screenHeight
								- bottom, 200f);
					}
				}
			}
			break;
		}

		
		return super.onTouchEvent(event);
	}

	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			View view = DetialGallery.this.getSelectedView();

			if (view instanceof DetailImageView) {
				imageView = (DetailImageView) view;
				// Above the base rate it zooms back to it; otherwise a base rate over 1 zooms to
				// three times it and one of 1 or less zooms to 1.0, so a base of 0.5 toggles
				// between 0.5 and 1.0.
				if (imageView.getScaleRate() > 1.0) {
					if (imageView.getScale() > imageView.getScaleRate()) {
						imageView.zoomTo(imageView.getScaleRate(),
								imageView.screenWidth / 2,
								imageView.screenHeight / 2, 200f);
					} else {
						imageView.zoomTo(imageView.getScaleRate() * 3,
								imageView.screenWidth / 2,
								imageView.screenHeight / 2, 200f);
					}
				} else {
					if (imageView.getScale() > imageView.getScaleRate()) {
						imageView.zoomTo(imageView.getScaleRate(),
								imageView.screenWidth / 2,
								imageView.screenHeight / 2, 200f);
					} else {
						imageView.zoomTo(1.0f, imageView.screenWidth / 2,
								imageView.screenHeight / 2, 200f);
					}
				}
			}

			return true;
		}
	}

}
