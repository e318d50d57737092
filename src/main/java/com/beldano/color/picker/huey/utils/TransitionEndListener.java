/*
 * Lets a caller handle only the end of a transitionseverywhere transition, while the other
 * listener callbacks stay empty.
 */
package com.beldano.color.picker.huey.utils;

import com.transitionseverywhere.Transition;

/**
 * A transition listener whose other callbacks do nothing, leaving onTransitionEnd to its caller.
 */
public abstract class TransitionEndListener extends Transition.TransitionListenerAdapter {
    /**
     * Redeclaring the method abstract forces every subclass to implement it.
     */
    @Override
    public abstract void onTransitionEnd(Transition transition);
}
