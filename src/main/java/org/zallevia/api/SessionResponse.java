/*
 * Deserialized session reply exposing the user's token through a nested user object.
 */
package org.zallevia.api;

public class SessionResponse {
    public User user;

    public class User {
        public String token;
    }
}
