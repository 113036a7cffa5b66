/*
 * Response holder with a single flag telling whether a submission succeeded; false by default.
 */
package net.zennotia.reader.api.response;

public class FindNovelData {

    private boolean submitSuccess;

    public boolean isSubmitSuccess() {
        return submitSuccess;
    }

    public void setSubmitSuccess(boolean submitSuccess) {
        this.submitSuccess = submitSuccess;
    }
}
