/*
 * Wrapper whose result says whether a newer version exists and where to download it.
 */
package com.galnelor.youmi.entity;

/**
 * 版本检查 (CHECK_UPDATE), read with Gson.
 */
public class UpdateBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Defaults to false, so an unset flag reads as no new version. The getter is
         * isHasNewVersion, following bean naming for a field called hasNewVersion.
         */
        private boolean hasNewVersion;
        private String downloadUrl;

        public boolean isHasNewVersion() {
            return hasNewVersion;
        }

        public void setHasNewVersion(boolean hasNewVersion) {
            this.hasNewVersion = hasNewVersion;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
