// Stand-in for Google Play services: plain, in memory, for this process only.
package com.google.android.gms.games;

// A signed-in account. Its name is both its id and its display name.
public final class Player {

    private final String name;

    public Player(String name) {
        this.name = name;
    }

    public String getPlayerId() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }
}
