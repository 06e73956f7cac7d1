/*
 * Holds two strings, nombre and tela, with getters and setters, and implements Parcelable;
 * describeContents returns 0, declaring no file descriptors.
 */
package com.vallanor.vallanor.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TNBColorModel implements Parcelable{
    private String nombre;
    private String tela;


    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getTela() {
        return tela;
    }

    public void setTela(String tela) {
        this.tela = tela;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }

}
