// Stand-in for RxGalleryFinal (RxGalleryFinalApi): keeps the folder name for saved images.
package cn.finalteam.rxgalleryfinal;

public class RxGalleryFinalApi {
    public static String imgSaveFolder;

    public static void setImgSaveRxSDCard(String folder) {
        imgSaveFolder = folder;
    }
}
