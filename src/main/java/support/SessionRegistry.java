package support;

/** The registry of capture sessions, handed to session openers. */
public class SessionRegistry {
}
