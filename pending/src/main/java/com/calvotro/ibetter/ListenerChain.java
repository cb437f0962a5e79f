/*
 * Fans RefreshUiHandler callbacks out through a singly linked list of nodes, each holding one
 * handler and the next node. Each method walks from this node to the end and calls the handlers in
 * list order. Nodes whose listener is null are skipped, so an empty head still forwards to later
 * nodes. onResume is the exception: it forwards nothing when the head's listener is null.
 */
package com.calvotro.ibetter;

// Forwards every callback to each listener along the linked chain.
public final class ListenerChain implements RefreshUiHandler {
    /**
     * May be null; such a node is passed over but still links onward.
     */
    public RefreshUiHandler listener;
    /**
     * Null ends the chain; a cycle would keep every walk from reaching null, so it would loop
     * forever.
     */
    public ListenerChain next;

    @Override // com.calvotro.ibetter.RefreshUiHandler
    public final void onEvent(PtrFrame ptrFrame, boolean touched, byte status, Payload payload) {
        ListenerChain listenerChain = this;
        // The do-while runs at least once because the walk starts at this node, which is never
        // null.
        do {
            RefreshUiHandler handler = listenerChain.listener;
            if (handler != null) {
                handler.onEvent(ptrFrame, touched, status, payload);
            }
            listenerChain = listenerChain.next;
        } while (listenerChain != null);
    }

    @Override // com.calvotro.ibetter.RefreshUiHandler
    public final void onPause(PtrFrame ptrFrame) {
        ListenerChain listenerChain = this;
        do {
            RefreshUiHandler handler = listenerChain.listener;
            if (handler != null) {
                handler.onPause(ptrFrame);
            }
            listenerChain = listenerChain.next;
        } while (listenerChain != null);
    }

    @Override // com.calvotro.ibetter.RefreshUiHandler
    public final void onStart(PtrFrame ptrFrame) {
        ListenerChain listenerChain = this;
        do {
            RefreshUiHandler handler = listenerChain.listener;
            if (handler != null) {
                handler.onStart(ptrFrame);
            }
            listenerChain = listenerChain.next;
        } while (listenerChain != null);
    }

    @Override // com.calvotro.ibetter.RefreshUiHandler
    public final void onStop(PtrFrame ptrFrame) {
        ListenerChain listenerChain = this;
        do {
            RefreshUiHandler handler = listenerChain.listener;
            if (handler != null) {
                handler.onStop(ptrFrame);
            }
            listenerChain = listenerChain.next;
        } while (listenerChain != null);
    }

    @Override // com.calvotro.ibetter.RefreshUiHandler
    public final void onResume(PtrFrame ptrFrame) {
        // Unlike the other callbacks, a null head listener skips the whole chain, so later
        // handlers receive no onResume.
        if (this.listener != null) {
            ListenerChain listenerChain = this;
            do {
                RefreshUiHandler handler = listenerChain.listener;
                if (handler != null) {
                    handler.onResume(ptrFrame);
                }
                listenerChain = listenerChain.next;
            } while (listenerChain != null);
        }
    }
}
