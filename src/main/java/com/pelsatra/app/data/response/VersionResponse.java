/*
 * Holds ten named settings entries, each a VersionResponseBean carrying the same five strings:
 * code, description, title, value1 and value2. The outer class adds nothing beyond BaseResponse
 * but a getter and setter per entry, and the nested bean is just as plain. The meaning of any
 * string therefore depends on which entry holds it, not on the bean type. An entry that is never
 * set stays null, so callers must check each getter's result before reading the bean's strings.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

//版本更新
public class VersionResponse extends BaseResponse {
    /**
     * Every entry below has the same bean type, so swapping two fields' values compiles without
     * error and only changes which slot the data is read from.
     */
    private VersionResponseBean handsetAppUpdateUrl;

    private VersionResponseBean middlewareAppUpdateUrl;

    private VersionResponseBean imageServer;

    private VersionResponseBean diAppUrl;

    /**
     * The two Android entries are separate fields with their own accessors; nothing here chooses
     * between them or falls back from one to the other.
     */
    private VersionResponseBean androidAppUpdateUrl1;

    private VersionResponseBean androidAppUpdateUrl2;

    private VersionResponseBean configBiz;

    private VersionResponseBean handsetAppKeepDataDays;

    private VersionResponseBean weakPasswordPrompt;

    private VersionResponseBean useStrongPassword;

    /**
     * All accessors below are plain reads and writes with no copying, validation or defaults, so a
     * null passed in comes straight back out.
     */
    public VersionResponseBean getUseStrongPassword() {
        return useStrongPassword;
    }

    public void setUseStrongPassword(VersionResponseBean useStrongPassword) {
        this.useStrongPassword = useStrongPassword;
    }

    public VersionResponseBean getWeakPasswordPrompt() {
        return weakPasswordPrompt;
    }

    public void setWeakPasswordPrompt(VersionResponseBean weakPasswordPrompt) {
        this.weakPasswordPrompt = weakPasswordPrompt;
    }

    public VersionResponseBean getHandsetAppKeepDataDays() {
        return handsetAppKeepDataDays;
    }

    public void setHandsetAppKeepDataDays(VersionResponseBean handsetAppKeepDataDays) {
        this.handsetAppKeepDataDays = handsetAppKeepDataDays;
    }

    public VersionResponseBean getConfigBiz() {
        return configBiz;
    }

    public void setConfigBiz(VersionResponseBean configBiz) {
        this.configBiz = configBiz;
    }

    public VersionResponseBean getAndroidAppUpdateUrl1() {
        return androidAppUpdateUrl1;
    }

    public void setAndroidAppUpdateUrl1(VersionResponseBean androidAppUpdateUrl1) {
        this.androidAppUpdateUrl1 = androidAppUpdateUrl1;
    }

    public VersionResponseBean getAndroidAppUpdateUrl2() {
        return androidAppUpdateUrl2;
    }

    public void setAndroidAppUpdateUrl2(VersionResponseBean androidAppUpdateUrl2) {
        this.androidAppUpdateUrl2 = androidAppUpdateUrl2;
    }

    public VersionResponseBean getDiAppUrl() {
        return diAppUrl;
    }

    public void setDiAppUrl(VersionResponseBean diAppUrl) {
        this.diAppUrl = diAppUrl;
    }

    public VersionResponseBean getHandsetAppUpdateUrl() {
        return handsetAppUpdateUrl;
    }

    public void setHandsetAppUpdateUrl(VersionResponseBean handsetAppUpdateUrl) {
        this.handsetAppUpdateUrl = handsetAppUpdateUrl;
    }

    public VersionResponseBean getImageServer() {
        return imageServer;
    }

    public void setImageServer(VersionResponseBean imageServer) {
        this.imageServer = imageServer;
    }

    public VersionResponseBean getMiddlewareAppUpdateUrl() {
        return middlewareAppUpdateUrl;
    }

    public void setMiddlewareAppUpdateUrl(VersionResponseBean middlewareAppUpdateUrl) {
        this.middlewareAppUpdateUrl = middlewareAppUpdateUrl;
    }



    /**
     * Generic key/value style record shared by every entry above; value1 and value2 are untyped
     * strings, so any numeric or boolean reading of them must be parsed by the caller.
     */
    public static class VersionResponseBean extends BaseData {

        private String code;
        private String description;
        private String title;
        private String value1;

        private String value2;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue1() {
            return value1;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }

        public String getValue2() {
            return value2;
        }

        public void setValue2(String value2) {
            this.value2 = value2;
        }
    }
}
