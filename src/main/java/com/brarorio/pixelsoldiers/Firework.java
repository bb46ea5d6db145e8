package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.brarorio.bullrun.Assets;

/**
 * One firework: setActive bursts a ring of sparks out of its position, which fall, slow down and
 * fade out over LIFE_TICKS. Positions are in the 1280x720 screen space. It draws nothing until its
 * first launch.
 */
public class Firework {

    public static final Color YELLOW = new Color(1f, 0.9f, 0.2f, 1f);
    public static final Color RED = new Color(1f, 0.2f, 0.2f, 1f);
    public static final Color GREEN = new Color(0.3f, 1f, 0.3f, 1f);
    public static final Color BLUE = new Color(0.3f, 0.5f, 1f, 1f);
    public static final Color PURPLE = new Color(0.8f, 0.3f, 1f, 1f);

    static final int NUM_SPARKS = 40;
    /**
     * Ticks a burst lasts. EndCampaignState relaunches each firework about every 76 ticks, so a
     * burst is gone before the next one starts.
     */
    static final int LIFE_TICKS = 60;
    static final float SPARK_SIZE = 4f;
    static final float SPEED_MIN = 1f;
    static final float SPEED_MAX = 4f;
    static final float GRAVITY = 0.05f;
    static final float DRAG = 0.97f;

    Color color = new Color(Color.WHITE);
    float x, y;
    float[] sparkX = new float[NUM_SPARKS];
    float[] sparkY = new float[NUM_SPARKS];
    float[] sparkVelocityX = new float[NUM_SPARKS];
    float[] sparkVelocityY = new float[NUM_SPARKS];
    int ticksLeft;
    boolean active = false;

    public Firework() {
    }

    /**
     * The colour is copied, so the shared constants are never changed.
     */
    public void setColor(Color color) {
        this.color.set(color);
    }

    public void newPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Starts a new burst at the current position, dropping whatever is left of the last one.
     */
    public void setActive() {
        for (int i = 0; i < NUM_SPARKS; i++) {
            float angle = MathUtils.random(MathUtils.PI2);
            float speed = MathUtils.random(SPEED_MIN, SPEED_MAX);
            sparkX[i] = x;
            sparkY[i] = y;
            sparkVelocityX[i] = MathUtils.cos(angle) * speed;
            sparkVelocityY[i] = MathUtils.sin(angle) * speed;
        }
        ticksLeft = LIFE_TICKS;
        active = true;
    }

    /**
     * One tick: the sparks move, fall and slow down.
     */
    public void update() {
        if (!active) {
            return;
        }
        for (int i = 0; i < NUM_SPARKS; i++) {
            sparkX[i] += sparkVelocityX[i];
            sparkY[i] += sparkVelocityY[i];
            sparkVelocityX[i] *= DRAG;
            sparkVelocityY[i] = sparkVelocityY[i] * DRAG - GRAVITY;
        }
        ticksLeft -= 1;
        if (ticksLeft <= 0) {
            active = false;
        }
    }

    /**
     * Draws into a batch the caller has already begun.
     */
    public void renderFireWorks(SpriteBatch batch) {
        if (!active) {
            return;
        }
        Sprite pixel = Assets.whitePixel;
        // whitePixel is shared, so its colour and bounds are set on every use. The sparks fade
        // as the burst runs out.
        pixel.setColor(color.r, color.g, color.b, (float) ticksLeft / LIFE_TICKS);
        for (int i = 0; i < NUM_SPARKS; i++) {
            pixel.setBounds(sparkX[i] - SPARK_SIZE / 2, sparkY[i] - SPARK_SIZE / 2, SPARK_SIZE, SPARK_SIZE);
            pixel.draw(batch);
        }
    }
}
