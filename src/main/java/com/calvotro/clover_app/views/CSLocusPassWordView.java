/*
 * Draws a 3x3 pattern-lock grid and turns a finger drag across its dots into a comma-separated
 * string of dot indexes. The first onDraw fits the grid into a centered square, loads and scales
 * the dot, line and arrow bitmaps, and builds the points. After that, onTouchEvent adds hit points
 * to selectedPoints, and on release it clears the path, marks it as an error, or passes the string
 * to the listener. A point's state is 0 normal, 1 selected or 2 error, and the state picks the
 * bitmaps drawn for it. Delayed clears run on a Timer and are posted back to the UI thread.
 */
package com.calvotro.clover_app.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.calvotro.clover_app.R;
import com.calvotro.ibetter.BitmapScaler;
import com.calvotro.ibetter.PatternPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class CSLocusPassWordView extends View
{
	/**
	 * Receives the finished pattern, such as "0,4,8,5". Input stays disabled after this call until
	 * resetPath or scheduleClear runs.
	 */
	public interface OnCompleteListener
	{
		void onComplete(String mPassword);
	}

	public static final int INDEX_ZERO = 0;

	/**
	 * After the first onDraw, both sizes hold the side of the square grid, which is the shorter of
	 * the view's width and height.
	 */
	public float viewWidth = 0;
	public float viewHeight = 0;
	/**
	 * Set by the first onDraw; the layout is computed only once, so later size changes do not move
	 * the points.
	 */
	public boolean initialized = false;

	// 画笔
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// 所有按钮
	public final PatternPoint[][] points = new PatternPoint[3][3];
	/**
	 * Half the height of the dot bitmap, after any scaling. A touch closer than this to a point's
	 * center hits that point, and each dot bitmap is drawn offset by this amount.
	 */
	public float hitRadius = 0f;
	// 线条连接的圆点
	public final ArrayList selectedPoints = new ArrayList();
	public Bitmap normalBitmap, lineBitmap,lineSemicircleBitmap,arrowBitmap;
	public Bitmap pressedBitmap,errorBitmap,lineErrorBitmap,lineSemicircleErrorBitmap,arrowErrorBitmap;
	/**
	 * True from an ACTION_DOWN that lands on a dot until the next ACTION_UP; moves are ignored
	 * while it is false.
	 */
	public boolean touchActive = false;
	// 轨迹延时清除
	public final long clearDelayMs = 1000;

	/**
	 * On release, a path shorter than this but longer than one dot is shown as an error.
	 */
	public int passwordMinLength = 4;
	// 设置是否可以进行操作
	public boolean inputEnabled = true;
	// 坐标转换
	public final Matrix matrix = new Matrix();
	// 用于回调
	public OnCompleteListener onCompleteListener;
	// 线条轨迹颜色透明度
	public int pathAlpha = 50;
	// 手势密码的key
	public String customKey = null;
	// 手指滑动时,轨迹是否跟随;
	public boolean showTail = false;
	// 跟踪当前手势的x坐标与y坐标.
	public float touchX, touchY;
	public final Timer timer = new Timer();
	/**
	 * The pending clear; it is cancelled when a new clear is scheduled or a new press starts, so
	 * an old clear cannot wipe a fresh path.
	 */
	public TimerTask clearTask = null;

	public CSLocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 寻找当前按下的点
	public final PatternPoint findPointAt(float x, float y) {
		// Scans row by row and returns the first point within hitRadius, with the touch
		// coordinates truncated to whole pixels. Points that are still null before the first
		// onDraw are skipped, so a touch then finds nothing.
		for ( int i = 0; i < points.length; i ++ ) {
			for ( int j = 0; j < points[i].length; j ++ ) {
				PatternPoint newPoint = points[i][j];
				if ( newPoint != null ) {
					float dx = newPoint.x - (int)x;
					float dy = newPoint.y - (int)y;
					if ( Math.sqrt(dy * dy + dx * dx) < hitRadius ) {
						return newPoint;
					}
				}
			}
		}
		return null;
	}

	// 在画完之后，延迟若干毫秒后，清除轨迹
	public final void scheduleClear(long delayMs) {
		// A delay of 0 or 1 clears at once; a longer delay keeps the path on screen until the
		// timer fires.
		if ( delayMs > 1 ) {
			if ( clearTask != null ) {
				clearTask.cancel();
			}

			// Applies only to the next draw, because onDraw sets pathAlpha back to the paint's
			// alpha after drawing the lines.
			pathAlpha = 130;
			postInvalidate();
			// The timer thread hands the clear to the UI thread, which also draws and handles
			// touches with the same points.
			clearTask = new TimerTask() {
				@Override
				public void run() {
					post(new Runnable() {
						@Override
						public void run() {
							resetPath();
							invalidate();
						}
					});
				}
			};
			timer.schedule(clearTask, delayMs);
		}
		else {
			resetPath();
			postInvalidate();
		}
	}

	// 绘制line
	public final void drawConnector(Canvas canvas, PatternPoint first, PatternPoint second) {
		// Rotates the canvas around first so the line runs along the positive x axis, stretches
		// the line bitmap to the distance between the points, draws the arrow, and then undoes the
		// rotation.
		float a = first.x;
		float b = first.y;
		float x = second.x;
		float y = second.y;

		float angle = 0.0F;
		float length =(float)Math.sqrt( ((double)first.x - second.x) * ((double)first.x - second.x) + ((double)first.y - second.y) * ((double)first.y - second.y));
		// The angle is in degrees, measured clockwise on screen because y grows downward: straight
		// down is 90, left is 180 and up is 270.
		if ( second.x == first.x ) {
			if ( y > b ) {
				angle = 90.0F;
			}
			else if ( y < b ) {
				angle = 270.0F;
			}
			else {
				angle = 0.0F;
			}
		}
		else if ( y == b ) {
			if ( x > a ) {
				angle = 0.0F;
			}
			else if ( x < a ) {
				angle = 180.0F;
			}
			else {
				angle = 0.0F;
			}
		}
		else if ( x > a ) {
			if ( y > b ) {
				// Down and to the right, for example from (0,0) to (100,100): atan2(100, 100)
				// gives 45 degrees.
				angle += (float)Math.toDegrees(Math.atan2(Math.abs(y - b), Math.abs(x - a)));
			}
			else if ( y < b ) {
				// Up and to the right, for example to (100,-100): 360 - 45 = 315.
				angle += 360.0F - (float)Math.toDegrees(Math.atan2(Math.abs(y - b),Math.abs(x - a)));
			}
			else {
				angle = 0.0F;
			}
		}
		else if ( x < a ) {
			if ( y > b ) {
				// Down and to the left, 90 plus the angle from the vertical: for example, to
				// (-100,100) gives 90 + 45 = 135.
				angle += 90.0F + (float)Math.toDegrees(Math.atan2(Math.abs(x - a), Math.abs(y - b)));
			}
			else if ( y < b ) {
				// Up and to the left, 270 minus the angle from the vertical: for example, to
				// (-100,-100) gives 270 - 45 = 225.
				angle += 270.0F - (float)Math.toDegrees(Math.atan2(Math.abs(x - a), Math.abs(y - b)));
			}
			else {
				angle = 0.0F;
			}
		}
		else {
			angle = 0.0F;
		}

		canvas.rotate(angle, a, b);
		// Only the starting point's error state picks the error bitmaps; the state of second is
		// not checked.
		if ( first.state == 2 ) {
			matrix.setScale((float)(length - lineSemicircleErrorBitmap.getWidth()) / lineErrorBitmap.getWidth(), 1.0F);
			matrix.postTranslate(a, b - lineErrorBitmap.getHeight() / 2.0F);
			canvas.drawBitmap(lineErrorBitmap, matrix, this.paint);
			canvas.drawBitmap(this.arrowErrorBitmap, a, b - arrowErrorBitmap.getHeight() / 2.0F, paint);
		}
		else {
			// The body is stretched so that the body plus the end cap covers the distance. For
			// example, length 200, cap 20 and a body 10 wide give a scale of 18.
			matrix.setScale((float)(length - lineSemicircleBitmap.getWidth()) / lineBitmap.getWidth(), 1.0F);
			matrix.postTranslate((float)a, (float)b - lineBitmap.getHeight() / 2.0F);
			canvas.drawBitmap(lineBitmap, matrix, paint);
			// The cap sits at the far end of the stretched body, just short of second.
			canvas.drawBitmap(lineSemicircleBitmap, (float)(a + length - lineSemicircleBitmap.getWidth()), (float)b - lineBitmap.getHeight() / 2.0F, paint);
			canvas.drawBitmap(arrowBitmap, (float)a, (float)b - arrowBitmap.getHeight() / 2.0F, paint);
		}
		// Rotating back leaves the canvas unrotated for the next connector and for the dots.
		canvas.rotate(-angle, a, b);
	}

	// 清除所有点
	public final void resetPath() {
		// Sets every selected point back to state 0, empties the path and turns input back on.
		// Callers must invalidate the view themselves to redraw it.
		Iterator iterator = this.selectedPoints.iterator();
		while ( iterator.hasNext() ) {
			PatternPoint checkpoint = (PatternPoint)iterator.next();
			checkpoint.state = 0;
		}
		this.selectedPoints.clear();
		this.inputEnabled = true;
	}

	// 获取设置手势密码Key;
	public String getCurrentKey() {
		// Falls back to the key "password" when no custom key has been set.
		return this.customKey != null ? this.customKey : "password";
	}

	// 获取用户自定义KEY;
	public String getCustomKey() {
		return this.customKey;
	}

	// 获取设置手势密码;
	public String getPassword( ) {
		// Mode 0 opens a private preferences file. The call returns an empty string when nothing
		// is stored under the key.
		SharedPreferences settings = getContext().getSharedPreferences(getSharedPreferenceName(), 0);
		String spKey = getCurrentKey();
		return settings.getString(spKey, "");
	}

	// 返回最小长度;
	public int getPasswordMinLength() {
		return this.passwordMinLength;
	}

	// 返回当前类对应的SharedPreferenceName
	public String getSharedPreferenceName() {
		// Uses the runtime class name, so each subclass reads its own preferences file.
		return this.getClass().getName();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// Layout runs on the first draw because it needs the view's real size.
		if (!this.initialized) {
			this.viewWidth = getWidth();
			this.viewHeight = getHeight();
			float offsetY = 0.0f;
			float offsetX = 0.0f;
			// The grid is a square with the shorter side's length, centered along the longer side;
			// for example, 1080x1400 gives a side of 1080 and offsetY of 160.
			if (viewWidth > viewHeight) {
				offsetX = (viewWidth - viewHeight) / 2.0f;
				viewWidth = viewHeight;
			} else {
				offsetY = (viewHeight - viewWidth) / 2.0f;
				viewHeight = viewWidth;
			}
			// 布局圆点
			this.normalBitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.lock_round_original);
			this.pressedBitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.lock_round_click);
			this.errorBitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.lock_round_error);

			// 布局连接线
			this.lineBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.lock_line);
			this.lineSemicircleBitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.lock_line_semicircle);
			this.lineErrorBitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.lock_line_error);
			this.lineSemicircleErrorBitmap = BitmapFactory.decodeResource(
					this.getResources(),
					R.drawable.locus_line_semicircle_error);
			// 箭头符号
			this.arrowBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.lock_arrow);
			this.arrowErrorBitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.lock_arrow_error);

			// The target dot size is a quarter of the side. For example, a side of 1080 gives 270,
			// and 270 / 1.9 ≈ 142 is the inset from the square's edge to the centers of the outer
			// dots.
			float spotHeightWidth = 2.0f * (this.viewWidth > this.viewHeight ? this.viewHeight : this.viewWidth) / 8.0f;
			float spotPaddingLeft = spotHeightWidth / 1.9f;

			// The margin is half of the side modulo 16 and is added twice, to x only; for example,
			// 1080 % 16 = 8 gives a margin of 4, so originX moves by 8.
			float gridMargin = (float)((this.viewWidth > this.viewHeight ? this.viewHeight : this.viewWidth) % 16) / 2.0f;
			float originX = offsetX + gridMargin + gridMargin + 0.0f;
			float originY = 0.0f + offsetY;
			// Every bitmap gets the same factor, so lines and arrows keep their proportion to the
			// dots. This happens only when the dot is wider than the target; smaller dots keep
			// their natural size.
			if (this.normalBitmap.getWidth() > spotHeightWidth) {
				// 需要缩放
				float scale = 1.0f * spotHeightWidth / this.normalBitmap.getWidth();
				this.normalBitmap = BitmapScaler.scale(this.normalBitmap, scale);
				this.pressedBitmap = BitmapScaler.scale(this.pressedBitmap, scale);
				this.errorBitmap = BitmapScaler.scale(this.errorBitmap, scale);

				this.lineBitmap = BitmapScaler.scale(this.lineBitmap, scale);
				this.lineSemicircleBitmap = BitmapScaler.scale(this.lineSemicircleBitmap, scale);
				this.lineErrorBitmap = BitmapScaler.scale(this.lineErrorBitmap, scale);
				this.lineSemicircleErrorBitmap = BitmapScaler.scale(this.lineSemicircleErrorBitmap, scale);

				this.arrowBitmap = BitmapScaler.scale(this.arrowBitmap, scale);
				this.arrowErrorBitmap = BitmapScaler.scale(this.arrowErrorBitmap, scale);
				spotPaddingLeft = (float) (this.normalBitmap.getWidth()) / 1.9f;
			}
			// Centers sit at the inset edges and at the midpoints of the square, filled row by
			// row.
			points[0][0] = new PatternPoint(originX + spotPaddingLeft, originY + spotPaddingLeft);
			points[0][1] = new PatternPoint(originX + this.viewWidth / 2.0f, originY + spotPaddingLeft);
			points[0][2] = new PatternPoint(originX + this.viewWidth - spotPaddingLeft, originY + spotPaddingLeft);
			points[1][0] = new PatternPoint(originX + spotPaddingLeft, originY + this.viewHeight / 2.0f);
			points[1][1] = new PatternPoint(originX + this.viewWidth / 2.0f, originY + this.viewHeight / 2.0f);
			points[1][2] = new PatternPoint(originX + this.viewWidth - spotPaddingLeft, originY + this.viewHeight / 2.0f);
			points[2][0] = new PatternPoint(originX + spotPaddingLeft, originY + this.viewHeight - spotPaddingLeft);
			points[2][1] = new PatternPoint(originX + this.viewWidth / 2.0f, originY + this.viewHeight - spotPaddingLeft);
			points[2][2] = new PatternPoint(originX + this.viewWidth - spotPaddingLeft, originY + this.viewHeight - spotPaddingLeft);
			// Indexes run from 0 at the top left to 8 at the bottom right, row by row; these
			// numbers make up the password string.
			int index = 0;
			for (PatternPoint[] row : this.points) {
				int rowLength = row.length;
				int col = 0;
				while (col < rowLength) {
					row[col].index = index;
					++col;
					++index;
				}
			}
			// Integer division: a dot 75 pixels high gives a radius of 37.
			this.hitRadius = (this.normalBitmap.getHeight() / 2);
			this.initialized = true;
		}
		// Lines are drawn before dots, so the dots cover the line ends.
		int count2 = this.selectedPoints.size();
		if ( count2 > 0 ) {
			int originalAlpha = paint.getAlpha();
			paint.setAlpha(this.pathAlpha);
			PatternPoint p = (PatternPoint)selectedPoints.get(0);
			for ( int i = 1; i < this.selectedPoints.size(); i += 1 ) {
				PatternPoint pFillet = (PatternPoint)selectedPoints.get(i);
				drawConnector(canvas, p, pFillet);
				p = pFillet;
			}

			// The tail runs from the last selected point to the finger while the finger is not
			// over a new dot.
			if ( this.showTail ) {
				drawConnector(canvas, p, new PatternPoint((int)touchX, (int)touchY));
			}
			paint.setAlpha(originalAlpha);
			pathAlpha = paint.getAlpha();
		}

		// 绘制圆点
		for ( int i = 0; i < points.length; i ++ ) {
			for ( int j = 0; j < points[i].length; j ++ ) {
				PatternPoint newPoint = points[i][j];
				int state = newPoint.state;
				float y = newPoint.y;
				float x = newPoint.x;
				// State 1 draws the pressed bitmap, 2 the error bitmap, and any other value the
				// normal one.
				if ( state == 1 ) {
					canvas.drawBitmap(this.pressedBitmap, x - hitRadius, y - hitRadius, paint);
				}
				else if ( state == 2 ) {
					canvas.drawBitmap(this.errorBitmap, x - hitRadius, y - hitRadius, paint);
				}
				else {
					canvas.drawBitmap(this.normalBitmap, x - hitRadius, y - hitRadius, paint);
				}
			}
		}
	}

	// 触摸事件
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// While input is disabled, the event is left unconsumed.
		if ( !this.inputEnabled ) {
			return false;
		}
		// The tail is reset for each event and turned on again below only when it is needed.
		showTail = false;
		float xf = event.getX();
		float yf = event.getY();
		PatternPoint touchCandidate = null;
		int actionState = event.getAction();

		boolean isComplete = false;
		if ( actionState == MotionEvent.ACTION_MOVE && this.touchActive ) {
			touchCandidate = findPointAt(xf, yf);
			if ( touchCandidate == null ) {
				showTail = true;
				touchX = xf;
				touchY = yf;
			}
		}
		else if ( actionState == MotionEvent.ACTION_DOWN ) {
			// A new press cancels any pending delayed clear and starts a fresh path.
			if ( clearTask != null ) {
				clearTask.cancel();
				clearTask = null;
			}
			resetPath();
			touchCandidate = findPointAt(xf, yf);
			if ( touchCandidate != null ) {
				// A drag is tracked only if the press starts on a dot.
				this.touchActive = true;
			}
		}
		else if ( event.getAction() == MotionEvent.ACTION_UP ) {
			touchCandidate = findPointAt(xf, yf);
			touchActive = false;
			// A dot under the finger at release is not added, because the adding step below skips
			// completed gestures.
			isComplete = true;
		}

		if ( !isComplete && touchActive && touchCandidate != null ) {
			int hitType = 0;
			// hitType 0 adds a new dot. A value of 1 ignores the last dot, or any repeated dot
			// while the path has two or fewer points. A value of 2 treats an earlier dot as open
			// space and shows the tail, so a point is never added twice.
			if ( selectedPoints.contains(touchCandidate) ) {
				if ( selectedPoints.size() > 2 ) {
					PatternPoint lastPoint = (PatternPoint)selectedPoints.get(selectedPoints.size() - 1);
					if ( lastPoint.index != touchCandidate.index ) {
						hitType = 2;
					}
					else {
						hitType = 1;
					}
				}
				else {
					hitType = 1;
				}
			}

			if ( hitType == 2 ) {
				showTail = true;
				touchX = xf;
				touchY = yf;
			}
			else if ( hitType == 0 ) {
				touchCandidate.state = 1;
				selectedPoints.add(touchCandidate);
			}
		}

		if ( isComplete ) {
			// A single dot counts as a tap and is cleared without an error.
			if ( selectedPoints.size() == 1 ) {
				resetPath();
			}
			else if ( selectedPoints.size() < passwordMinLength && selectedPoints.size() > 0 ) {
				Iterator iterator = this.selectedPoints.iterator();
				while ( iterator.hasNext() ) {
					PatternPoint checkpoint = (PatternPoint)iterator.next();
					checkpoint.state = 2;
				}
				scheduleClear(clearDelayMs);
				Toast.makeText(this.getContext(), "密码太短,请重新输入!", 0).show();
			}
			else if ( onCompleteListener != null && selectedPoints.size() >= passwordMinLength ) {
				inputEnabled = false;
				String mPassword = "";
				int size3 = selectedPoints.size();
				if ( size3 >= passwordMinLength ) {
					StringBuffer buffer = new StringBuffer();
					for ( int i = 0; i < selectedPoints.size(); i ++ ) {
						PatternPoint p = (PatternPoint)selectedPoints.get(i);
						// Each index gets a leading comma, and the first comma is then removed;
						// for example, indexes 0, 4, 8, 5 give "0,4,8,5".
						buffer.append(",");
						buffer.append(p.index);
					}

					mPassword = buffer.deleteCharAt(INDEX_ZERO).toString();
				}
				onCompleteListener.onComplete(mPassword);
			}
		}
		// Redraws after every handled event so that selection and tail changes show.
		postInvalidate();
		return true;
	}

	// 设置自定义KEY;
	public CSLocusPassWordView setCustomKey(String key) {
		this.customKey = key;
		return this;
	}

	// 设置回调事件
	public void setOnCompleteListener(OnCompleteListener listener) {
		this.onCompleteListener = listener;
	}

	// 设置最小长度;
	public void setPasswordMinLength(int minLength) {
		// With a minimum of 2 or less, every path of two or more dots reaches the listener.
		this.passwordMinLength = minLength;
	}
}
