package com.oblevel.cocoband.mvp.model.entity.response;

/**
 * Answer to a registration: code (0 is success) and the new account's uid and token.
 */
public class RegisterResult {
    private int code;
    /**
     * Gson fills these fields by name. A missing payload reads as null and a missing code as 0.
     */
    private PayloadBean payload;

    public int getCode() {
        return code;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public static class PayloadBean {
        private String uid;
        private String token;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }
    }
}
