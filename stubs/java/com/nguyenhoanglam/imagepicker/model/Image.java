// Stand-in for the nguyenhoanglam ImagePicker library, which no registry serves: an image the
// user picked, by its file path.
package com.nguyenhoanglam.imagepicker.model;

public class Image {
    private final long id;
    private final String name;
    private final String path;

    public Image(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
