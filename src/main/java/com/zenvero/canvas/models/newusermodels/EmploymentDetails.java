/*
 * Holds the employment answers of a registration as seven string fields, each read and written by
 * Gson under the JSON key named in its SerializedName, with one getter and one setter per field.
 * Nothing here parses, trims or checks a value, so whatever a caller sets, including null or an
 * empty string, is exactly what gets serialized.
 */
package com.zenvero.canvas.models.newusermodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Employment step of a new customer's registration.
 */
public class EmploymentDetails implements Serializable {

    @SerializedName("occupation")
    @Expose
    private String occupation;
    @SerializedName("employerName")
    @Expose
    private String employerName;
    @SerializedName("employeeID")
    @Expose
    private String employeeID;
    @SerializedName("employerLocation")
    @Expose
    private String employerLocation;
    @SerializedName("designation")
    @Expose
    private String designation;
    /**
     * Salary is kept as text, so an amount reaches the JSON as a quoted string, for example "1500"
     * rather than the number 1500.
     */
    @SerializedName("salary")
    @Expose
    private String salary;
    @SerializedName("otherIncome")
    @Expose
    private String otherIncome;

    public String getOccupation() {
        return occupation;
    }

    /**
     * Each setter simply replaces the field; passing null clears it.
     */
    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getEmployerName() {
        return employerName;
    }

    public void setEmployerName(String employerName) {
        this.employerName = employerName;
    }

    public String getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public String getEmployerLocation() {
        return employerLocation;
    }

    public void setEmployerLocation(String employerLocation) {
        this.employerLocation = employerLocation;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getOtherIncome() {
        return otherIncome;
    }

    public void setOtherIncome(String otherIncome) {
        this.otherIncome = otherIncome;
    }
}
