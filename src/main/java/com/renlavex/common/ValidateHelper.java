package com.renlavex.common;

public class ValidateHelper {

    /** A mainland mobile number: 11 digits starting 13-19. False for null or empty. */
    public static boolean isPhoneNumberValid(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
