// Stand-in for Google Play services: plain, in memory, for this process only.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

// An invitation to a room, as the service hands it on.
public final class Invitation implements Parcelable {

    private final String invitationId;

    public Invitation(String invitationId) {
        this.invitationId = invitationId;
    }

    public String getInvitationId() {
        return invitationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invitationId);
    }
}
