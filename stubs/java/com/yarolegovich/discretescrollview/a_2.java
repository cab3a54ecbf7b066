// Stand-in for DiscreteScrollView's DSVOrientation (shrunk name a_2).
package com.yarolegovich.discretescrollview;

public enum a_2 {
    HORIZONTAL, VERTICAL
}
