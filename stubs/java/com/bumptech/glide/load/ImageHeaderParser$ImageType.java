/** Stand-in for Glide's ImageHeaderParser.ImageType, top-level under the name the code imports (so no nested ImageType may join an ImageHeaderParser in this package). */
package com.bumptech.glide.load;

public enum ImageHeaderParser$ImageType {
    ANIMATED_WEBP,
    ANIMATED_AVIF,
    UNKNOWN
}
