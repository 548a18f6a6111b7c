package com.belteza.common.viewpagertransformers;

import android.view.View;

/**
 * Inner cube faces that also shrink as they turn away.
 */
public class CubeInScalingTransformer extends CubeInRotationTransformer {

    @Override
    public void transformPage(View page, float position) {
        super.transformPage(page, position);
        float scale = 1f - 0.2f * Math.min(1f, Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
