/*
 * Carries one table row as plain fields, each with a getter and a setter. benID is a primitive
 * int, so an unset value reads as 0 rather than null, unlike the two String fields.
 */
package com.zenvero.canvas.databases.dto;

/**
 * One row of the Transactions table: reg_id, ben_id, ben_name.
 */
public class TransactionsDTO {

    private String regID;
    private int benID;
    private String benName;

    public String getRegID() {
        return regID;
    }

    public void setRegID(String regID) {
        this.regID = regID;
    }

    public int getBenID() {
        return benID;
    }

    public void setBenID(int benID) {
        this.benID = benID;
    }

    public String getBenName() {
        return benName;
    }

    public void setBenName(String benName) {
        this.benName = benName;
    }
}
