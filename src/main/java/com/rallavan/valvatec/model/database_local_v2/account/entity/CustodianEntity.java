/*
 * Flat record for a custodian: user id, names, phone, project-user id, team id and name, and an
 * integer state. getDisplayName joins its text fields into one string, and toUser copies the
 * identity and contact fields into a User.
 */
package com.rallavan.valvatec.model.database_local_v2.account.entity;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;

public class CustodianEntity {

    private long userId;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private long projectUserId;
    private long custodianTeamId;
    private String custodianTeamName;
    private int state;

    public long getCustodianTeamId() {
        return custodianTeamId;
    }

    public String getCustodianTeamName() {
        return custodianTeamName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Appends the first name and a space, the last name, the phone and the team name, each only
     * when it is non-null, with no separator after the last name or the phone. "Ali", "Rezaei",
     * "0912" and team "Ops" give "Ali Rezaei0912Ops". Empty strings are appended as they are.
     */
    public String getDisplayName(){
        try {
            String displayName="";
            if(getFirstName()!=null)
                displayName=getFirstName()+" ";
            if(getLastName()!=null)
                displayName=displayName+getLastName();
            if(getPhoneNumber()!=null)
                displayName=displayName+getPhoneNumber();
            if(getCustodianTeamName()!=null)
                displayName=displayName+getCustodianTeamName();
            return displayName;
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getProjectUserId() {
        return projectUserId;
    }

    public int getState() {
        return state;
    }

    /**
     * Copies only userId, boxed to Long, the names and the phone. The User's email and state stay
     * null, and the project-user and team fields are not carried over.
     */
    public User toUser() {
        User user = new User();
        user.setId(userId);
        user.setFirstName(firstName);
        user.setLastName(lastName);
        user.setPhoneNumber(phoneNumber);
        return user;
    }

    public void setCustodianTeamId(long custodianTeamId) {
        this.custodianTeamId = custodianTeamId;
    }

    public void setCustodianTeamName(String custodianTeamName) {
        this.custodianTeamName = custodianTeamName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProjectUserId(long projectUserId) {
        this.projectUserId = projectUserId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
