package com.belteza.common.viewpagertransformers;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class TransformerTypeTest {
    @Test
    public void fromNameIsExactAndAbstractTransformersYieldNull() {
        assertSame(TransformerType.SLIDE, TransformerType.fromName(TransformerType.SLIDE.name()));
        assertThrows(IllegalArgumentException.class, () -> TransformerType.fromName("slide"));
        // the transformer classes leave transformPage to subclasses, so none can be created
        assertNull(TransformerType.PAGE_TURN.createInstance());
    }
}
