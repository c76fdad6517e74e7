package com.garrario.onegametrade.http;

import java.util.Collection;

/**
 * The server's reply envelope {state, msg, data}; "ok" is success. num is set by the presenter
 * that made the request, so observers can tell replies apart.
 */
public class BaseResult<T> {

    private String state;
    private String msg;
    private T data;
    /**
     * Marked transient so Gson neither reads nor writes it. It is set on the client after parsing,
     * never by the server.
     */
    private transient int num;

    public BaseResult() {
    }

    public BaseResult(String msg) {
        this.msg = msg;
    }

    /**
     * Any other state counts as failure, including null when the reply has no state field.
     */
    public boolean isOk() {
        return "ok".equals(state);
    }

    /**
     * An empty collection counts as no data, so a list reply of [] is treated like a missing one.
     */
    public boolean hasData() {
        if (data instanceof Collection) {
            return !((Collection<?>) data).isEmpty();
        }
        return data != null;
    }

    public String getState() {
        return state;
    }

    public BaseResult<T> setState(String state) {
        this.state = state;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getNum() {
        return num;
    }

    public BaseResult<T> setNum(int num) {
        this.num = num;
        return this;
    }
}
