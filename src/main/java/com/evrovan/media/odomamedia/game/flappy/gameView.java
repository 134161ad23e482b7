package com.evrovan.media.odomamedia.game.flappy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.game.ui.GameConfig;
import app.game.ui.GameFragment;
import app.game.ui.ScoreStats;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The flappy game: a bird falls under gravity and rises on each tap; obstacles with a gap move in
 * from the right, each one passed scores a point, and touching an obstacle or the ground ends the
 * run. Sizes and speeds follow the view's size. The run waits for the first tap. With autoPlay the
 * game steers the bird itself, up to a score picked at random (ScoreStats), and an AI run is
 * handed to gameFragment.endGame as already registered, so it never counts as a highscore.
 */
public class gameView extends View {

    /** Set by GameFragment; told the score when a run ends. */
    public GameFragment gameFragment;
    public boolean aiEnabled;
    public boolean autoPlay;
    /** While set, nothing moves. */
    public boolean paused;

    public GameConfig config = new GameConfig();
    public int score;
    public boolean started;
    public boolean over;

    /** Frame length of the game loop in milliseconds. */
    public static final long FRAME_MILLIS = 16;
    /** The score range an AI run ends in is picked from this (see ScoreStats.randomScore). */
    public static final int AI_MAX_SCORE = 100;

    public float birdX, birdY, birdRadius, velocity;
    public float gravity, flapVelocity;
    public float obstacleWidth, gapHeight, speed, spacing, groundY;
    /** Each obstacle: left x, top of its gap, 1 once it has been scored. */
    public final List<float[]> obstacles = new ArrayList<>();
    public float lastGapTop;
    public int aiStopScore;

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean looping;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            step();
            invalidate();
            if (looping && !over) {
                postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public gameView(Context context) {
        super(context);
    }

    public gameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the bird at its start and clears the obstacles; sizes follow the view's width and height.
     */
    public void reset() {
        float w = getWidth();
        float h = getHeight();
        groundY = h * 0.92f;
        birdRadius = h * 0.025f;
        birdX = w * 0.25f;
        birdY = h * 0.45f;
        velocity = 0;
        gravity = h * 0.0009f;
        flapVelocity = -h * 0.016f;
        obstacleWidth = w * 0.16f;
        gapHeight = h * 0.28f;
        speed = w * 0.006f;
        spacing = w * 0.55f;
        lastGapTop = h * 0.3f;
        obstacles.clear();
        score = 0;
        over = false;
        started = false;
        aiStopScore = new ScoreStats(AI_MAX_SCORE, 0).randomScore;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            reset();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        looping = true;
        removeCallbacks(frame);
        postDelayed(frame, FRAME_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        looping = false;
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            performClick();
        }
        return true;
    }

    /** A tap: the bird rises (and the run starts). Ignored while paused, over, or self-playing. */
    @Override
    public boolean performClick() {
        super.performClick();
        if (!paused && !over && !autoPlay) {
            started = true;
            flap();
        }
        return true;
    }

    public void flap() {
        velocity = flapVelocity;
    }

    /**
     * One frame: gravity, moving and adding obstacles, scoring and collisions.
     */
    public void step() {
        if (paused || over || getHeight() == 0) {
            return;
        }
        if (autoPlay) {
            started = true;
            steer();
        }
        if (!started) {
            return;
        }
        velocity += gravity;
        birdY += velocity;
        // The sky is no obstacle: the bird stops at the top.
        if (birdY - birdRadius < 0) {
            birdY = birdRadius;
            velocity = 0;
        }

        for (float[] obstacle : obstacles) {
            obstacle[0] -= speed;
        }
        if (obstacles.isEmpty()) {
            addObstacle(getWidth());
        } else if (obstacles.get(obstacles.size() - 1)[0] < getWidth() - spacing) {
            addObstacle(obstacles.get(obstacles.size() - 1)[0] + spacing);
        }
        if (obstacles.get(0)[0] + obstacleWidth < 0) {
            obstacles.remove(0);
        }

        for (float[] obstacle : obstacles) {
            if (obstacle[2] == 0 && obstacle[0] + obstacleWidth < birdX - birdRadius) {
                obstacle[2] = 1;
                score++;
            }
            boolean inColumn = birdX + birdRadius > obstacle[0] && birdX - birdRadius < obstacle[0] + obstacleWidth;
            if (inColumn && (birdY - birdRadius < obstacle[1] || birdY + birdRadius > obstacle[1] + gapHeight)) {
                endRun();
                return;
            }
        }
        if (birdY + birdRadius >= groundY) {
            birdY = groundY - birdRadius;
            endRun();
        }
    }

    /** The next gap is at most a quarter of the height above or below the last one. */
    private void addObstacle(float x) {
        float h = getHeight();
        float minTop = h * 0.08f;
        float maxTop = groundY - gapHeight - h * 0.08f;
        float top = lastGapTop + (random.nextFloat() * 2 - 1) * h * 0.25f;
        top = Math.max(minTop, Math.min(maxTop, top));
        lastGapTop = top;
        obstacles.add(new float[]{x, top, 0});
    }

    /**
     * Self-play: rises whenever the falling bird gets near the bottom of the next gap, until the
     * score picked for this run is reached; then the bird is left to fall.
     */
    private void steer() {
        if (score >= aiStopScore) {
            return;
        }
        float[] next = null;
        for (float[] obstacle : obstacles) {
            if (obstacle[0] + obstacleWidth > birdX - birdRadius) {
                next = obstacle;
                break;
            }
        }
        float bottom = next == null ? getHeight() * 0.6f : next[1] + gapHeight;
        if (velocity >= 0 && birdY + birdRadius > bottom - getHeight() * 0.05f) {
            flap();
        }
    }

    /**
     * The run is over: after config.timeoutMillis the score goes to the fragment, registered
     * already (so not compared with the highscore) when the game played itself.
     */
    private void endRun() {
        over = true;
        final int finalScore = score;
        final boolean register = aiEnabled || autoPlay;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gameFragment != null) {
                    gameFragment.endGame(finalScore, register);
                }
            }
        }, config.timeoutMillis);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        canvas.drawColor(Color.rgb(0x87, 0xCE, 0xEB));

        paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
        for (float[] obstacle : obstacles) {
            canvas.drawRect(obstacle[0], 0, obstacle[0] + obstacleWidth, obstacle[1], paint);
            canvas.drawRect(obstacle[0], obstacle[1] + gapHeight, obstacle[0] + obstacleWidth, groundY, paint);
        }

        paint.setColor(Color.rgb(0x8D, 0x6E, 0x63));
        canvas.drawRect(0, groundY, w, h, paint);

        paint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        canvas.drawCircle(birdX, birdY, birdRadius, paint);

        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(h * 0.06f);
        canvas.drawText(String.valueOf(score), w / 2, h * 0.12f, paint);
    }
}
