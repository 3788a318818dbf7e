// Stand-in for the marketing SDK's gender values.
package com.useinsider.insider;

public enum InsiderGender {
    MALE, FEMALE, OTHER
}
