// Stand-in for RxGalleryFinal (image picker): picks the newest image in the device's pictures folder.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.os.Environment;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import java.io.File;

public class RxGalleryFinal {
    private RxBusResultSubscriber<ImageRadioResultEvent> subscriber;

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal();
    }

    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal radio() {
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultSubscriber<ImageRadioResultEvent> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    /**
     * This stub opens no picker screen: it sends the newest .jpg, .jpeg or .png in the public
     * pictures folder, unlike RxGalleryFinal, where the user chooses.
     */
    public void openGallery() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
                if (image && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        if (newest != null && subscriber != null) {
            subscriber.onNext(new ImageRadioResultEvent(newest.getPath()));
        }
    }
}
