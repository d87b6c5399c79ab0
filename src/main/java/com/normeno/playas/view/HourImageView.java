/*
 * Draws a simple clock face for the time given to setTime: a white circle, a minute hand as long
 * as the radius, and a light-grey hour hand two-thirds as long. setTime stores the values and
 * invalidates, so the next onDraw shows the new time.
 */
package com.normeno.playas.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class HourImageView extends View {
    /**
     * The hour enters the angle through whole-number math, so 15 acts like 3. The minutes do not
     * move the hour hand.
     */
    public int hour;
    public int minute;

    public HourImageView(Context context) {
        super(context);
    }

    public HourImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HourImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Both centre coordinates come from the smaller side, so on a view that is not square the
        // clock sits in the top-left square.
        int centerX = Math.min(width, height) / 2;
        int centerY = Math.min(width, height) / 2;
        double halfSize = Math.min(width / 2, height / 2);
        // The radius is 90% of half the smaller side, rounded down. For example, 200x300 gives
        // halfSize 100 and radius 90.
        int radius = (int) Math.floor(halfSize - halfSize / 10.0d);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4.0f);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, centerY, radius, paint);
        // The angle runs counterclockwise from +x. Adding 90 puts 0 at twelve o'clock, and
        // subtracting the minutes makes the hand turn clockwise. Minute 15 gives 360, so cos is 1
        // and the hand points right. The y term is subtracted because canvas y grows downward.
        double minuteAngle = 90 + (360 - ((360 * this.minute) / 60));
        double minuteRadius = radius;
        canvas.drawLine(centerX, centerY, centerX + (int) (minuteRadius * Math.cos(Math.toRadians(minuteAngle))), centerY - (int) (minuteRadius * Math.sin(Math.toRadians(minuteAngle))), paint);
        double hourAngle = 90 + (360 - ((360 * this.hour) / 12));
        paint.setColor(Color.argb(255, 230, 230, 230));
        // Whole-number division: a radius of 90 gives an hour hand of 60.
        double hourRadius = (radius * 2) / 3;
        canvas.drawLine(centerX, centerY, centerX + (int) (hourRadius * Math.cos(Math.toRadians(hourAngle))), centerY - (int) (hourRadius * Math.sin(Math.toRadians(hourAngle))), paint);
    }
}
