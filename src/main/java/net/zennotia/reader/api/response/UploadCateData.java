/*
 * Wraps a single upload-success flag, which reads false until setUploadSuccess is called.
 */
package net.zennotia.reader.api.response;

public class UploadCateData {

    private boolean uploadSuccess;

    public boolean isUploadSuccess() {
        return uploadSuccess;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }
}
