/*
 * Draws an analog clock face and its hands, and redraws itself every half second from either the
 * current time or a fixed hour, minute and second. The constructor reads colours, flags, hand
 * fractions and fixed-time values from XML attributes. Sizes depend on the laid-out view, so
 * initDimensions computes them on the first onDraw and again after onSizeChanged clears the
 * initialized flag. onDraw paints the optional layers back to front, then the hands and the centre
 * cap. Every helper shares one Paint and one Path, so each one sets the paint state it needs
 * before it draws.
 */
package com.belteza.common.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

import res.Colors;
import res.Styleables;

public class AnalogClockView extends View {

    /**
     * Base stroke width in pixels. The rim uses twice this, the second hand two less, and the
     * inner circle a third of it, with a floor of 1.
     */
    private int strokeWidth = 4;
    private Path path;
    private Paint paint;
    private int width;
    private int height;
    private int centerX;
    private int centerY;
    /**
     * Scratch value that each hand method overwrites with its own angle in radians: 0 points right
     * (3 o'clock) and -π/2 points up. The tick and dot loops use local variables instead.
     */
    private double angle;
    private int hourHandLength;
    private int minuteHandLength;
    private int secondHandLength;
    /**
     * Pixels by which each hand extends behind the centre.
     */
    private int tailLength = 50;
    private boolean initialized;
    /**
     * Pixels subtracted from half the shorter side of the view to get the rim radius.
     */
    private int padding;
    private int radius;
    private Rect textBounds;
    private float blurRadius = 4;
    private int[] hourNumbers;
    private int[] minuteTicks;
    private boolean showSeconds;
    private float hours;
    private float minutes;
    private float seconds;
    private float numeralTextSize;

    // fixed time
    private boolean fixedTimeMode;
    /**
     * These defaults, 10:10:30, match the defaults the attribute constructor passes for the fixed
     * time.
     */
    private int fixedHour = 10;
    private int fixedMinute = 10;
    private int fixedSecond = 30;

    // flags
    private boolean showShadow;
    private boolean showNumerals;
    private boolean showRim;
    private boolean showInnerCircle;
    private boolean showHourTicks;
    private boolean showMinuteTicks;

    private int shadowColor = Color.GRAY;
    private int rimColor = Color.DKGRAY;
    private int innerRadius;
    private int innerCircleColor = Color.DKGRAY;
    private int hourTickColor = Color.GRAY;
    private int minuteTickColor = Color.GRAY;
    private int hourHandColor = Color.BLACK;
    private int minuteHandColor = Color.BLUE;
    private int secondHandColor = Color.GRAY;
    private int innerDotColor = Color.GREEN;
    /**
     * Dot positions in hour units on the inner circle, so 3 is at the right and 1.5 is halfway
     * between 1 and 2. A null or empty array draws nothing.
     */
    private float[] innerDots;
    private float[] innerDotsAlt;
    private int altDotColor = Color.GREEN;
    private int diameter;
    private int numeralColor = Color.BLACK;

    /**
     * Hand lengths as fractions of the radius. numeralFraction sets how far from the centre the
     * numerals sit and is not read from attributes.
     */
    private float hourHandFraction = 0.5f;
    private float minuteHandFraction = 0.7f;
    private float secondHandFraction = 0.9f;
    private float numeralFraction = 0.8f;

    public AnalogClockView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read with no default style, so any attribute left out of the XML takes
        // the default given in its getter call. Several of those defaults, such as gray for the
        // hands, replace the field initializers above.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs, Styleables.AnalogClockView, 0, 0);

