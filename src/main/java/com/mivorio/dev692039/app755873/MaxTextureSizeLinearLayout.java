/*
 * A LinearLayout that, on its first draw, records the canvas's maximum bitmap width and height
 * into BitmapSampler's static fields when the canvas is hardware-accelerated (API 14+). It then
 * turns drawing off again.
 */
package com.mivorio.dev692039.app755873;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

	
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinearLayout skips onDraw by default when it has nothing to draw, so drawing is switched
		// on to get the one probing call.
		setWillNotDraw(false);
	}

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) &&
				(canvas.isHardwareAccelerated())) {
			BitmapSampler.maxWidth = canvas.getMaximumBitmapWidth();
			BitmapSampler.maxHeight = canvas.getMaximumBitmapHeight();
		}
		
		// Only the first onDraw probes. If that canvas was not hardware-accelerated, the limits
		// are not recorded.
		setWillNotDraw(true);
	}

}
