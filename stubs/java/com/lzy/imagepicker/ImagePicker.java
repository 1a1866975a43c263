// Stand-in for the ImagePicker library (com.lzy.imagepicker): the settings that ui.ImageGridActivity follows,
// and the key under which it returns the picked images (an ArrayList<ImageItem>).
package com.lzy.imagepicker;

public class ImagePicker {

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker instance;

    private boolean showCamera = true;
    private boolean multiMode = true;
    private int selectLimit = 9;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) instance = new ImagePicker();
        return instance;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }
}
