// Stand-in for RxGalleryFinal (RxBusResultSubscriber): receives the picked image.
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

public abstract class RxBusResultSubscriber<T> {
    protected abstract void onEvent(T t) throws Exception;

    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            Log.e("RxBusResultSubscriber", "onEvent", e);
        }
    }
}
