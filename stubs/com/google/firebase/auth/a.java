// Stand-in for Firebase's token result type, under the name the Firebase files in src use.
package com.google.firebase.auth;

public class a {
}
