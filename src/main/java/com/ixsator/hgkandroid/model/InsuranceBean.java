package com.ixsator.hgkandroid.model;

public class InsuranceBean {
    /**
     * All fields are plain strings. Nothing here checks the ID card number, phone or email format,
     * and any field may be null.
     */
    private String real_name;
    private String idcard_no;
    private String emergency_contacter_name;
    private String emergency_contacter_phone;
    private String email;

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getIdcard_no() {
        return idcard_no;
    }

    public void setIdcard_no(String idcard_no) {
        this.idcard_no = idcard_no;
    }

    public String getEmergency_contacter_name() {
        return emergency_contacter_name;
    }

    public void setEmergency_contacter_name(String emergency_contacter_name) {
        this.emergency_contacter_name = emergency_contacter_name;
    }

    public String getEmergency_contacter_phone() {
        return emergency_contacter_phone;
    }

    public void setEmergency_contacter_phone(String emergency_contacter_phone) {
        this.emergency_contacter_phone = emergency_contacter_phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
