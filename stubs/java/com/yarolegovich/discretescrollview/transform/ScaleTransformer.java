// Stand-in for DiscreteScrollView's ScaleTransformer: an item is scaled from c (one item or more from the centre) up to c + d (centred).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer {
    // The smallest scale.
    public float c = 1f;
    // How much the centred item grows above c.
    public float d = 0f;

    // position: the item's distance from the centre in item sizes, -1..1.
    public void transformItem(View item, float position) {
        // The pivot is always the item's centre here; the library's ScaleTransformer lets its
        // Builder set the pivots.
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        float scale = c + d * (1f - Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
