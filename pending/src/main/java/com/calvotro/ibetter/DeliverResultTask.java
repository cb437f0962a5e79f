/*
 * Runs one result delivery for a request code. The code is looked up in the owner's keys, then the
 * value goes to the key's registered callback or, without one, is parked in the owner's results
 * map.
 */
package com.calvotro.ibetter;

public final class DeliverResultTask implements Runnable {
    public final ResultOwner mResultOwner;
    public final int requestCode;
    public final Result result;

    public DeliverResultTask(ResultOwner resultOwner, int i, Result result) {
        this.mResultOwner = resultOwner;
        this.requestCode = i;
        this.result = result;
    }

    @Override
    public final void run() {
        Object obj = this.result.value;
        String str = (String) this.mResultOwner.keys.get(this.requestCode);
        // A request code with no key in keys is ignored, and the result is dropped.
        if (str != null) {
            ResultOwner resultOwner = this.mResultOwner;
            RegistryEntry registryEntry = (RegistryEntry) resultOwner.entries.get(str);
            if (registryEntry == null || registryEntry.callback == null) {
                resultOwner.waiting.remove(str);
                resultOwner.results.put(str, obj);
                return;
            }
            ResultCallback2 callback = registryEntry.callback;
            // The callback fires only while the key is still pending; removing it means a repeat
            // delivery for that key is dropped unless the key is made pending again.
            if (this.mResultOwner.pendingKeys.remove(str)) {
                callback.onResult(obj);
            }
        }
    }
}
