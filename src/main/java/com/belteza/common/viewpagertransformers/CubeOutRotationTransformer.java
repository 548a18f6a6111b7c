package com.belteza.common.viewpagertransformers;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Referenced by TransformerType; transformPage is left for subclasses to implement.
 */
public abstract class CubeOutRotationTransformer implements ViewPager2.PageTransformer {

}
