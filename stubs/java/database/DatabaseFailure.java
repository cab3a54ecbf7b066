// Stand-in for Firebase Realtime Database's DatabaseError.
package database;

public class DatabaseFailure {
    public final String message;

    public DatabaseFailure(String message) {
        this.message = message;
    }
}
