/*
 * Plain holder for a hospital's code, name, address and phone number, all strings with no checks,
 * so each stays null until its setter is called.
 */
package com.normeno.playas.model;

/**
 * A hospital, found by the coHospital of a beach.
 */
public class Hospital {
    private String coHospital;
    private String name;
    private String address;
    private String phoneNumber;

    public String getCoHospital() {
        return coHospital;
    }

    public void setCoHospital(String coHospital) {
        this.coHospital = coHospital;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