        try {
            fixedTimeMode = styledAttributes.getBoolean(Styleables.AnalogClockView_fixedTimeMode, false);
            fixedHour = styledAttributes.getInteger(Styleables.AnalogClockView_fixedHour, 10);
            fixedMinute = styledAttributes.getInteger(Styleables.AnalogClockView_fixedMinute, 10);
            fixedSecond = styledAttributes.getInteger(Styleables.AnalogClockView_fixedSecond, 30);

            tailLength = styledAttributes.getInteger(Styleables.AnalogClockView_tailLength, 50);
            // Both values are read as plain integers, so they are raw pixels and are not scaled
            // for screen density.
            padding = styledAttributes.getInteger(Styleables.AnalogClockView_padding, 50);

            rimColor = styledAttributes.getColor(Styleables.AnalogClockView_rimColor, Color.GRAY);
            innerCircleColor = styledAttributes.getColor(Styleables.AnalogClockView_innerCircleColor, Color.GRAY);
            hourTickColor = styledAttributes.getColor(Styleables.AnalogClockView_hourTickColor, Color.GRAY);
            minuteTickColor = styledAttributes.getColor(Styleables.AnalogClockView_minuteTickColor, Color.GRAY);
            hourHandColor = styledAttributes.getColor(Styleables.AnalogClockView_hourHandColor, Color.GRAY);
            minuteHandColor = styledAttributes.getColor(Styleables.AnalogClockView_minuteHandColor, Color.GRAY);
            secondHandColor = styledAttributes.getColor(Styleables.AnalogClockView_secondHandColor, Color.GRAY);
            innerDotColor = styledAttributes.getColor(Styleables.AnalogClockView_innerDotColor, Color.GREEN);
            altDotColor = styledAttributes.getColor(Styleables.AnalogClockView_altDotColor, -2070164);

            showSeconds = styledAttributes.getBoolean(Styleables.AnalogClockView_showSeconds, true);
            numeralColor = styledAttributes.getColor(Styleables.AnalogClockView_numeralColor, Color.BLACK);
            numeralTextSize = styledAttributes.getDimension(Styleables.AnalogClockView_numeralTextSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
            // With base and parent base both 1, getFraction returns the fraction as written, so
            // 50% becomes 0.5.
            hourHandFraction = styledAttributes.getFraction(Styleables.AnalogClockView_hourHandFraction, 1, 1, 0.5f);
            minuteHandFraction = styledAttributes.getFraction(Styleables.AnalogClockView_minuteHandFraction, 1, 1, 0.7f);
            secondHandFraction = styledAttributes.getFraction(Styleables.AnalogClockView_secondHandFraction, 1, 1, 0.9f);

            showNumerals = styledAttributes.getBoolean(Styleables.AnalogClockView_showNumerals, false);
            showRim = styledAttributes.getBoolean(Styleables.AnalogClockView_showRim, false);
            showShadow = styledAttributes.getBoolean(Styleables.AnalogClockView_showShadow, false);
            showInnerCircle = styledAttributes.getBoolean(Styleables.AnalogClockView_showInnerCircle, false);
            showHourTicks = styledAttributes.getBoolean(Styleables.AnalogClockView_showHourTicks, false);
            showMinuteTicks = styledAttributes.getBoolean(Styleables.AnalogClockView_showMinuteTicks, false);
        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            styledAttributes.recycle();
        }
    }

    /**
     * No attributes are read here, so every field keeps its initializer and the unset flags stay
     * false. Only the hour and minute hands and the centre cap are drawn.
     */
    public AnalogClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param canvas The canvas
     */
    private void drawCenter(Canvas canvas) {
        // The three discs are drawn largest first so that each smaller one stays visible on top.
        // With radius 150 their radii are 5.25, 3.75 and 2.25 px.
        int gray = ContextCompat.getColor(getContext(), Colors.clock_center);
        setupPaint(secondHandColor, Paint.Style.FILL, 1);
        canvas.drawCircle(centerX, centerY, radius * 0.035f, paint);
        setupPaint(gray, Paint.Style.FILL, 1);
        canvas.drawCircle(centerX, centerY, radius * 0.025f, paint);
        setupPaint(hourHandColor, Paint.Style.FILL, 1);
        canvas.drawCircle(centerX, centerY, radius * 0.015f, paint);
    }

    private void drawHands(Canvas canvas) {
        Calendar calendar = getTimeToSet();
        // HOUR_OF_DAY (0 to 23) is folded to a 12-hour value: 15 becomes 3, 12 stays 12, and 0
        // stays 0, which points straight up just as 12 does.
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        hours = hours > 12 ? hours - 12 : hours;
        minutes = calendar.get(Calendar.MINUTE);
        seconds = calendar.get(Calendar.SECOND);
        // The hour is multiplied by 5 to map it onto the 60-step dial the hand methods use. At
        // 3:30, hoursLeft is 3.5 and the dial value is 17.5.
        double hoursLeft = hours + (minutes / 60.0);
        drawHourHand(canvas, hoursLeft * 5.0);
        // The minute hand moves smoothly with the seconds, while the second hand jumps in whole
        // seconds.
        drawMinuteHand(canvas, (minutes + seconds / 60f));
        if (showSeconds) {
            drawSecondHand(canvas, seconds);
        }
    }

