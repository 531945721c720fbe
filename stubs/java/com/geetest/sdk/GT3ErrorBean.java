// Stand-in for Geetest SenseBot captcha (com.geetest.sdk), not served by the registry: only the members this app calls.
package com.geetest.sdk;

/** Why a captcha check failed. */
public class GT3ErrorBean {
    public String errorCode;
    public String errorDesc;

    public GT3ErrorBean(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }
}