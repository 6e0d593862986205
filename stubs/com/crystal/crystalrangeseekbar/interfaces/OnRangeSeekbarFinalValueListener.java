package com.crystal.crystalrangeseekbar.interfaces;

/**
 * Stand-in for crystalrangeseekbar 1.1.3 OnRangeSeekbarFinalValueListener: the range when a thumb
 * is released. CrystalRangeSeekbar reports Long values.
 */
public interface OnRangeSeekbarFinalValueListener {

    void finalValue(Number minValue, Number maxValue);
}
