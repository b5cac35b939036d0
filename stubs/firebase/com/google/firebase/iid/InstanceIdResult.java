// Stand-in for Firebase instance ids (Google Play services are not on these machines).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
