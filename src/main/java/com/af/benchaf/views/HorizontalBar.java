/*
 * Paints one filled pill, a rectangle between two half-circle caps, in one color at a set position
 * and size. The Builder checks the values and calls the private constructor, which sets up the
 * fill Paint once; draw only derives the geometry.
 */
package com.af.benchaf.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class HorizontalBar {
    private int color;
    private PointF leftTopPoint;
    private float width;
    private float height;
    private Paint paint;

    private HorizontalBar(int color, PointF leftTopPoint, float width, float height) {
        this.color = color;
        this.leftTopPoint = leftTopPoint;
        this.width = width;
        this.height = height;

        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void draw(Canvas canvas) {
        float x, y, w, h, r;
        x = leftTopPoint.x;
        y = leftTopPoint.y;
        // Radius is half the smaller side, so the pill is 2r tall; if width is the smaller side,
        // the pill is a circle.
        r = (height < width ? height : width) / 2;
        // With x 10, width 100 and height 20: r is 10 and w is 100, the rectangle runs 20 to 102,
        // and the caps run 10 to 30 and 90 to 110, so the pill spans 10 to 110.
        w = (width - r + x);
        h = 2 * r + y;
        RectF rectF = new RectF(x + r, y, w + 2, h);
        canvas.drawRect(rectF, paint);
        rectF.set(x, y, x + 2 * r, h);
        // From 90 degrees (the bottom), sweeping 180 clockwise through the left gives the left
        // cap; starting at 270 below gives the right cap.
        canvas.drawArc(rectF, 90, 180, true, paint);
        rectF.set(w - r, y, w + r, h);
        canvas.drawArc(rectF, 270, 180, true, paint);
    }


    public static class Builder {
        private Integer color;
        private PointF leftTopPoint;
        private float width = -1;
        private float height = -1;

        public Builder() {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder leftTopPoint(PointF leftTopPoint) {
            this.leftTopPoint = leftTopPoint;
            return this;
        }

        public Builder width(float width) {
            this.width = width;
            return this;
        }

        public Builder height(float height) {
            this.height = height;
            return this;
        }

        /**
         * A field left unset (a null color or point, a width or height of -1) throws. Any color
         * can be used, opaque white (-1) included.
         */
        public HorizontalBar build() {
            if (color == null || leftTopPoint == null || width == -1 || height == -1) {
                throw new NullPointerException();
            }
            return new HorizontalBar(color, leftTopPoint, width, height);
        }
    }


}
