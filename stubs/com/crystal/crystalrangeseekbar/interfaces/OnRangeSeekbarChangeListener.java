package com.crystal.crystalrangeseekbar.interfaces;

/**
 * Stand-in for crystalrangeseekbar 1.1.3 OnRangeSeekbarChangeListener: the range while a thumb
 * moves. CrystalRangeSeekbar reports Long values.
 */
public interface OnRangeSeekbarChangeListener {

    void valueChanged(Number minValue, Number maxValue);
}
