/*
 * Keeps a list of Star records that the frame Runnable advances about every 16 ms on the UI thread
 * while running is true. Each pass calls step to move the stars and invalidate to redraw them.
 * start posts the first frame only when not already running, so repeated calls never stack loops.
 * stop and detaching from the window clear the flag and drop the pending frame. Stars are only
 * ever added, so getStarNums only grows.
 */
package com.example.infoxmed_android.weight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Full-screen birthday animation: coloured five-pointed stars fall from the top, turning as they
 * go, and start again at the top when they leave the bottom. addStars adds stars, start and stop
 * run the frame loop.
 */
public class CakeFullView extends View {
    private static final int[] COLORS = {0xFFFF6B6B, 0xFFFFD93D, 0xFF6BCB77, 0xFF4D96FF, 0xFFFF8FD8};

    private final List<Star> stars = new ArrayList<>();
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // A frame that still runs after stop does nothing and does not post again.
            if (!running) {
                return;
            }
            step();
            invalidate();
            // Reposts itself, so the loop continues until running is false; 16 ms gives roughly 60
            // frames per second.
            postDelayed(this, 16);
        }
    };

    public CakeFullView(Context context) {
        super(context);
    }

    public CakeFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        if (!running) {
            running = true;
            post(frame);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(frame);
    }

    public void addStars(int count) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            Star star = new Star();
            // The width is read at call time. Before layout it is 0, and the max with 1 puts every
            // star at an x in [0, 1).
            star.x = random.nextFloat() * Math.max(getWidth(), 1);
            // Stars start up to 100 dp above the top, so they enter at different times.
            star.y = -random.nextFloat() * 100 * density;
            // Outer radius is 6 to 13 dp, since nextInt(8) gives 0 to 7. Speed is 2 to 5 dp per
            // frame.
            star.size = (6 + random.nextInt(8)) * density;
            star.speed = (2 + random.nextFloat() * 3) * density;
            star.rotation = random.nextInt(360);
            star.color = COLORS[random.nextInt(COLORS.length)];
            stars.add(star);
        }
    }

    public int getStarNums() {
        return stars.size();
    }

    private void step() {
        for (Star star : stars) {
            star.y += star.speed;
            // Turns 3 degrees per frame, wrapping at 360.
            star.rotation = (star.rotation + 3) % 360;
            // With no height yet, recycling is skipped; otherwise every star would be sent back
            // each frame. A star recycles once its whole shape is below the bottom edge, returning
            // just above the top at a new x.
            if (getHeight() > 0 && star.y - star.size > getHeight()) {
                star.y = -star.size;
                star.x = random.nextFloat() * Math.max(getWidth(), 1);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Star star : stars) {
            paint.setColor(star.color);
            canvas.save();
            // Translating, then rotating, spins each star about its own centre. save and restore
            // keep one star's transform from affecting the next.
            canvas.translate(star.x, star.y);
            canvas.rotate(star.rotation);
            canvas.drawPath(starPath(star.size), paint);
            canvas.restore();
        }
    }

    private Path starPath(float outer) {
        // The inner notches sit at 40% of the outer radius.
        float inner = outer * 0.4f;
        // One Path is reused for every star and frame; it is overwritten on the next call, so it
        // must be drawn at once.
        path.reset();
        for (int i = 0; i < 10; i++) {
            // Ten points 36° apart, starting straight up at −90°. Even points are tips and odd
            // points are notches; i = 0 gives (0, −outer).
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float px = (float) (r * Math.cos(angle));
            float py = (float) (r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        path.close();
        return path;
    }

    private static class Star {
        float x;
        float y;
        float size;
        float speed;
        float rotation;
        /**
         * The white default is always replaced in addStars.
         */
        int color = Color.WHITE;
    }
}
