package com.belteza.networks.util;

import app.glide.GlideComponentBase;

/**
 * Declares no members of its own; all behaviour is inherited from GlideComponentBase.
 */
public class OkHttpLibraryGlideModule extends GlideComponentBase {
}
