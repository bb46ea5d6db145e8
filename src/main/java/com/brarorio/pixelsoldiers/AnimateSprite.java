package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Frames shown frameDuration apart. Instances and their frames are shared between callers, so the
 * time is always passed in. Mode 0 loops; mode 1 plays once and holds the last frame.
 */
public class AnimateSprite {

    float frameDuration;
    Sprite[] frames;

    public AnimateSprite(float frameDuration, Sprite... frames) {
        this.frameDuration = frameDuration;
        this.frames = frames;
    }

    public Sprite getKeyFrame(float time, int mode) {
        return frames[getKeyFrameNumber(time, mode)];
    }

    public int getKeyFrameNumber(float time, int mode) {
        int frameNumber = (int) (time / frameDuration);
        if (mode == 1) {
            return Math.min(frameNumber, frames.length - 1);
        }
        return frameNumber % frames.length;
    }
}
