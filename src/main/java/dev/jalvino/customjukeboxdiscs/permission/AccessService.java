/*
 * Declares upload access control: a decision for each subject, a settable mode, and per-UUID allow
 * and deny entries that can be removed.
 */
package dev.jalvino.customjukeboxdiscs.permission;

import java.util.UUID;

public interface AccessService {
    AccessDecision mayUpload(AccessSubject subject);

    AccessMode mode();

    boolean isAllowed(UUID targetId);

    boolean isDenied(UUID targetId);

    void setMode(AccessMode mode);

    void allow(UUID targetId);

    void deny(UUID targetId);

    void remove(UUID targetId);
}
