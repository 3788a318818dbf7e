// Stand-in for the marketing SDK's user: accepts and drops.
package com.useinsider.insider;

public class InsiderUser {
    /**
     * Login, logout and the setters all drop their input here.
     */
    public void login(InsiderIdentifiers identifiers) {
    }

    public void logout() {
    }

    public InsiderUser setName(String name) {
        return this;
    }

    public InsiderUser setGender(InsiderGender gender) {
        return this;
    }

    public InsiderUser setLanguage(String language) {
        return this;
    }
}
