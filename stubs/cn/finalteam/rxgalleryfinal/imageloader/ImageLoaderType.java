// Stand-in for RxGalleryFinal (ImageLoaderType).
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    GLIDE
}
