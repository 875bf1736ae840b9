/*
 * Holds one user's id, names, phone, email and state as a serializable, cloneable record, and
 * builds display text from the name fields. The text builders skip a first or last name that is
 * null or empty, and use the phone number only when the names give nothing, or, in
 * getFullNameWithPhone, append it in parentheses. Each builder and check catches any exception,
 * prints its stack trace and returns an empty string or false.
 */
package com.rallavan.valvatec.model.database_local_v2.account.db;

import com.rallavan.valvatec.model.database_local_v2.account.converter.UserStateEnum;
import com.rallavan.valvatec.utils.CompareUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.io.Serializable;

public class User implements Serializable, Cloneable {

    private Long id;

    private String firstName;

    private String lastName;

    private String phoneNumber;

    private String email;

    private UserStateEnum state;

    /**
     * Compares first name, last name and email through CompareUtils only, ignoring id, phone and
     * state. A null argument throws inside the try, so the catch returns false.
     */
    public boolean isSameUser(User user) {
        try {
            if (CompareUtils.isDifferentString(getFirstName(), user.getFirstName()))
                return false;
            if (CompareUtils.isDifferentString(getLastName(), user.getLastName()))
                return false;
            if (CompareUtils.isDifferentString(getEmail(), user.getEmail()))
                return false;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Object.clone makes a shallow copy and succeeds because the class implements Cloneable, so
     * the copy shares the same String and enum references.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    public Long getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public UserStateEnum getState() {
        return state;
    }

    /**
     * Initials are built only when hasFullName holds, so a missing or empty name gives "". For
     * "Ali" and "Rezaei" the result is "A R", with a space between the letters.
     */
    public String getInitials() {
        String initial = "";
        try {
            if (hasFullName()) {
                initial = getFirstName().charAt(0) + " " + getLastName().charAt(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return initial;
    }

    /**
     * Appends the first name and a space, then the last name, skipping either one when it is null
     * or empty. Only when both are skipped does it use the phone number, passed through
     * ShowNumberUtils.toPersianDigits. With only the first name "Ali" the result is "Ali " with
     * the trailing space.
     */
    public String getDisplayName() {
        String resultName = "";
        try {
            resultName = "";
            if (getFirstName() != null && !getFirstName().equals(""))
                resultName = getFirstName() + " ";
            if (getLastName() != null && !getLastName().equals(""))
                resultName = resultName + getLastName();
            if (resultName.equals(""))
                resultName = ShowNumberUtils.toPersianDigits(getPhoneNumber());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return resultName;
    }

    /**
     * Because hasFullName needs both names, this never reaches the phone fallback inside
     * getDisplayName, so a user with only one name gets the dashes.
     */
    public String getFullNameOrDashes() {
        try {
            if (hasFullName())
                return getDisplayName();
            else
                return "-----";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Joins the names as getFullName does. When the phone is non-empty it is used alone if there
     * are no names, and otherwise appended as " (" + converted phone + ") ", so "Ali" and "Rezaei"
     * with a phone give "Ali Rezaei (...) ".
     */
    public String getFullNameWithPhone() {
        String fullname = "";
        try {
            fullname = "";
            if (getFirstName() != null && !getFirstName().equals(""))
                fullname = getFirstName() + " ";
            if (getLastName() != null && !getLastName().equals(""))
                fullname += getLastName();
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                if (fullname.equals(""))
                    fullname = ShowNumberUtils.toPersianDigits(getPhoneNumber());
                else
                    fullname += " (" + ShowNumberUtils.toPersianDigits(getPhoneNumber()) + ") ";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return fullname;
    }

    /**
     * Joins the names the same way as getDisplayName but has no phone fallback, so a user with no
     * names gets an empty string.
     */
    public String getFullName() {
        String fullname = "";
        try {
            if (getFirstName() != null && !getFirstName().equals(""))
                fullname = getFirstName() + " ";
            if (getLastName() != null && !getLastName().equals(""))
                fullname += getLastName();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return fullname;
    }


    public boolean hasFirstName() {
        try {
            return firstName != null && !firstName.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean hasLastName() {
        try {
            return lastName != null && !lastName.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only when both names are non-null and non-empty. getInitials and getFullNameOrDashes
     * use it to choose their branch.
     */
    public boolean hasFullName() {
        try {
            return getFirstName() != null && !getFirstName().isEmpty() &&
                    getLastName() != null && !getLastName().isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setState(UserStateEnum state) {
        this.state = state;
    }
}
