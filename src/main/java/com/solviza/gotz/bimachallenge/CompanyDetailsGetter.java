/*
 * Holds the five text fields of one company, set once in the constructor and read back through
 * getters; the class has no setters.
 */
package com.solviza.gotz.bimachallenge;

/**
 * One insurance company as the list service gives it.
 */
public class CompanyDetailsGetter {
    /**
     * No field is checked, so a null passed to the constructor comes back unchanged from its
     * getter.
     */
    private String name, address, focalcontact, contact, email;

    public CompanyDetailsGetter(String name, String address, String focalcontact, String contact, String email) {
        this.name = name;
        this.address = address;
        this.focalcontact = focalcontact;
        this.contact = contact;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getFocalcontact() {
        return focalcontact;
    }

    public String getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }
}
