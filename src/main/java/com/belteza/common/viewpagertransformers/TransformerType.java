/*
 * Names each page animation and links it to the PageTransformer class that draws it. A stored name
 * turns back into a constant through fromName, and createInstance builds a new transformer by
 * reflection on the linked class. SCROLL, SLIDE and PAGE_TURN all build PageTurnTransformer.
 */
package com.belteza.common.viewpagertransformers;

import androidx.viewpager2.widget.ViewPager2;

public enum TransformerType {
    ACCORDION(AccordionTransformer.class),
    ANTICLOCK_SPIN(AnticlockSpinTransformer.class),
    BACKGROUND_TO_FOREGROUND(BackgroundToForegroundTransformer.class),
    CLOCK_SPIN(ClockSpinTransformer.class),
    CUBE_IN_DEPTH(CubeInDepthTransformer.class),
    CUBE_IN_ROTATION(CubeInRotationTransformer.class),
    CUBE_IN_SCALING(CubeInScalingTransformer.class),
    CUBE_OUT_DEPTH(CubeOutDepthTransformer.class),
    CUBE_OUT_ROTATION(CubeOutRotationTransformer.class),
    CUBE_OUT_SCALING(CubeOutScalingTransformer.class),
    DEPTH_PAGE(DepthPageTransformer.class),
    DEPTH(DepthTransformer.class),
    DRAWER(DrawerTransformer.class),
    FAD_OUT(FadeOutTransformer.class),
    FAN(FanTransformer.class),
    FIDGET_SPIN(FidgetSpinTransformer.class),
    FOREGROUND_TO_BACKGROUND(ForegroundToBackgroundTransformer.class),
    GATE(GateTransformer.class),
    HINGE(HingeTransformer.class),
    HORIZONTAL_FLIP(HorizontalFlipTransformer.class),
    PAGE_TURN(PageTurnTransformer.class),
    POP(PopTransformer.class),
    ROTATE_DOWN(RotateDownTransformer.class),
    ROTATE_UP(RotateUpTransformer.class),
    SCALE_IN_OUT(ScaleInOutTransformer.class),
    SCROLL(PageTurnTransformer.class),
    SLIDE(PageTurnTransformer.class),
    SPINNER(SpinnerTransformer.class),
    STACK(StackTransformer.class),
    TABLET(TabletTransformer.class),
    TOSS(TossTransformer.class),
    VERTICAL_FLIP(VerticalFlipTransformer.class),
    VERTICAL_SHUT(VerticalShutTransformer.class),
    ZOOM_IN(ZoomInTransformer.class),
    ZOOM_OUT_PAGE(ZoomOutPageTransformer.class),
    ZOOM_OUT_SLIDE(ZoomOutSlideTransformer.class);

    /**
     * The reflective call needs a no-argument constructor, which each class listed above has
     * because none declares a constructor.
     */
    Class<? extends ViewPager2.PageTransformer> transformerClass;


    TransformerType(Class<? extends ViewPager2.PageTransformer> transformerClass) {
        this.transformerClass = transformerClass;
    }

    /**
     * The name must match the constant's spelling exactly, case included. An unknown name throws
     * IllegalArgumentException and null throws NullPointerException, so stored names must stay in
     * step with these constants.
     */
    public static TransformerType fromName(String name) {
        return TransformerType.valueOf(name);
    }

    /**
     * Any failure while constructing is printed and turned into null, so callers must check the
     * result before giving it to a ViewPager2.
     */
    public ViewPager2.PageTransformer createInstance() {
        try {
            return transformerClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
