package com.weldario.basemodule.constants;

/** The "type" sent with a verification code request. */
public enum VerificationCodeTypeEnum {
    PASSWORD_RETRIEVE("3");

    private final String type;

    VerificationCodeTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
