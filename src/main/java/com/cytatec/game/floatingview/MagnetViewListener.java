/*
 * Callbacks from FloatingMagnetView: long press, each drag step, and tap.
 */
package com.cytatec.game.floatingview;

public interface MagnetViewListener {

    void onClose();

    void onDrag();

    void onClick();
}
