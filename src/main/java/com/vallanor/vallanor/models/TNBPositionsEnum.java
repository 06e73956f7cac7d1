/*
 * Lists three positions with int codes 0 to 2, plus UNDEFINED at -1. getValue(int) is an instance
 * method that maps a code back to its constant and returns UNDEFINED for any other code, -1
 * included.
 */
package com.vallanor.vallanor.models;

public enum TNBPositionsEnum {
    CLOSED(0),
    HALF_CLOSED(1),
    OPENED(2),
    UNDEFINED(-1);

    private final int value;

    private TNBPositionsEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public TNBPositionsEnum getValue(int value) {
        TNBPositionsEnum tnbpe;
        switch (value) {
            case 0:
                tnbpe = CLOSED;
                break;
            case 1:
                tnbpe = HALF_CLOSED;
                break;
            case 2:
                tnbpe = OPENED;
                break;
            default:
                tnbpe = UNDEFINED;
                break;
        }
        return tnbpe;
    }
}
