package com.calvotro.ibetter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A value holder: kind and owner decide which role an instance plays and what owner holds. The
 * libraries' callbacks that were merged in here wait in pending DeepLinkLibraryCallbacks.
 */
public class DeepLinkCallbacks implements ValueProvider
{
    public static final String[] ANIMATION_EASINGS;
    public Object owner;
    public final int kind;
    
    public DeepLinkCallbacks(final int kind) {
        this.kind = kind;
    }
    
    public DeepLinkCallbacks(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
    
    public DeepLinkCallbacks() {
        this.kind = 0;
        // The no-argument form returns "identity" from toString.
        this.owner = "identity";
    }
    
    public DeepLinkCallbacks(final ConstraintLayout layout, final RecyclerView owner) {
        this.kind = 1;
        this.owner = owner;
    }
    
    @Override
    public String toString() {
        switch (kind) {
            case 0: {
                // Kind 0 stores its label as owner, so owner must be a String for this kind.
                return (String)owner;
            }
        }
        return super.toString();
    }
    
    @Override
    public Object get() {
        return owner;
    }
    
    static {
        ANIMATION_EASINGS = new String[] { "standard", "accelerate", "decelerate", "linear" };
    }
}
