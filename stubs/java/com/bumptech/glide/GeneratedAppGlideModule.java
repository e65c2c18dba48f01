/** Stand-in for Glide's GeneratedAppGlideModule: the app's module, which may change the builder before Glide is built. */
package com.bumptech.glide;

import android.content.Context;

import unnamed.ImageLoaderBuilder;

public abstract class GeneratedAppGlideModule {
    public abstract void applyOptions(Context context, ImageLoaderBuilder builder);
}
