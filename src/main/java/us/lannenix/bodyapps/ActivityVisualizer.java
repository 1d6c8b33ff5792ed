/*
 * Draws a scrolling bar graph of microphone levels. Each value added becomes a vertical line
 * centred on the middle row. Lines are spaced LINE_WIDTH pixels apart, and the oldest value drops
 * off once the lines fill the width. The list is created in onSizeChanged, so adding or clearing
 * needs the view to have been laid out first.
 */
package us.lannenix.bodyapps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ActivityVisualizer extends View {
	private static final int LINE_WIDTH = 3;
	/**
	 * Divisor from amplitude to pixels: 5000 gives a 100 px line, drawn from centre+50 to
	 * centre-50.
	 */
	private static final int LINE_SCALE = 50;
	private int viewWidth;
	private int viewHeight;
	private List<Float> amplitudes;
	private Paint paint;
	public ActivityVisualizer(Context context, AttributeSet attrs) {
		super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(LINE_WIDTH);
	}
	
	public void clear() {
		// stopRecording in Activity2 calls this to blank the graph.
		amplitudes.clear();
	}
	
	public void addAmplitude(float amplitude) {
		amplitudes.add(amplitude);
		// Example: width 300 keeps at most 99 values; adding the 100th makes 100*3 >= 300, so the
		// oldest is removed.
		if (amplitudes.size()*LINE_WIDTH >= viewWidth) {
			amplitudes.remove(0);
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		int centerY = viewHeight / 2;
		float xIndex = 0;
		
        for (Float amplitude : amplitudes) {
        	amplitude = amplitude / LINE_SCALE;
        	// The first line sits at x = 3, not at 0.
        	xIndex = xIndex + LINE_WIDTH;
            canvas.drawLine(xIndex, centerY + amplitude / 2, xIndex, centerY - amplitude / 2, paint);
        }		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewWidth = w;
		viewHeight = h;
		// A resize replaces the list, so the drawn history starts over.
		amplitudes = new ArrayList<Float>(viewWidth/LINE_WIDTH);
	}
}
