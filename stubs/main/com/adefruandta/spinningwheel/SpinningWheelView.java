/*
 * Stand-in for the spinning-wheel library, which no registry here serves: a small working wheel
 * written from SpinActivity's calls. It turns, slowing to a stop, and hands the item under its
 * pointer (at the top) to onStopRotation.
 */
package com.adefruandta.spinningwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.List;

public class SpinningWheelView extends View {

    public interface OnRotationListener<T> {
        void onRotation();

        void onStopRotation(T item);
    }

    // Light slices for black text; a red pointer.
    private static final int[] SLICE_COLORS = {Color.rgb(255, 213, 79), Color.rgb(144, 202, 249)};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items;
    private OnRotationListener<String> onRotationListener;
    private float angle;

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(int arrayRes) {
        items = Arrays.asList(getResources().getStringArray(arrayRes));
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener<String> listener) {
        onRotationListener = listener;
    }

    // Every interval ms for duration ms the wheel turns by up to maxAngle degrees, less as time runs out.
    public void rotate(final float maxAngle, final long duration, long interval) {
        onRotationListener.onRotation();
        new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                angle = (angle + maxAngle * millisUntilFinished / duration) % 360;
                invalidate();
            }

            @Override
            public void onFinish() {
                onRotationListener.onStopRotation(itemUnderPointer());
            }
        }.start();
    }

    // Slice i starts at angle + i * sweep degrees, clockwise from three o'clock; the pointer is at 270.
    private String itemUnderPointer() {
        float sweep = 360f / items.size();
        float fromFirst = ((270 - angle) % 360 + 360) % 360;
        return items.get((int) (fromFirst / sweep) % items.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items == null) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / items.size();
        paint.setTextSize(radius / 6);
        for (int i = 0; i < items.size(); i++) {
            float start = angle + i * sweep;
            paint.setColor(SLICE_COLORS[i % 2]);
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            paint.setColor(Color.BLACK);
            canvas.drawText(items.get(i), cx + (float) Math.cos(middle) * radius * 0.7f,
                    cy + (float) Math.sin(middle) * radius * 0.7f, paint);
        }
        Path pointer = new Path();
        pointer.moveTo(cx - radius / 10, cy - radius);
        pointer.lineTo(cx + radius / 10, cy - radius);
        pointer.lineTo(cx, cy - radius * 0.8f);
        pointer.close();
        paint.setColor(Color.RED);
        canvas.drawPath(pointer, paint);
    }
}
