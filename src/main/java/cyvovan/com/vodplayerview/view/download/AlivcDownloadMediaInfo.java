/*
 * Pairs one download record with two row flags, one for edit mode and one for checked, that a
 * download list can read and toggle independently of the record.
 */
package cyvovan.com.vodplayerview.view.download;

import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;

public class AlivcDownloadMediaInfo {

    private AliyunDownloadMediaInfo aliyunDownloadMediaInfo;

    /**
     * Both flags start false, and the record stays null until it is set.
     */
    private boolean isEditState;

    private boolean isCheckedState;

    public AliyunDownloadMediaInfo getAliyunDownloadMediaInfo() {
        return aliyunDownloadMediaInfo;
    }

    public boolean isEditState() {
        return isEditState;
    }

    public void setEditState(boolean editState) {
        isEditState = editState;
    }

    public boolean isCheckedState() {
        return isCheckedState;
    }

    public void setCheckedState(boolean checkedState) {
        isCheckedState = checkedState;
    }

    public void setAliyunDownloadMediaInfo(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
        this.aliyunDownloadMediaInfo = aliyunDownloadMediaInfo;
    }
}
