// Stand-in for the ImagePicker library (com.lzy.imagepicker): one picked image.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Local file path of the image. */
    public String path;
}
