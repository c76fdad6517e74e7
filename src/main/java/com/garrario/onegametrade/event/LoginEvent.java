package com.garrario.onegametrade.event;

/**
 * Posted on the "login" channel when the signed-in user or the user's data changes.
 */
public class LoginEvent {

    /**
     * The two values of state; compare with equals, since state is a String.
     */
    public static final String LOGIN = "login";
    public static final String LOGOUT = "logout";

    private String state;
    private boolean b;

    public LoginEvent(String state, boolean b) {
        this.state = state;
        this.b = b;
    }

    public String getState() {
        return state;
    }
}
