package com.belteza.common.viewpagertransformers;

import android.view.View;

/**
 * Inner cube faces that also fade as they turn away.
 */
public class CubeInDepthTransformer extends CubeInRotationTransformer {

    @Override
    public void transformPage(View page, float position) {
        super.transformPage(page, position);
        page.setAlpha(1f - 0.5f * Math.min(1f, Math.abs(position)));
    }
}
