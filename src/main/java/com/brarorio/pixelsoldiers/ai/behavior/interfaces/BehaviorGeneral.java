package com.brarorio.pixelsoldiers.ai.behavior.interfaces;

import com.brarorio.pixelsoldiers.ai.entities.General;

/**
 * A state of an AI general. General.changeState calls exit on the old state, then enter on the
 * new one; General.update calls execute.
 */
public interface BehaviorGeneral {
    void enter(General g);

    void execute(General g);

    void exit(General g);
}
