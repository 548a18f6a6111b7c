package com.belteza.networks.util;

import com.bumptech.glide.module.LibraryGlideModule;

/**
 * Declares no members of its own; all behaviour is inherited from LibraryGlideModule.
 */
public class OkHttpLibraryGlideModule extends LibraryGlideModule {
}
