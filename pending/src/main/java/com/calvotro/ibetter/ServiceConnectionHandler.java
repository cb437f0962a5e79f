/*
 * Handler callback for the supervisor's connection messages. Each message's obj is a ServiceConfig
 * key into owner.connections, and both branches hold that map's lock. Message 1 handles a
 * connection timeout, and message 0 releases an entry that has no clients left. Any other value
 * returns false, so the Handler's own handleMessage handles it.
 */
package com.calvotro.ibetter;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class ServiceConnectionHandler implements Handler.Callback {
    public final ServiceSupervisor owner;

    public ServiceConnectionHandler(ServiceSupervisor Owner) {
        owner = Owner;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int i = message.what;
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            synchronized (owner.connections) {
                ServiceConfig config = (ServiceConfig) message.obj;
                ServiceConnectionEntry entry = (ServiceConnectionEntry) owner.connections.get(config);
                // The timeout acts only while the entry's state is 3. Entries that are missing or
                // in another state are left alone.
                if (entry != null && entry.state == 3) {
                    String valueOf = String.valueOf(config);
                    // The capacity 47 is the length of the "Timeout waiting for ServiceConnection
                    // callback " prefix, plus room for the config text.
                    StringBuilder sb = new StringBuilder(valueOf.length() + 47);
                    sb.append("Timeout waiting for ServiceConnection callback ");
                    sb.append(valueOf);
                    Log.e("GmsClientSupervisor", sb.toString(), new Exception());
                    ComponentName componentName = entry.componentName;
                    if (componentName == null) {
                        config.getClass();
                        componentName = null;
                    }
                    // Without a known component, a ComponentName with the config's package and the
                    // class name "unknown" is reported as disconnected. A null package fails the
                    // check.
                    if (componentName == null) {
                        String str = config.packageName;
                        Checks.checkNotNull(str);
                        componentName = new ComponentName(str, "unknown");
                    }
                    entry.onServiceDisconnected(componentName);
                }
            }
            return true;
        }
        synchronized (owner.connections) {
            ServiceConfig config2 = (ServiceConfig) message.obj;
            ServiceConnectionEntry entry2 = (ServiceConnectionEntry) owner.connections.get(config2);
            // An entry that still has clients is kept. Only missing or client-free entries go on.
            if (!(entry2 == null || entry2.clients.isEmpty())) {
                return true;
            }
            if (entry2 != null) {
                if (entry2.bound) {
                    ServiceSupervisor supervisor = entry2.supervisor;
                    // Queued timeout messages for this config are removed before unbinding, so a
                    // stale timeout cannot fire for an entry that is no longer bound.
                    supervisor.handler.removeMessages(1, entry2.config);
                    entry2.supervisor.connectionTracker.unbindService(entry2.supervisor.context, entry2);
                    entry2.bound = false;
                    entry2.state = 2;
                }
                // The entry leaves the map even when it was never bound.
                owner.connections.remove(config2);
            }
        }
        return true;
    }
}
