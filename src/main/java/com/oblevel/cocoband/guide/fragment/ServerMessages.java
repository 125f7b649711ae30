/*
 * Turns a numeric refusal code from the account server into localized text through the caller's
 * Context. The profile, sign-in and sign-up screens pass their server codes here.
 */
package com.oblevel.cocoband.guide.fragment;

import android.content.Context;

import com.oblevel.watchassistant.R;

/**
 * The text for a code with which the account server refused a request.
 */
final class ServerMessages {

    /**
     * Holds only a static lookup, so it is never instantiated.
     */
    private ServerMessages() {
    }

    static String of(Context context, int code) {
        switch (code) {
            case 1001:
                return context.getString(R.string.account_already_registered);
            case 1002:
                return context.getString(R.string.account_not_found);
            case 1003:
                return context.getString(R.string.wrong_password);
            case 1004:
                return context.getString(R.string.wrong_verification_code);
            case 1005:
                return context.getString(R.string.field_missing);
            case 1006:
                return context.getString(R.string.not_signed_in);
            // Any other code, including zero or negative values, gets a generic message with the
            // code formatted in; for example, 1007 fills request_refused with 1007.
            default:
                return context.getString(R.string.request_refused, code);
        }
    }
}
