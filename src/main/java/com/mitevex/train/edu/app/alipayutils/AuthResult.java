/*
 * Parses an Alipay authorization result map: resultStatus is copied as is, and the result string
 * is split on "&" so that result_code and auth_code can be picked out of its pairs.
 */
package com.mitevex.train.edu.app.alipayutils;

import java.util.Map;

/**
 * 支付宝授权结果; result holds "key=value" pairs joined by "&".
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no "=" are skipped; only the first "=" splits key from value, so a value
            // may itself contain "=".
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                // Strips leading quotes and braces and trailing quotes and braces, e.g. {"abc"}
                // becomes abc.
                value = value.replaceAll("^[\"{]+|[\"}]+$", "");
            }
            // Other keys are ignored; if a key repeats, its last value wins.
            switch (pair.substring(0, eq)) {
                case "result_code":
                    resultCode = value;
                    break;
                case "auth_code":
                    authCode = value;
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
