/*
 * Exposes one permission name as a compile-time constant for code to reference.
 */
package net.belnora.merchant;

public final class Manifest {
    public static final class permission {
        public static final String pushMessagePermission = "net.belnora.merchant.permission.JPUSH_MESSAGE";
    }
}
