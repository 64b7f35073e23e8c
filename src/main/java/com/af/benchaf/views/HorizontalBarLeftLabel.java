/*
 * Draws one text label, centered both ways, inside a rectangle given by its top-left point, width
 * and height. The Builder gathers the values, and the private constructor fixes color, size and
 * center alignment in a Paint, so draw only has to find the baseline from the font metrics.
 */
package com.af.benchaf.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class HorizontalBarLeftLabel {
    private int color;
    private String text;
    private PointF leftTopPoint;
    private float width;
    private float height;
    private Paint paint;
    private HorizontalBarLeftLabel(int color, String text, PointF leftTopPoint, float width, float height) {
        this.color = color;
        this.text = text;
        this.leftTopPoint =  leftTopPoint;
        this.width = width;
        this.height = height;

        paint = new Paint();
        paint.setColor(color);
        // Text size is four fifths of the smaller side, so a 100 by 70.8 box gives 56.64.
        paint.setTextSize((width > height?height:width) / 5 * 4);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void draw(Canvas canvas) {
        float x,y;
        x = leftTopPoint.x;
        y = leftTopPoint.y;
        RectF rectF = new RectF(x, y, x + width, y + height);
        Paint.FontMetrics fontMetrics  = paint.getFontMetrics();
        float fontTopY = fontMetrics.top;
        float fontBottomY = fontMetrics.bottom;
        // Font metrics top is negative and bottom positive, so subtracting their mean from the box
        // center puts the middle of the glyph box on that center. With center 35.4, top -50 and
        // bottom 13, the baseline is 35.4 + 25 - 6.5 = 53.9, cut to 53.
        int baseLineY = (int) (rectF.centerY() - fontTopY / 2 - fontBottomY / 2);
        // The Paint aligns text to CENTER, so x is the middle of the text, not its left edge.
        canvas.drawText(text,rectF.centerX(),baseLineY,paint);
    }


    public static class Builder {
        private  int color;
        private String text;
        private PointF leftTopPoint;
        private float width;
        private float height;

        public Builder() {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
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

        public HorizontalBarLeftLabel build() {
            // Unset color, width and height stay 0 and pass these checks, and any color, opaque
            // white (-1) included, is accepted. Only a null text or point, or a width or height of
            // -1, throws.
            if ( text == null ||  leftTopPoint == null || width == -1 || height == -1) {
                throw new NullPointerException();
            }
            return new HorizontalBarLeftLabel(color, text, leftTopPoint, width, height);
        }


    }
}
