/*
 * Holds one branch's data, fixed at construction. Every value, the coordinates included, is kept
 * as the string it was given, so parsing is left to whoever reads it.
 */
package com.vallanor.vallanor.models;

import android.content.Context;

/**
 * One branch: its state, name, phones, mail, address and map coordinates.
 */
public class BranchesModel {

    private Context mContext;
    private String state;
    private String name;
    private String phone;
    private String email;
    private String address;
    private String latitude;
    private String longitude;
    private String cellphone;

    /**
     * The arguments follow the field order except that cellphone comes last, after the
     * coordinates, so positional calls must keep that order.
     */
    public BranchesModel(Context mContext, String state, String name, String phone, String email, String address,
                         String latitude, String longitude, String cellphone) {
        this.mContext = mContext;
        this.state = state;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cellphone = cellphone;
    }

    public String getState() {
        return state;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCellphone() {
        return cellphone;
    }
}
