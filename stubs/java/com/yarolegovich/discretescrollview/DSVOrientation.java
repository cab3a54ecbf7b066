// Stand-in for DiscreteScrollView's DSVOrientation.
package com.yarolegovich.discretescrollview;

public enum DSVOrientation {
    HORIZONTAL, VERTICAL
}
