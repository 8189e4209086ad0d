// Stand-in for Firestore's FirebaseFirestoreException.
package com.google.firebase.firestore;

public class t_2 extends Exception {
}
