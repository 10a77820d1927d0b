// Stand-in for Firebase's token result type, which no registry here serves.
package com.google.firebase.auth;

public class GetTokenResult {
}
