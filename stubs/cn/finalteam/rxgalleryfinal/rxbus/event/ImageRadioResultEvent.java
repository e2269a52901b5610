// Stand-in for RxGalleryFinal (ImageRadioResultEvent): the one image picked.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public class ImageRadioResultEvent {
    private final Result result;

    public ImageRadioResultEvent(String originalPath) {
        result = new Result(originalPath);
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private final String originalPath;

        Result(String originalPath) {
            this.originalPath = originalPath;
        }

        public String getOriginalPath() {
            return originalPath;
        }
    }
}
