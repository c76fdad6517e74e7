package com.garrario.onegametrade.event;

/**
 * Asks the main screen to switch tab; position 1 is the game tab, id the genre to select there.
 */
public class MainTabEvent {

    private int position;
    /**
     * Kept as a String, like the genre_id that GamePresenter.getContentData sends.
     */
    private String id;

    public MainTabEvent(int position, String id) {
        this.position = position;
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public String getId() {
        return id;
    }
}
