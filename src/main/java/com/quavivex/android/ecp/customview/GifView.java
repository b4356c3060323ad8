package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

import unnamed.GifFrameHandler;

/**
 * An ImageView that plays an animated GIF resource frame by frame (GifFrameHandler posts the
 * frames); any other image is shown as a plain ImageView shows it.
 */
public class GifView extends ImageView {
	private GifMovie movie;
	private int currentFrame;
	private final GifFrameHandler frameHandler = new GifFrameHandler(this);
	/** Whether an animation is stretched to the view's size (else drawn at its own size). */
	private boolean stretch;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static GifMovie getMovie(GifView view) {
		return view.movie;
	}

	public static void setCurrentFrame(GifView view, int frame) {
		view.currentFrame = frame;
	}

	public static GifFrameHandler getFrameHandler(GifView view) {
		return view.frameHandler;
	}

	public void setImageStyle(boolean stretch) {
		this.stretch = stretch;
		invalidate();
	}

	@Override
	public void setImageResource(int resId) {
		Movie decoded = null;
		try {
			InputStream in = getResources().openRawResource(resId);
			decoded = Movie.decodeStream(in);
			in.close();
		} catch (Exception e) {
			decoded = null;
		}
		if (!play(decoded)) {
			super.setImageResource(resId);
		}
	}

	/**
	 * Shows the image file at path, playing it when it is an animated GIF.
	 */
	public void setImageFilePath(String path) {
		if (!play(path == null ? null : Movie.decodeFile(path))) {
			setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
		}
	}

	private boolean play(Movie decoded) {
		frameHandler.removeMessages(1);
		movie = null;
		currentFrame = 0;
		if (decoded == null || decoded.duration() <= 0) {
			return false;
		}
		movie = new GifMovie(decoded);
		setImageDrawable(null);
		requestLayout();
		frameHandler.sendEmptyMessage(1);
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(movie.movie.width(), widthMeasureSpec),
				resolveSize(movie.movie.height(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			super.onDraw(canvas);
			return;
		}
		movie.movie.setTime(currentFrame);
		if (stretch && movie.movie.width() > 0 && movie.movie.height() > 0) {
			canvas.save();
			canvas.scale((float) getWidth() / movie.movie.width(), (float) getHeight() / movie.movie.height());
			movie.movie.draw(canvas, 0, 0);
			canvas.restore();
		} else {
			movie.movie.draw(canvas, 0, 0);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		frameHandler.removeMessages(1);
		super.onDetachedFromWindow();
	}

	/**
	 * The decoded GIF, stepped one frame delay at a time; a frame is a time in the animation.
	 */
	public static final class GifMovie {
		private static final int FRAME_DELAY = 100;
		final Movie movie;
		private int time;

		GifMovie(Movie movie) {
			this.movie = movie;
		}

		public int nextFrame() {
			time = (time + FRAME_DELAY) % Math.max(1, movie.duration());
			return time;
		}

		public int getFrameDelay() {
			return FRAME_DELAY;
		}
	}
}
