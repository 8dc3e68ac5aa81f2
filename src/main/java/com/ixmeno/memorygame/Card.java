/*
 * Holds one card's state: an id, a number and whether it has been found, each read and written
 * through plain getters and setters.
 */
package com.ixmeno.memorygame;

public class Card {
    private boolean mFound;

    public boolean isFound() {
        return mFound;
    }

    public void setFound(boolean found) {
        mFound = found;
    }

    public int getCardId() {
        return mCardId;
    }

    public void setCardId(int cardId) {
        mCardId = cardId;
    }

    private int mCardId;

    public int getCardNumber() {
        return mCardNumber;
    }

    public void setCardNumber(int cardNumber) {
        mCardNumber = cardNumber;
    }

    private int mCardNumber;

    public Card() { }

    /**
     * The number stays 0 and found stays false until they are set.
     */
    public Card(int cardId) {
        this.mCardId = cardId;
    }
}
