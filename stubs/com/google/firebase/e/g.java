// Stand-in for firebase-common's UserAgentPublisher (written g): gives the user-agent string.
package com.google.firebase.e;

public interface g {
    String a();
}
