/*
 * Collects a password reset request through setters only; there are no getters, and any field not
 * set stays null.
 */
package com.oblevel.cocoband.mvp.model.entity.request;

/**
 * Password reset request with the verification code.
 */
public class ResetPwdBody {
    /**
     * Accepts any string; its allowed values are not defined in this class.
     */
    private String type;
    private String phone;
    private String verifyCode;
    private String newPassword;

    public void setType(String type) {
        this.type = type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
