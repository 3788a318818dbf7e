// Stand-in for the marketing SDK's user identifiers: accepts and drops.
package com.useinsider.insider;

public class InsiderIdentifiers {
    /**
     * Values are dropped, not stored.
     */
    public InsiderIdentifiers addEmail(String email) {
        return this;
    }

    public InsiderIdentifiers addUserID(String userId) {
        return this;
    }
}
