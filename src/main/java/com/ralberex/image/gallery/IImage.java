package com.ralberex.image.gallery;

/**
 * One image of an {@link IImageList}. The list only hands images out and takes them back, so the
 * type declares no members of its own.
 */
public interface IImage {
}
