/*
 * Keeps a registry of live sessions keyed by id, creates a BLE or BT session on request and routes
 * later calls to it by that id. Every session it creates gets the same activity and the same two
 * delegates. Closing a session disposes it and drops it from the map, and permission grants are
 * forwarded to the sessions that are waiting.
 */
package org.zallevia.link;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class SessionManager {

    private Session.SocketDelegate mSocketDelegate;
    private Session.BTPermissionDelegate mPermissionDelegate;
    private AppCompatActivity mContext;

    private HashMap<String, Session> sessions;

    public SessionManager(AppCompatActivity context, Session.SocketDelegate socketDelegate, Session.BTPermissionDelegate permissionDelegate) {
        mSocketDelegate = socketDelegate;
        mPermissionDelegate = permissionDelegate;
        mContext = context;
        sessions = new HashMap<>();
    }

    public String createSession(String type) {
        Session session;
        // Any type other than exactly "BLE" yields a BT session.
        if (type.equals("BLE")) {
            session = new BLE(mContext, mSocketDelegate, mPermissionDelegate);
        } else {
            session = new BT(mContext, mSocketDelegate, mPermissionDelegate);
        }
        sessions.put(session.id, session);
        return session.id;
    }

    public void sendMessage(String connectionId, String message) {
        Session session = sessions.get(connectionId);
        if (session != null) {
            // Unknown or already closed ids are silently ignored.
            session.didReceiveMessage(message);
        }
    }

    public void closeSession(String connectionId) {
        Session session = sessions.get(connectionId);
        if (session != null) {
            session.dispose();
            sessions.remove(connectionId);
        }
    }

    public void closeSessions() {
        for (Session session : sessions.values()) {
            session.dispose();
        }
        // A fresh map replaces the old one once every session has been disposed.
        sessions = new HashMap<>();
    }

    public void didReceivePermission () {
        for (String id : sessions.keySet()) {
            Session session = sessions.get(id);
            // Only sessions flagged as waiting for permission are notified.
            if (null != session && session.waitingForPermission){
                session.didReceivePermission();
            }
        }
    }
}