    private void drawHourHand(Canvas canvas, double newAngle) {
        paint.reset();
        // The style is switched to FILL before the path is drawn, so the stroke width set here
        // does not change the hand's shape.
        setupPaint(hourHandColor, Paint.Style.STROKE, strokeWidth);
        // Converts a 0 to 60 dial value to radians: 15 gives 0 (3 o'clock) and 0 gives -π/2 (12
        // o'clock), because canvas y grows downward.
        angle = Math.PI * newAngle / 30 - Math.PI / 2;
        float startX = (float) (centerX - Math.cos(angle) * tailLength);
        float startY = (float) (centerY - Math.sin(angle) * tailLength);
        // The tip corners sit 3% of hourHandLength to each side of this end point, and the tail
        // corners 8% to each side of the start point. Both offsets run along angle + π/2, at right
        // angles to the hand. With hourHandLength 75, the tip is 4.5 px wide and the tail 12 px.
        float endX = (float) (centerX + Math.cos(angle) * hourHandLength);
        float endY = (float) (centerY + Math.sin(angle) * hourHandLength);

        // hour
        float hourX1 = (float) (endX - Math.cos(angle + Math.PI / 2) * hourHandLength * 0.03);
        float hourY1 = (float) (endY - Math.sin(angle + Math.PI / 2) * hourHandLength * 0.03);
        float hourX2 = (float) (endX + Math.cos(angle + Math.PI / 2) * hourHandLength * 0.03);
        float hourY2 = (float) (endY + Math.sin(angle + Math.PI / 2) * hourHandLength * 0.03);

        // tail
        float tailX1 = (float) (startX - Math.cos(angle + Math.PI / 2) * hourHandLength * 0.08);
        float tailY1 = (float) (startY - Math.sin(angle + Math.PI / 2) * hourHandLength * 0.08);
        float tailX2 = (float) (startX + Math.cos(angle + Math.PI / 2) * hourHandLength * 0.08);
        float tailY2 = (float) (startY + Math.sin(angle + Math.PI / 2) * hourHandLength * 0.08);

        // Paint the hour hand
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(hourHandColor);
        // The shared path is cleared first so that it holds only this hand's quadrilateral, traced
        // tip, tail, tail, tip and then closed.
        path.reset();
        path.moveTo(hourX1, hourY1);
        path.lineTo(tailX1, tailY1);
        path.lineTo(tailX2, tailY2);
        path.lineTo(hourX2, hourY2);
        path.lineTo(hourX1, hourY1);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * @param canvas The canvas
     */
    private void drawHourTicks(Canvas canvas) {
        paint.reset();
        setupPaint(hourTickColor, Paint.Style.STROKE, strokeWidth);
        for (int i : hourNumbers) {
            // Subtracting 3 makes the number 3 point right and 12 point up. Each tick runs from
            // 0.8 to 0.9 of the radius, so with radius 150 it is 15 px long.
            double angle = (i - 3) * (Math.PI * 2 / 12);
            float y = (float) ((centerY + Math.sin(angle) * radius * 0.8));
            float x = (float) ((centerX + Math.cos(angle) * radius * 0.8));
            float y1 = (float) ((centerY + Math.sin(angle) * radius * 0.9));
            float x1 = (float) ((centerX + Math.cos(angle) * radius * 0.9));
            canvas.drawLine(x, y, x1, y1, paint);
        }
    }

    /**
     * @param canvas The canvas
     */
    private void drawInnerCircle(Canvas canvas) {
        paint.reset();
        // strokeWidth / 3 is integer division, so a width of 4 gives 1. The max keeps the width at
        // 1 or more for narrower base strokes.
        setupPaint(innerCircleColor, Paint.Style.STROKE, (int) Math.max(1f, strokeWidth / 3));
        canvas.drawCircle(centerX, centerY, innerRadius, paint);
    }

    private void drawMinuteHand(Canvas canvas, float newMinutes) {
        paint.reset();
        setupPaint(minuteHandColor, Paint.Style.STROKE, strokeWidth);
        // At 20 minutes 30 seconds, newMinutes is 20.5 and the angle is π·20.5/30 − π/2 ≈ 0.576
        // rad, just past the 4 o'clock direction.
        angle = Math.PI * newMinutes / 30 - Math.PI / 2;
        float startX = (float) (centerX - Math.cos(angle) * tailLength);
        float startY = (float) (centerY - Math.sin(angle) * tailLength);
        float endX = (float) (centerX + Math.cos(angle) * minuteHandLength);
        float endY = (float) (centerY + Math.sin(angle) * minuteHandLength);

        // This hand is narrower than the hour hand: 2% of minuteHandLength to each side at the tip
        // and 4% at the tail. With length 105 that is 4.2 px and 8.4 px wide.
        float minute1X = (float) (endX - Math.cos(angle + Math.PI / 2) * minuteHandLength * 0.02);
        float minute1Y = (float) (endY - Math.sin(angle + Math.PI / 2) * minuteHandLength * 0.02);
        float minute2X = (float) (endX + Math.cos(angle + Math.PI / 2) * minuteHandLength * 0.02);
        float minute2Y = (float) (endY + Math.sin(angle + Math.PI / 2) * minuteHandLength * 0.02);

        float tailX1 = (float) (startX - Math.cos(angle + Math.PI / 2) * minuteHandLength * 0.04);
        float tailY1 = (float) (startY - Math.sin(angle + Math.PI / 2) * minuteHandLength * 0.04);
        float tailX2 = (float) (startX + Math.cos(angle + Math.PI / 2) * minuteHandLength * 0.04);
        float tailY2 = (float) (startY + Math.sin(angle + Math.PI / 2) * minuteHandLength * 0.04);

        // Paint the minute hand
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(minuteHandColor);
        path.reset();
        path.moveTo(minute1X, minute1Y);
        path.lineTo(tailX1, tailY1);
        path.lineTo(tailX2, tailY2);
        path.lineTo(minute2X, minute2Y);
        path.lineTo(minute1X, minute1Y);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * @param canvas The canvas
     */
    private void drawMinuteTicks(Canvas canvas) {
        paint.reset();
        setupPaint(minuteTickColor, Paint.Style.STROKE, strokeWidth);
        for (int i : minuteTicks) {
            double angle = i * Math.PI / 30 - Math.PI / 2;
            // Multiples of 5 are skipped because the hour ticks go there, so 48 of the 60 marks
            // are drawn. Each runs from 0.85 to 0.9 of the radius, shorter than an hour tick.
            if (i % 5 != 0) {
                float y = (float) ((centerY + Math.sin(angle) * radius * 0.85));
                float x = (float) ((centerX + Math.cos(angle) * radius * 0.85));
                float y1 = (float) ((centerY + Math.sin(angle) * radius * 0.9));
                float x1 = (float) ((centerX + Math.cos(angle) * radius * 0.9));
                canvas.drawLine(x, y, x1, y1, paint);
            }
        }
    }

    private Calendar getTimeToSet() {
        // A new Calendar is built on every frame, so the hands follow the system clock without any
        // stored time.
        if (fixedTimeMode) {
            // Only the hour, minute and second fields are replaced; the date fields keep today's
            // values.
            Calendar instance = Calendar.getInstance();
            instance.set(Calendar.HOUR_OF_DAY, fixedHour);
            instance.set(Calendar.MINUTE, fixedMinute);
            instance.set(Calendar.SECOND, fixedSecond);
            return instance;
        }

        return Calendar.getInstance();
    }

    private void drawNumerals(Canvas canvas) {
        paint.setTextSize(numeralTextSize);
        paint.setColor(numeralColor);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL);
        for (int i : hourNumbers) {
            String number = String.valueOf(i);
            // textBounds is reused to measure each number before it is placed.
            paint.getTextBounds(number, 0, number.length(), textBounds);
            double angle = (i - 3) * (Math.PI * 2 / 12);
            // Subtracting half the text width centres the number horizontally. Adding half its
            // height lowers the baseline so the glyph is centred on the point at numeralFraction
            // of the radius, which is 120 px out when the radius is 150. The int cast drops any
            // fraction of a pixel.
            float x = (int) (centerX + Math.cos(angle) * radius * numeralFraction
                    - textBounds.width() / 2);
            float y = (int) (centerY + Math.sin(angle) * radius * numeralFraction
                    + textBounds.height() / 2);
            canvas.drawText(number, x, y, paint);
        }
    }

    /**
     * @param canvas The canvas
     */
    private void drawRim(Canvas canvas) {
        paint.reset();
        // The rim stroke is twice the base width and is centred on the radius, so half of it lies
        // outside that circle.
        setupPaint(rimColor, Paint.Style.STROKE, strokeWidth * 2);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    /**
     * @param canvas The canvas
     */
    private void drawShadow(Canvas canvas) {
        // Shadow
        paint.reset();
        setupPaint(shadowColor, Paint.Style.STROKE, strokeWidth + 1);
        // The blurred ring is offset by blurRadius + 1 (5 px) to the right and down, and it is
        // drawn before the rim so the rim covers it. The mask filter is then cleared so it does
        // not stay on the shared paint.
        paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        canvas.drawCircle(centerX + blurRadius + 1, centerY + blurRadius + 1, radius, paint);
        paint.setMaskFilter(null);
    }

    private void drawAltInnerDots(Canvas canvas) {
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(innerDotColor);

        for (float inner_dot : innerDotsAlt) {
            // Every dot takes altDotColor, so the colour set before the loop is replaced on the
            // first pass.
            paint.setColor(altDotColor);
            // Uses the same hour-unit placement as the numerals, but on the inner circle's radius.
            double angle = (inner_dot - 3) * (Math.PI * 2 / 12);
            float x = (float) (centerX + (Math.cos(angle) * innerRadius));
            float y = (float) (centerY + (Math.sin(angle) * innerRadius));
            // The dot radius is 15% of the gap between the rim and the inner circle: radius 150
            // and innerRadius 105 give 6.75 px.
            canvas.drawCircle(x, y, (radius - innerRadius) * 0.15f, paint);
        }
    }

    private void drawInnerDots(Canvas canvas) {
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(innerDotColor);

        for (float inner_dot : innerDots) {
            paint.setColor(innerDotColor);
            // Same placement and size as the alternate dots, but in innerDotColor. Alternate dots
            // are drawn after these, so they cover any that overlap.
            double angle = (inner_dot - 3) * (Math.PI * 2 / 12);
            float x = (float) (centerX + (Math.cos(angle) * innerRadius));
            float y = (float) (centerY + (Math.sin(angle) * innerRadius));
            canvas.drawCircle(x, y, (radius - innerRadius) * 0.15f, paint);
        }
    }

    private void drawSecondHand(Canvas canvas, float newSeconds) {
        paint.reset();
        // With the default base width, strokeWidth - 2 is 2.
        setupPaint(secondHandColor, Paint.Style.STROKE, strokeWidth - 2);
        angle = Math.PI * newSeconds / 30 - Math.PI / 2;
        float startX = (float) (centerX - Math.cos(angle) * tailLength);
        float startY = (float) (centerY - Math.sin(angle) * tailLength);
        // The width here is taken from hourHandLength, not secondHandLength: 1% to each side at
        // the tip and 2% at the tail. With hourHandLength 75 the hand is 1.5 px wide at the tip
        // and 3 px at the tail.
        float endX = (float) (centerX + Math.cos(angle) * secondHandLength);
        float endY = (float) (centerY + Math.sin(angle) * secondHandLength);

        // second
        float secX1 = (float) (endX - Math.cos(angle + Math.PI / 2) * hourHandLength * 0.01);
        float secY1 = (float) (endY - Math.sin(angle + Math.PI / 2) * hourHandLength * 0.01);
        float secX2 = (float) (endX + Math.cos(angle + Math.PI / 2) * hourHandLength * 0.01);
        float secY2 = (float) (endY + Math.sin(angle + Math.PI / 2) * hourHandLength * 0.01);

        // tail
        float tailX1 = (float) (startX - Math.cos(angle + Math.PI / 2) * hourHandLength * 0.02);
        float tailY1 = (float) (startY - Math.sin(angle + Math.PI / 2) * hourHandLength * 0.02);
        float tailX2 = (float) (startX + Math.cos(angle + Math.PI / 2) * hourHandLength * 0.02);
        float tailY2 = (float) (startY + Math.sin(angle + Math.PI / 2) * hourHandLength * 0.02);

        drawHandPolygon(canvas, Paint.Style.FILL, strokeWidth - 2, secondHandColor, secX1, secY1,
                tailX1, tailY1, tailX2, tailY2, secX2, secY2);
    }

    /**
     * Fills a four-corner hand outline in the given colour. The style and stroke width passed in
     * are applied first, but the style is then forced to FILL, so the outline is always filled.
     */
    private void drawHandPolygon(Canvas canvas, Paint.Style style, int strokeWidth,
            int secondHandColor, float secX1, float secY1, float tailX1, float tailY1, float tailX2,
            float tailY2, float secX2, float secY2) {
        paint.reset();
        setupPaint(secondHandColor, style, strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(secondHandColor);
        path.reset();
        path.moveTo(secX1, secY1);
        path.lineTo(tailX1, tailY1);
        path.lineTo(tailX2, tailY2);
        path.lineTo(secX2, secY2);
        path.lineTo(secX1, secY1);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Runs on the first draw, after layout, because getWidth and getHeight are 0 before that.
     * Sizes are taken once per size, and the initialized flag keeps them for later frames until
     * onSizeChanged clears it. A 400×600 view with padding 50 gives diameter 400, radius 150 and
     * innerRadius 105. With the default fractions the hand lengths are 75, 105 and 135.
     */
    private void initDimensions() {
        height = getHeight();
        width = getWidth();
        centerX = width / 2;
        centerY = height / 2;
        diameter = Math.min(height, width);
        radius = diameter / 2 - padding;
        innerRadius = (int) ((diameter / 2 - padding) * 0.7f);
        angle = -1.4660766124725342;
        // Paint
        paint = new Paint();
        path = new Path();
        textBounds = new Rect();
        hourHandLength = (int) (radius * hourHandFraction);
        minuteHandLength = (int) (radius * minuteHandFraction);
        secondHandLength = (int) (radius * secondHandFraction);
        // Dial positions 1 to 12, shared by the numerals and the hour ticks.
        hourNumbers = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        // All 60 minute positions. drawMinuteTicks skips the ones that fall on an hour.
        minuteTicks = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
                23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47,
                48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59};
        initialized = true;
    }

    private void setupPaint(int color, Paint.Style style, int strokeWidth) {
        // Resetting first stops a mask filter, text size or other setting left by the previous
        // layer from carrying into this one. Anti-aliasing has to be switched on again after every
        // reset.
        paint.reset();
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the flag is cleared here. The sizes are recomputed on the next onDraw, when
        // getWidth and getHeight already report the new size.
        initialized = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!initialized) {
            initDimensions();
        }

        // Layers are drawn in this order so that later ones cover earlier ones, with the hands and
        // centre cap on top.
        if (showShadow){
            drawShadow(canvas);
        }

        if (showRim) {
            drawRim(canvas);
        }

        if (showInnerCircle) {
            drawInnerCircle(canvas);
        }

        if (innerDots != null && innerDots.length > 0) {
            drawInnerDots(canvas);
        }

        if (innerDotsAlt != null && innerDotsAlt.length > 0) {
            drawAltInnerDots(canvas);
        }

        if (showNumerals) {
            drawNumerals(canvas);
        }

        if (showMinuteTicks) {
            drawMinuteTicks(canvas);
        }

        if (showHourTicks) {
            drawHourTicks(canvas);
        }

        drawHands(canvas);
        drawCenter(canvas);

        // Every draw schedules the next one 500 ms later, so the view redraws about twice a second
        // and the second hand advances. This also happens in fixed-time mode.
        postInvalidateDelayed(500);
    }

    public void setFixedTimeMode(boolean fixedTimeMode) {
        // No invalidate is called here; the change appears on the next scheduled frame.
        this.fixedTimeMode = fixedTimeMode;
    }

    public void setInnerDots(float[] innerDots) {
        // The caller's array is stored by reference, so later changes to its contents appear on
        // the next frame.
        this.innerDots = innerDots;
    }
    public void setInnerDotsAlt(float[] innerDots) {
        this.innerDotsAlt = innerDots;
    }

}
