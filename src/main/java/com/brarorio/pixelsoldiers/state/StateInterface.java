package com.brarorio.pixelsoldiers.state;

/**
 * A screen of the game, run by StateManager. GameLoop steps it with execute on fixed ticks and
 * draws it with render on every frame.
 */
public interface StateInterface {

    void enter();

    void exit();

    /**
     * One fixed tick of dt seconds. It does not run while a message box or a fade is active.
     */
    void execute(double dt);

    /**
     * interpolation is the fraction of a tick that has passed since the last execute.
     */
    void render(double dt, double interpolation);

    void dispose();

    /**
     * buttonPressed is 0 for Ok or Yes and 1 for Cancel or No; messageInfo is the value the box was
     * opened with.
     */
    void resumeFromMessageBox(int buttonPressed, int messageInfo);

    void resumeFromFadeIn();

    void resize(int width, int height);
}
