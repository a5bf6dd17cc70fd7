/*
 * Groups a remote IIgniteServiceAPI handle, a ServiceCallback and a CallbackHelper built with this
 * client. The public fields let other code reach all three. The constructor sets callback before
 * building the helper and sets service last, so anything the helper reads while it is being built
 * sees service still null.
 */
package app.ignite;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

import app.callback.ServiceCallback;
import app.connection.CallbackHelper;

public final class IgniteServiceClient {
    public CallbackHelper connector;
    public IIgniteServiceAPI service;
    public ServiceCallback callback;

    public IgniteServiceClient(IIgniteServiceAPI service, ServiceCallback callback){
        this.callback = callback;
        this.connector = new CallbackHelper(this);
        this.service = service;
    }
}
