package com.belteza.common.viewpagertransformers;

import android.view.View;

/**
 * Outer cube faces that also fade as they turn away.
 */
public class CubeOutDepthTransformer extends CubeOutRotationTransformer {

    @Override
    public void transformPage(View page, float position) {
        super.transformPage(page, position);
        page.setAlpha(1f - 0.5f * Math.min(1f, Math.abs(position)));
    }
}
