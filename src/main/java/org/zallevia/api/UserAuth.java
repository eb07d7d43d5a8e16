/*
 * Immutable username and password pair sent as the sign-in request body.
 */
package org.zallevia.api;

public class UserAuth {
    final String username;
    final String password;

    public UserAuth(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
