package com.belteza.networks.util;

import app.glide.b_2;

/**
 * Declares no members of its own; all behaviour is inherited from b_2.
 */
public class OkHttpLibraryGlideModule extends b_2 {
}
