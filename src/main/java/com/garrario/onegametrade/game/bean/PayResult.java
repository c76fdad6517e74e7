package com.garrario.onegametrade.game.bean;

import java.util.Map;

/**
 * Result of the Alipay SDK's payV2, read from the map it returns. resultStatus "9000" means paid.
 */
public class PayResult {
    /**
     * A String that may be null, so test it with "9000".equals(resultStatus).
     */
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Copies the keys resultStatus, result and memo; a null map leaves every field null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Keys other than these three are ignored. A key the map lacks leaves its field null.
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            if ("resultStatus".equals(key)) {
                resultStatus = entry.getValue();
            } else if ("result".equals(key)) {
                result = entry.getValue();
            } else if ("memo".equals(key)) {
                memo = entry.getValue();
            }
        }
    }

    @Override
    public String toString() {
        // For logging. A null field prints as "null" inside its braces, e.g. resultStatus={null}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
